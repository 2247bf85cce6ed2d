/*
 * Handles the result of a switch request made through LoginManager.SwitchListener. On success it
 * saves the HTTP client's cookies into MBApplication, sets the locked flag and may request total
 * info. It then clears the title bar's right button and hides loading. On failure it moves the
 * card gallery back one item, hides loading, reloads the fragment for code "005" and passes the
 * error to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWEntCifListVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWSwitchoverVo;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.apache.http.impl.client.DefaultHttpClient;

class BankXWCallback implements LoginManager.SwitchListener {
    final BankFragment fragment;

    BankXWCallback(BankFragment _ref) {
        fragment = _ref;
    }

    @Override
    public void onSwitchFailure(String code, String msg) {
        int i = fragment.cardGallery.getSelectedItemPosition();
        // The selection moves back one item, for example from 3 to 2. The login callbacks move it
        // the other way.
        fragment.cardGallery.setSelection(i - 1);
        fragment.dismissLoading();
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);

    }

    @Override
    public void onSwitchSuccess(XWSwitchoverVo switchover, XWEntCifListVo entCifList) {
        MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider.getInstance((Context) fragment.activity)
                .getHttpClient()).getCookieStore().getCookies();
        // isLocked becomes true here, while both login callbacks set it to false.
        MBApplication.isLocked = true;
        // queryTotalInfo runs only when the list exists and is not empty, and only with the first
        // entry's master id. Otherwise no total is requested.
        if (entCifList != null && entCifList.getLoopResult() != null
                && !entCifList.getLoopResult().isEmpty()) {
            fragment.queryTotalInfo(entCifList.getLoopResult().get(0).getMasterId());
        }
        fragment.titleBar.setRightButton(0, "");
        fragment.dismissLoading();
    }
}
