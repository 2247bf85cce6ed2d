/*
 * Handles the response to an order-list request. On success it stores the list on
 * CallFinancialManager and tells the manager's handler whether entries came back; on failure it
 * starts the session-timeout path or shows the server message. Both paths close the loading dialog
 * if one exists.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class DropsFinancialCallback extends ResponseCallback<DropsFinancialInfo> {
    final CallFinancialManager callFinancialManager;
    /**
     * Message code sent to the handler: 6 when the list has entries, 7 when it is empty.
     */
    int state = 0;
    Message message = new Message();

    DropsFinancialCallback(CallFinancialManager manager, Class cls) {
        super(cls);
        callFinancialManager = manager;
    }

    @Override
    public void onSuccess(DropsFinancialInfo t) {

        // getList must not be null here; an empty list selects code 7 and leaves the stored
        // orderList unchanged.
        if (t.getList().size() > 0) {
            callFinancialManager.orderList = t.getList();
            this.state = 6;
        } else {
            this.state = 7;
        }
        this.message.what = this.state;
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
