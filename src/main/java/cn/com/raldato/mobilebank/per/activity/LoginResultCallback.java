/*
 * Receives the digest result for the login activity and reports it to the listener held by
 * LoginListenerHolder. On success it first stores the digest as MBApplication.loginToken and sets
 * isCpsRunning, then passes the session email and digest on. The other result reports failure with
 * code 0. The loading indicator is stopped and the activity is finished only when a listener is
 * registered.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.transcommunity.LoginListenerHolder;
import cn.com.raldato.mobilebank.per.transcommunity.LoginService;
import cn.com.raldato.mobilebank.per.transcommunity.TransCommunityService;

/**
 * Result callback from trans community service
 */
class LoginResultCallback implements TransCommunityService.DigestCallback {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean needRestart) {
        // needRestart is not read, so every call to this method reports the same failure.
        LoginService.LoginListener listener = LoginListenerHolder.getInstance().getListener();
        if (listener != null) {
            listener.onFail("0");
            activity.dismissLoading();
            activity.finish();
        }
    }

    @Override
    public void onSuccess(String id, String digest) {
        // The global token and flag are set before the listener check. They therefore change even
        // when no listener exists and the activity stays open.
        MBApplication.loginToken = digest;
        MBApplication.isCpsRunning = true;

        LoginService.LoginListener listener = LoginListenerHolder.getInstance().getListener();
        if (listener != null) {
            listener.onSuccess(UserSession.getInstance().getEmail(), digest);
            activity.dismissLoading();
            activity.finish();
        }
    }
}
