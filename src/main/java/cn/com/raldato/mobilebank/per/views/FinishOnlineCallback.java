/*
 * On success, broadcasts a FINISH_ONLINE intent through the popup's context. Failures are ignored,
 * so no broadcast is sent on failure.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class FinishOnlineCallback extends ResponseCallback<String> {
    final OnlinePopupWindow dialog;

    FinishOnlineCallback(OnlinePopupWindow dialog, Class responseClass) {
        super(responseClass);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        Intent intent = new Intent("FINISH_ONLINE");
        dialog.context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(String code, String msg) {
    }
}
