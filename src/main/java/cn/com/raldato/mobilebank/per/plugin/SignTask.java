/*
 * Runs on the thread that SignHandler starts. It signs signData with the serial sn through
 * MainActivity.iftPlugin and sends the result under the key result, in a 1001 message, to the
 * owner's delayHandler. A CodeException goes to dispUserException.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.activity.MainActivity;

import com.raldato.iftbank.IFTSPDB;

class SignTask implements Runnable {
    public void run() {
        try {
            // If either value is null, nothing is sent, so the page gets no returnSignData call
            // for this request.
            if (sn != null && signData != null) {
                String result = MainActivity.iftPlugin.SPDBSign(handler.owner.activity, sn, signData, signFlag);
                Message message = new Message();
                message.what = 1001;
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                message.setData(bundle);
                handler.owner.delayHandler.sendMessage(message);
            }
        } catch (IFTSPDB.CodeException e) {
            handler.owner.dispUserException(e, handler.owner.activity);
            e.printStackTrace();
        }
    }

    SignTask(SignHandler handler, String sn, String signData, int signFlag) {
        super();
        this.handler = handler;
        this.sn = sn;
        this.signData = signData;
        this.signFlag = signFlag;
    }

    final SignHandler handler;
    final String sn;
    final String signData;
    final int signFlag;
}
