/*
 * Confirm button of a session-timeout dialog: it clears the shared user session, opens
 * LoginActivity and finishes the current screen.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

/**
 * 会话超时
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutRunnable holder;

    LogoutClickListener(final SessionTimeoutRunnable holder) {
        this.holder = holder;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        UserSession.getInstance().reset();
        Intent intent = new Intent(holder.fragment.context, LoginActivity.class);
        // The fragment's context is cast to Activity so it can be finished, so it must be an
        // Activity. Finishing it keeps the back key from returning to the timed-out screen.
        holder.fragment.context.startActivity(intent);
        ((Activity)holder.fragment.context).finish();
    }
}
