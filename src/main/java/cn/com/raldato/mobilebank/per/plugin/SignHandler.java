/*
 * Handles two message codes: 1000 starts a signing thread, and 1001 returns a signature to the
 * page through returnSignData. UkeyTokenCallback builds the 1000 message, and SignTask sends the
 * 1001 message to the owner's delayHandler, so the bundle keys here must match theirs.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SignHandler extends Handler {
    SignHandler(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        if (message.what == 1000) {
            // Sign request: run the signing off the main thread
            Bundle bundle = message.getData();
            String signData = bundle.getString("signdatas");
            // A missing signFlag reads as 0.
            int signFlag = bundle.getInt("signFlag");
            String sn = (String) bundle.get("sn");
            (new Thread(new SignTask(this, sn, signData, signFlag))).start();
        } else if (message.what == 1001) {
            // Sign result: hand it back to the page
            Bundle resultBundle = message.getData();
            String result = (String) resultBundle.get("result");
            owner.webView.loadUrl((new StringBuilder()).append("javascript:returnSignData('").append(result).append("')").toString());
        }
        super.handleMessage(message);
    }

    final SysClientJsImpl owner;
}
