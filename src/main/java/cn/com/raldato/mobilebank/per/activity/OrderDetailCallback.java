/*
 * Handles the response to an order-detail query on the call-manager result screen. On success it
 * stores the task id on the activity, packs the broadcast and manager fields into a Bundle, hides
 * the loading dialog and posts message 1002 to the activity's UI handler. On failure it hides the
 * dialog and then either refreshes the result UI or shows the error.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class OrderDetailCallback extends ResponseCallback<QueryOrderInfoDetail> {
    final CallManagerResultActivity activity;
    int retryCount = 0;
    /**
     * Created once per callback object; onSuccess fills this same Message and sends it.
     */
    Message message = new Message();

    OrderDetailCallback(CallManagerResultActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(QueryOrderInfoDetail queryOrderInfoDetail) {
        this.activity.taskId = queryOrderInfoDetail.getTaskId();
        String flag = queryOrderInfoDetail.getBroadcastFlag();
        Bundle data = new Bundle();
        // Keys broadcastNum, mgrflag, mgsphone and mgrName are what the UI handler reads back from
        // the Bundle.
        data.putString("broadcastNum", queryOrderInfoDetail.getBroadcastNum());
        data.putString("mgrflag", flag);
        String phone = queryOrderInfoDetail.getMgrTel();
        data.putString("mgsphone", phone);
        String name = queryOrderInfoDetail.getMgrName();
        data.putString("mgrName", name);
        this.message.setData(data);
        this.message.what = 1002;

        // loadingDialog may be null, so it is checked before it is dismissed, on both paths.
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.dismiss();

        this.activity.uiHandler.sendMessage(this.message);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        // Code 005 gets its own path and refreshes the result UI instead of showing a toast; any
        // other code, including null, shows msg.
        if (TextUtils.equals(code, "005")) {
            activity.updateResultUi();
        } else {
            ToastUtil.showLong(this.activity.context, msg);
        }

    }
}
