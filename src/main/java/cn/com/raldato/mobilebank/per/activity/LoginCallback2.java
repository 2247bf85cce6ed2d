/*
 * Login response handler for MainActivity. On success it records login type "1" in preferences,
 * closes the drawer, opens the chosen menu entry as a web page and hides loading. On failure it
 * hides loading and passes the error code to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginCallback2 extends ResponseCallback<String> {

    final MainActivity activity;

    LoginCallback2(final MainActivity outer, final Class<String> clazz) {
        super(clazz);
        this.activity = outer;
    }

    @Override
    public void onSuccess(String datas) {
        PreferenceHelper.putString("loginType", "1");
        activity.closeDrawerIfOpen();
        // The page URL is AppConfig.BASE_URL followed by the menu's path. With no current menu, no
        // page opens.
        if (activity.currentMenu != null) {
            activity.openWebFragment(activity.currentMenu.getMenu_name(),
                    AppConfig.BASE_URL + activity.currentMenu.getMenu_url());
        }
        activity.hideLoading();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        activity.hideLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(errorCode, errorMsg, activity);
    }

}
