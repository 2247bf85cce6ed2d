/*
 * OK handler of the session-timeout dialog. It clears the UserSession, opens LoginActivity and
 * finishes the fragment's context.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutRunnable2 timeoutTask;
    SessionTimeoutClickListener(SessionTimeoutRunnable2 timeoutTask) { this.timeoutTask = timeoutTask; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().reset();
        // The login screen is started before the current one is finished. The cast below requires
        // the fragment's context to be an Activity.
        Intent intent = new Intent(timeoutTask.fragment.context, LoginActivity.class);
        timeoutTask.fragment.context.startActivity(intent);
        ((Activity) timeoutTask.fragment.context).finish();
    }
}
