/*
 * Handles the reply to a golden bean info query from the main activity. On success with data it
 * opens Golden_BeanActivity with three balance strings in a bundle. On failure it shows the
 * session timeout dialog for code 005 and a long toast otherwise.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.PMQueryGoldenInfo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * Golden bean info callback
 */
class GoldenInfoCallback extends ResponseCallback<PMQueryGoldenInfo> {

    final MainActivity activity;

    GoldenInfoCallback(MainActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PMQueryGoldenInfo data) {
        if (data != null) {
            Intent mIntent = new Intent(activity, Golden_BeanActivity.class);
            Bundle mBundle = new Bundle();
            // A null balance is stored as an empty string, so each of the three keys always holds
            // a non-null value. The key names are used as they stand.
            mBundle.putString("banlance", data.getBalance() == null ? "" : data.getBalance());
            mBundle.putString("CanUseBalance", data.getCanUseBalance() == null ? "" : data.getCanUseBalance());
            mBundle.putString("NextYearBalance", data.getNextYearBalance() == null ? "" : data.getNextYearBalance());
            mIntent.putExtras(mBundle);
            activity.startActivity(mIntent);
            // The loading dialog is dismissed only inside the null check, so a null success result
            // leaves it showing.
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // TextUtils.equals returns false for a null code, so a null code falls through to the
        // toast branch.
        if (TextUtils.equals(code, "005")) {
            activity.showSessionTimeout(activity.activityContext);
        } else {
            ToastUtil.showLong(activity, message);
        }
        activity.loadingDialog.dismiss();
    }
}
