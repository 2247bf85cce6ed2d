/*
 * Handles the reply to a Ukey token request. On success it builds the text to sign and starts
 * signing; on failure it shows the returned message. Either way the owner's waitDialog is
 * dismissed if present.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.financial.UkeyToken;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class UkeyTokenCallback extends ResponseCallback<UkeyToken> {
    UkeyTokenCallback(SysClientJsImpl owner, Class responseClass, String extra, int signFlag,
                      String sn) {
        super(responseClass);
        this.owner = owner;
        this.extra = extra;
        this.signFlag = signFlag;
        this.sn = sn;
    }

    @Override
    public void onSuccess(UkeyToken ukeyToken) {
        // For token T and extra E this yields ~|~UkeyToken=TE.
        String signData = (new StringBuilder("~|~UkeyToken=")).append(ukeyToken.getUkeyToken()).append(extra).toString();
        // Key type marked "F" at position 4 signs through the handler thread
        if (owner.ukeyType.substring(4, 5).equals("F")) {
            Message message = new Message();
            // Code 1000 and the keys signdatas, signFlag and sn are exactly what SignHandler
            // reads.
            message.what = 1000;
            Bundle bundle = new Bundle();
            bundle.putString("signdatas", signData);
            bundle.putInt("signFlag", signFlag);
            bundle.putString("sn", sn);
            message.setData(bundle);
            owner.delayHandler.sendMessage(message);
        } else {
            owner.getTDRSPDBsign(signData, signFlag, sn);
        }
        if (owner.waitDialog != null)
            owner.waitDialog.dismiss();
    }

    @Override
    public void onFailure(String code, String msg) {
        if (owner.waitDialog != null)
            owner.waitDialog.dismiss();
        ToastUtil.showLong(owner.activity, msg);
    }

    final SysClientJsImpl owner;
    final String extra;
    final int signFlag;
    final String sn;
}
