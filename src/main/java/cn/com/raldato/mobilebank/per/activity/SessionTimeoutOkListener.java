/*
 * OK handler for the session timeout dialog: it resets the shared user session, starts
 * LoginActivity from the context held by the activity, and finishes that context as an Activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

/**
 * 会话超时确定按钮处理
 */
class SessionTimeoutOkListener implements DialogInterface.OnClickListener {
    
    final SessionTimeoutTask task;
    
    SessionTimeoutOkListener(SessionTimeoutTask task) {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession.getInstance().reset();
        Intent intent = new Intent(this.task.activity.contextRef.get(),
                LoginActivity.class);
        // contextRef is read three times, so it must still return the same Activity when the final
        // cast and finish() run.
        this.task.activity.contextRef.get().startActivity(intent);
        ((Activity) this.task.activity.contextRef.get()).finish();
    }
}
