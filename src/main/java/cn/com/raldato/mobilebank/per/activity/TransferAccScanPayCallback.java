/*
 * Handles the key-info response like TransferAccRsaCallback, but delivers the PIN value over
 * EventBus instead of a web page: transType "scanPay" posts a Message with code 2005 and "qrPay"
 * posts code 2007. Any other type posts nothing but still finishes the dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;

import de.greenrobot.event.EventBus;

class TransferAccScanPayCallback extends ResponseCallback<RSAInfoBean> {

    final TransferAccDialog dialog;

    TransferAccScanPayCallback(TransferAccDialog transferAccDialog,
            Class<RSAInfoBean> clazz) {
        super(clazz);
        dialog = transferAccDialog;
    }

    @Override
    public void onFailure(String code, String message) {
        // On failure only the loading dialog and a toast are handled; the password and ukey
        // layouts are left unchanged.
        dialog.loadingDialog.dismiss();
        Toast.makeText(dialog.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(RSAInfoBean t) {
        Logger2.info("RSAInfoBean onSuccess---", t.toString());
        dialog.loadingDialog.dismiss();

        // 公钥模值由接口返回
        if (t.getSTATUS().equals("1")) {
            ((CEditText) dialog.passwordEdit).publicKeyModulus(t.getCoreKeyModulus());
            ((CEditText) dialog.passwordEdit).publicKeyAppModulus(t.getNetBankKeyModulus());
            // The timestamp read here is passed to getPinValue below.
            String timeStamp = t.getTimeStamp();

            Logger2.verbose("timeStamp", timeStamp);

            String passwd = ((CEditText) dialog.passwordEdit).getPinValue(timeStamp);

            // The literals are compared with equals on themselves, so a null transType falls
            // through both branches without throwing.
            if (!"".equals(dialog.transType)
                    && "scanPay".equals(dialog.transType)) {
                EventBus.getDefault().post(new Message(2005, passwd));
            } else if (!"".equals(dialog.transType)
                    && "qrPay".equals(dialog.transType)) {
                EventBus.getDefault().post(new Message(2007, passwd));
            }
            dialog.finish();
        } else {
            // A status other than "1" only shows a toast; the dialog stays open.
            Toast.makeText(dialog.activity, "服务器返回数据失败!", Toast.LENGTH_LONG).show();
        }

    }
}
