/*
 * Handles the reply to a menu request from the main activity. On success it stores loginType 0,
 * closes the drawer and opens the current menu's page as a web fragment. On failure it hands the
 * code and message to SessionTimeoutManager. Both paths hide the loading indicator.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * Menu callback (opens the current menu's page on success)
 */
class MainMenuCallback extends ResponseCallback<String> {

    final MainActivity activity;

    MainMenuCallback(MainActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        PreferenceHelper.put("loginType", "0");
        activity.closeDrawerIfOpen();
        // currentMenu may be null. In that case only the preference, the drawer and the loading
        // state change.
        if (activity.currentMenu != null) {
            // The page URL is serverRoot concatenated with the menu's own relative URL.
            activity.openWebFragment(activity.currentMenu.getMenu_name(), (AppConfig.serverRoot + activity.currentMenu.getMenu_url()));
        }
        activity.hideLoading();
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.hideLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, activity);
    }
}
