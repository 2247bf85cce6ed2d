/*
 * Handles the buttons of the login activity's sign-up popup by switching on the clicked view's id.
 * Each handled id dismisses popupWindow, and any other id does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * Click listener for login dialog (sign up option)
 */
class LoginDialogClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens ComWebviewActivity with a bundle holding a title and the secure UserRegister
            // URL under the keys title and url.
            case R.id.sign_phone_bank:
                Intent signIntent = new Intent(activity, ComWebviewActivity.class);
                Bundle signBundle = new Bundle();
                signBundle.putString("title", "手机银行签约");
                signBundle.putString("url", UrlConfig.getSecureUrl("UserRegister"));
                signIntent.putExtras(signBundle);
                activity.startActivity(signIntent);
                activity.popupWindow.dismiss();
                break;
            // Starts IDCardLoadActivity with only a title in the bundle. No url key is set, unlike
            // the case above.
            case R.id.sign_direct_bank:
                Intent urlIntent = new Intent(activity, IDCardLoadActivity.class);
                Bundle urlBundle = new Bundle();
                urlBundle.putString("title", "开通直销银行");
                urlIntent.putExtras(urlBundle);
                activity.startActivity(urlIntent);
                activity.popupWindow.dismiss();
                break;
            // Cancel closes the popup without starting anything.
            case R.id.login_cancel:
                activity.popupWindow.dismiss();
                break;
        }
    }
}
