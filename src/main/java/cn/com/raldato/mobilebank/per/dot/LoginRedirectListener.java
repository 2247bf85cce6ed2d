/*
 * Dialog button handler for the session-timeout prompt: it resets the user session, starts
 * LoginActivity from the detail fragment's context and finishes that activity.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

/*
 * 登陆页面跳转
 */
class LoginRedirectListener implements DialogInterface.OnClickListener {
	final SessionTimeoutTask	owner;

	LoginRedirectListener(SessionTimeoutTask task) {
		owner = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reset session data
		UserSession.getInstance().reset();
		// The context is reached through the timeout task's fragment and must be an Activity,
		// because it is cast and finished after login starts.
		Intent intent = new Intent(owner.owner.context, LoginActivity.class);
		owner.owner.context.startActivity(intent);

		((Activity) owner.owner.context).finish();
	}
}
