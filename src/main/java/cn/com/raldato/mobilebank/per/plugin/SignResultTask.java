/*
 * Delivers a signature to the page as javascript:returnSignData('result') through the
 * SysClientJsImpl behind its SignCallbackTask, or shows a failure toast when the result is null.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.widget.Toast;

class SignResultTask implements Runnable {
    public void run() {
        if (result != null)
            owner.owner.webView.loadUrl((new StringBuilder()).append("javascript:returnSignData('").append(result).append("')").toString());
        else
            Toast.makeText(owner.owner.activity, "签名失败", Toast.LENGTH_LONG).show();
    }

    final SignCallbackTask owner;
    final String result;

    SignResultTask(SignCallbackTask owner, String result) {
        super();
        this.owner = owner;
        this.result = result;
    }
}
