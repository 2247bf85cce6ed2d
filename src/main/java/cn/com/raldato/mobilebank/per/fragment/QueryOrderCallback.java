/*
 * Handles an order-detail query. On success it packs the broadcast flag, manager phone and manager
 * name into a Bundle and sends it to the manager's handler under code 1010; on failure it starts
 * the session-timeout path or shows the error text. Either path closes the loading dialog if one
 * exists.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class QueryOrderCallback extends ResponseCallback<QueryOrderInfoDetail> {
    final CallFinancialManager callFinancialManager;
    Message message = new Message();

    QueryOrderCallback(CallFinancialManager manager, Class cls) {
        super(cls);
        callFinancialManager = manager;
    }

    @Override
    public void onSuccess(QueryOrderInfoDetail t) {
        String mgrflag = t.getBroadcastFlag();
        String mgsphone = t.getMgrTel();
        String mgsname = t.getMgrName();
        Bundle bundle = new Bundle();
        // The receiving handler must read these exact keys, including the mixed forms mgrflag,
        // mgsphone and mgrName.
        bundle.putString("mgrflag", mgrflag);
        bundle.putString("mgsphone", mgsphone);
        bundle.putString("mgrName", mgsname);
        this.message.setData(bundle);
        // Code 1010 tells the handler this message carries order details rather than a list
        // result.
        this.message.what = 1010;
        callFinancialManager.handler.sendMessage(this.message);
        if (callFinancialManager.loadingDialog != null) {
            callFinancialManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // "005" 表示会话超时
        if (TextUtils.equals(errorCode, "005")) {
            callFinancialManager.postSessionTimeout();
        } else {
            ToastUtil.showLong(callFinancialManager.activity, message);
        }
        if (callFinancialManager.loadingDialog != null) {
            callFinancialManager.loadingDialog.dismiss();
        }
    }
}
