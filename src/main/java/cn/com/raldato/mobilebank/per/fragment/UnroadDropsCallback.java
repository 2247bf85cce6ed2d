/*
 * Turns a record-list reply into a status code for the unroad fragment's handler, using a page
 * threshold of ten. A non-null list is stored in fragment.financialList. The loading dialog is
 * dismissed if present. On failure, "005" starts refreshListAsync and other codes toast the error.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Message;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class UnroadDropsCallback extends ResponseCallback<DropsFinancialInfo> {
    final SpdbFinancailDidiUnroadFragment fragment;
    int status = 0;
    Message message = new Message();
    UnroadDropsCallback(SpdbFinancailDidiUnroadFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(DropsFinancialInfo result) {
        // For example, 12 items give 1 and pull-up stays enabled, while 4 items give 5. A non-null
        // empty list also gives 5, because 0 < 10, and only a null list gives 4.
        if (result.getList() != null && result.getList().size() >= 10) {
            status = 1;
            fragment.financialList = result.getList();
        } else if (result.getList() != null && result.getList().size() < 10) {
            status = 5;
            fragment.financialList = result.getList();
        } else {
            status = 4;
        }
        this.message.what = status;
        fragment.handler.sendMessage(this.message);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // The dialog is already dismissed before either the refresh or the toast.
        if (TextUtils.equals(responseCode, "005")) {
            fragment.refreshListAsync();
        } else {
            ToastUtil.showLong(fragment.activity, errorResp);
        }
    }
}
