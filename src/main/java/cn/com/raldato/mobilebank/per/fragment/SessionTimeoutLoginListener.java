/*
 * Confirm-button handler of the session-timeout dialog: resets the user session, opens
 * LoginActivity and finishes the current screen.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutLoginListener implements DialogInterface.OnClickListener {
    final SessionTimeoutRunnable sessionTimeoutRunnable;

    SessionTimeoutLoginListener(SessionTimeoutRunnable runnable) {
        sessionTimeoutRunnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The session is reset first so the login screen starts without the expired session.
        UserSession.getInstance().reset();
        Intent intent = new Intent(sessionTimeoutRunnable.callFinancialManager.context, LoginActivity.class);
        // The context must be an Activity, since the next line casts it to finish the screen and
        // any other context would throw ClassCastException.
        sessionTimeoutRunnable.callFinancialManager.context.startActivity(intent);
        ((Activity) sessionTimeoutRunnable.callFinancialManager.context).finish();
    }
}
