/*
 * Reacts to LoginManager login results for BankFragment. On success it copies the shared HTTP
 * client's cookies into MBApplication.cookies, clears isLocked, dismisses loading, requests peracc
 * opening and sets the title bar's right button; failure follows the same
 * 005-reload-then-SessionTimeoutManager path as the other login callbacks.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.apache.http.impl.client.DefaultHttpClient;

class LoginResultCallback implements LoginManager.LoginListener {
    final BankFragment fragment;

    LoginResultCallback(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Assumes HttpClientProvider returns a DefaultHttpClient; any other client type throws
        // ClassCastException at this cast.
        MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider.getInstance((Context) fragment.activity).getHttpClient())
                .getCookieStore().getCookies();
        MBApplication.isLocked = false;
        fragment.dismissLoading();
        fragment.requestPeraccOpen();
        fragment.titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
    }

    @Override
    public void onLoginFailure(String code, String msg) {
        fragment.dismissLoading();
        // Code "005" reloads the fragment before the error handler runs; other codes go straight
        // to the handler.
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }
}
