/*
 * Handles the stop-order response for CallManagerResultActivity. Both outcomes first dismiss the
 * activity's loading dialog. A success with STATUS "1" posts message 1003 to the activity's
 * uiHandler, and any other status shows the server's message as a toast. A failure with code "005"
 * refreshes the result UI, and other failure codes show the error text.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.financial.StopOrder;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class StopOrderCallback extends ResponseCallback<StopOrder> {

    final CallManagerResultActivity activity;
    int retryCount = 0;
    Message message = new Message();

    StopOrderCallback(CallManagerResultActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(StopOrder response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // A null response changes nothing except the dismissed loading dialog.
        if (response != null) {
            if (TextUtils.equals("1", response.getSTATUS())) {
                message.what = 1003;
                activity.uiHandler.sendMessage(message);
            } else {
                // Prefer MSG, and fall back to the generic response message when MSG is null or
                // empty.
                String content = TextUtils.isEmpty(response.getMSG()) ? response.getResponseMsg() : response.getMSG();
                ToastUtil.showSingleToast(activity.activity, content);
            }
        }
    }

    @Override
    public void onFailure(String retCode, String errMsg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Code "005" refreshes the result UI instead of showing a toast.
        if (TextUtils.equals(retCode, "005"))
        {
            activity.updateResultUi();
        } else {
            ToastUtil.showLong(activity.context, errMsg);
        }
    }
}
