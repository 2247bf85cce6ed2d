/*
 * Handles the reply to an order-detail query. It takes the task id from the result and bundles it
 * with the order instance id given at construction. It then posts code 2222 so that
 * DidiMessageHandler calls submitTask with both values on its thread. On failure, "005" refreshes
 * the list and other codes toast the error.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class DidiOrderDetailCallback extends ResponseCallback<QueryOrderInfoDetail> {
    final SpdbFinancailDidiFragment fragment;
    final String pcsInstanceId;
    Message message = new Message();
    DidiOrderDetailCallback(SpdbFinancailDidiFragment fragment, Class clazz, String pcsInstanceId) {
        super(clazz);
        this.fragment = fragment;
        this.pcsInstanceId = pcsInstanceId;
    }
    @Override
    public void onSuccess(QueryOrderInfoDetail result) {
        fragment.hideLoading();

        // The task id is kept in the fragment's emptyText field as well as being sent in the
        // bundle.
        fragment.emptyText = result.getTaskId();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", fragment.emptyText);
        // The order id comes from the constructor, not from the reply, so it always matches the
        // order the user chose.
        bundle.putString("PcsInstncId", pcsInstanceId);
        this.message.setData(bundle);
        this.message.what = 2222;
        fragment.uiHandler.sendMessage(this.message);
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        fragment.hideLoading();
        if (TextUtils.equals(responseCode, "005")) {
            fragment.refreshList();
        } else {
            ToastUtil.showLong(fragment.activity, errorResp);
        }
    }
}
