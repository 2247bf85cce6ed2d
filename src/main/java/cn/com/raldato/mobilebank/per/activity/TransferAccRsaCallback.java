/*
 * Handles the key-info response for the transfer password dialog. On STATUS "1" it loads both
 * public-key moduli into the password field, reads the PIN value bound to the returned timestamp,
 * passes it with jsParam to the page's callback function through a javascript: URL, then closes
 * the dialog. Failures show a toast and switch the dialog back to the password layout.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class TransferAccRsaCallback extends ResponseCallback<RSAInfoBean> {

    final TransferAccDialog dialog;
    /**
     * Sent as the first string argument of the web callback, ahead of the PIN value.
     */
    final String           jsParam;

    TransferAccRsaCallback(TransferAccDialog transferAccDialog,
            Class<RSAInfoBean> clazz, String param) {
        super(clazz);
        dialog = transferAccDialog;
        jsParam = param;
    }

    @Override
    public void onFailure(String code, String message) {
        Logger2.info("RSAInfoBean onFailure---", code + ";" + message);
        // Layout visibility changes are posted to the UI thread through runOnUiThread, while the
        // toast and dismiss run directly.
        dialog.runOnUiThread(new TransferAccShowProgressTask(this));
        Toast.makeText(dialog.activity, message, Toast.LENGTH_LONG).show();
        dialog.loadingDialog.dismiss();

    }

    @Override
    public void onSuccess(RSAInfoBean t) {
        Logger2.info("RSAInfoBean onSuccess---", t.toString());
        // Dismissed before the status check, so the loading dialog closes for both outcomes.
        dialog.loadingDialog.dismiss();

        // 公钥模值由接口返回
        if (t.getSTATUS().equals("1")) {
            ((CEditText) dialog.passwordEdit).publicKeyModulus(t.getCoreKeyModulus());
            ((CEditText) dialog.passwordEdit).publicKeyAppModulus(t.getNetBankKeyModulus());

            // Both moduli come from the response and are set on the field before the PIN value is
            // read with this timestamp.
            String timeStamp = t.getTimeStamp();

            Logger2.verbose("timeStamp", timeStamp);

            String passwd = ((CEditText) dialog.passwordEdit).getPinValue(timeStamp);
            // The logged form replaces the PIN with asterisks.
            Logger2.verbose("password--------", "javascript:" + dialog.transBackFunction + "('" + jsParam + ",***')");
            // For example, with transBackFunction "f" and jsParam "a" this loads
            // javascript:f('a','<pin value>').
            SysClientJsImpl.getInstance().webView.loadUrl("javascript:" + dialog.transBackFunction + "('" + jsParam + "','"
                    + passwd + "')");
            dialog.finish();
        } else {
            // A status other than "1" only shows a toast; the dialog stays open.
            Toast.makeText(dialog.activity, "服务器返回数据失败!", Toast.LENGTH_LONG).show();
        }

    }
}
