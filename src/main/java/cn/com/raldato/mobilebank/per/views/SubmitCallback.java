/*
 * Finishes an online session after a data submission. On success the popup ends its chat and
 * closes. On failure it closes, shows a submission-failed toast and broadcasts FINISH_ONLINE, the
 * same action FinishOnlineCallback sends.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SubmitCallback extends ResponseCallback<String> {
    final OnlinePopupWindow dialog;

    SubmitCallback(OnlinePopupWindow dialog, Class responseClass) {
        super(responseClass);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        dialog.endChat();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String code, String msg) {
        dialog.dismiss();
        ToastUtil.showSingleToast(dialog.activity, "数据提交失败！");
        Intent intent = new Intent("FINISH_ONLINE");
        dialog.context.sendBroadcast(intent);
    }
}
