/*
 * OK handler for the session-timeout dialog. It resets the shared UserSession, marks the photo
 * activity finished, starts LoginActivity from the activity's context and finishes that context.
 * The context must be an Activity, or the final cast throws ClassCastException.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
	
	private final SessionTimeoutTask2 task;
	
	SessionTimeoutClickListener(SessionTimeoutTask2 task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

        UserSession session = UserSession.getInstance();
        // The session is reset before login starts, so the login screen opens with a cleared
        // session.
        session.reset();

        // 跳转到登陆页面
        Intent intent = new Intent(task.activity.context,LoginActivity.class);
        task.activity.finished = true;
        task.activity.context.startActivity(intent);
        ((Activity) task.activity.context).finish();
	}

}
