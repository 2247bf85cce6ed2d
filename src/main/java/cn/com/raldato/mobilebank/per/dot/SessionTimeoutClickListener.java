/*
 * Confirm button of SessionTimeoutRunnable2's timeout dialog: it resets the shared user session,
 * starts LoginActivity from the fragment's context and finishes that context. The context must be
 * an Activity for the cast to succeed.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutRunnable2 owner;

    SessionTimeoutClickListener(final SessionTimeoutRunnable2 runnable) {
        owner = runnable;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        UserSession.getInstance().reset();
        Intent intent = new Intent(owner.fragment.context, LoginActivity.class);
        owner.fragment.context.startActivity(intent);
        ((Activity)owner.fragment.context).finish();
    }
}
