/*
 * Confirm-button action for the session-timeout dialog. It resets the shared UserSession, starts
 * LoginActivity from the fragment's context, and then finishes that context as an Activity so the
 * current screen closes. The cast requires the context to be an Activity.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

/**
 * 会话超时对话框的确认按钮点击监听。
 * <p>
 * 用户点击于确定按钮时，处理会话数据及重定向至登录页面。
 * </p>
 */
class LoginRedirectListener2 implements DialogInterface.OnClickListener {
    final SessionTimeoutRunnable3 timeoutTask;

    LoginRedirectListener2(SessionTimeoutRunnable3 timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        UserSession.getInstance().reset();
        Intent intent = new Intent(timeoutTask.fragment.context,
                LoginActivity.class);
        timeoutTask.fragment.context.startActivity(intent);
        ((Activity) timeoutTask.fragment.context).finish();
    }
}
