/*
 * Handles the golden-bean query for IndexFragmentNew. On success it copies the balances into a
 * Bundle and opens Golden_BeanActivity; on failure it reports the error. The fragment's
 * loadingDialog is dismissed on failure and after a non-null success.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.activity.Golden_BeanActivity;
import cn.com.raldato.mobilebank.per.entitiy.PMQueryGoldenInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class GoldenBeanCallback extends ResponseCallback<PMQueryGoldenInfo> {
    final IndexFragmentNew fragment;
    GoldenBeanCallback(IndexFragmentNew fragment, Class<PMQueryGoldenInfo> responseClass) {
        super(responseClass);
        this.fragment=fragment;
    }

    @Override
    public void onFailure(String code, String message) {
        // Code "005" is handled by the fragment as a session timeout; any other code shows the
        // server message as a long toast.
        if (TextUtils.equals(code, "005")) {
            this.fragment.showSessionTimeout(this.fragment.context);
        } else {
            ToastUtil.showLong(this.fragment.getActivity(), message);
        }
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(PMQueryGoldenInfo info) {
        if (info != null) {
            Intent intent = new Intent(this.fragment.getActivity(), Golden_BeanActivity.class);
            Bundle bundle = new Bundle();
            String value = info.getBalance();
            String emptyValue = "";
            // Each balance extra is stored as a string with null replaced by an empty one, so none
            // of the three extras is null.
            if (value == null) {
                value = "";
            } else {
                value = info.getBalance();
            }
            // The key is spelled "banlance"; a reader of these extras has to use this exact
            // spelling.
            bundle.putString("banlance", value);
            bundle.putString("CanUseBalance", info.getCanUseBalance() == null ? "" : info.getCanUseBalance());
            if (info.getNextYearBalance() == null) {
                value = emptyValue;
            } else {
                value = info.getNextYearBalance();
            }
            bundle.putString("NextYearBalance", value);
            intent.putExtras(bundle);
            this.fragment.startActivity(intent);
            this.fragment.loadingDialog.dismiss();
        }
    }
}
