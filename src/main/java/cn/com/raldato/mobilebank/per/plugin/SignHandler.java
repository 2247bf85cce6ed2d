package cn.com.raldato.mobilebank.per.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SignHandler extends Handler {
    SignHandler(SysClientJsImpl sysclientjsimpl) {
        super();
        owner = sysclientjsimpl;
    }

    public void handleMessage(Message message) {
        if (message.what == 1000) {
            // Sign request: run the signing off the main thread
            Bundle bundle = message.getData();
            String s = bundle.getString("signdatas");
            int i = bundle.getInt("signFlag");
            String s1 = (String) bundle.get("sn");
            (new Thread(new SignTask(this, s1, s, i))).start();
        } else if (message.what == 1001) {
            // Sign result: hand it back to the page
            Bundle bundle1 = message.getData();
            String s2 = (String) bundle1.get("result");
            owner.webView.loadUrl((new StringBuilder()).append("javascript:returnSignData('").append(s2).append("')").toString());
        }
        super.handleMessage(message);
    }

    final SysClientJsImpl owner;
}
