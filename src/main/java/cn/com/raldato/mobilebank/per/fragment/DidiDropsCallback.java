/*
 * Turns an order-list reply into a status code for the fragment's uiHandler and stores the list in
 * fragment.financialList. Either way, the loading dialog is dismissed if present. On failure,
 * "005" refreshes the list and other codes toast the error text.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class DidiDropsCallback extends ResponseCallback<DropsFinancialInfo> {
    final SpdbFinancailDidiFragment fragment;
    int status = 0;
    Message message = new Message();
    DidiDropsCallback(SpdbFinancailDidiFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(DropsFinancialInfo result) {
        // For example, 7 items give status 1 and 3 items give 5. Status 1 keeps pull-up loading
        // enabled in the handler, and status 5 disables it. 0 items give 4, and financialList is
        // then left unchanged.
        if (result.getList().size() >= 5) {
            status = 1;
            fragment.financialList = result.getList();
        } else if (result.getList().size() > 0 && result.getList().size() < 5) {
            status = 5;
            fragment.financialList = result.getList();
        } else {
            status = 4;
        }
        this.message.what = status;
        fragment.uiHandler.sendMessage(this.message);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // The dialog is dismissed before this branch, so it closes on both paths.
        if (TextUtils.equals(responseCode, "005")) {
            fragment.refreshList();
        } else {
            ToastUtil.showLong(fragment.activity, errorResp);
        }
    }
}
