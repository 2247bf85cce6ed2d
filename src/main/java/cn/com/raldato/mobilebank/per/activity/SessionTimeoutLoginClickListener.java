/*
 * Handles the confirm button of the session-timeout dialog. It resets the user session, starts
 * LoginActivity from the result screen's context and finishes that context, which must be an
 * Activity for the cast to succeed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutLoginClickListener implements android.content.DialogInterface.OnClickListener {
    final SessionTimeoutTask3 handler;

    SessionTimeoutLoginClickListener(SessionTimeoutTask3 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().reset();
        Intent intent = new Intent(this.handler.activity.context, LoginActivity.class);
        this.handler.activity.context.startActivity(intent);
        ((Activity) this.handler.activity.context).finish();
    }
}
