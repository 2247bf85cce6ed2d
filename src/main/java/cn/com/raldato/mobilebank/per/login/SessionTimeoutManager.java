/*
 * Turns server error codes into user feedback. Code "005" opens a single session-timeout dialog
 * whose button, through TimeoutClickListener, resets the session and opens the login screen; any
 * other code shows its message as a toast. The singleton keeps the dialog and its builder so that
 * repeated timeouts reuse one dialog. The listener clears both, so the next timeout builds them
 * again.
 */
package cn.com.raldato.mobilebank.per.login;

import android.content.Context;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

public class SessionTimeoutManager {
    private static volatile SessionTimeoutManager instance;
    /**
     * Package-visible so TimeoutClickListener can drop them.
     */
    CustomDialog2.AlertDialogBuilder dialogBuilder;
    CustomDialog2 timeoutDialog;

    private SessionTimeoutManager() {
    }

    public static SessionTimeoutManager getInstance(){
        if(instance == null){
            synchronized (SessionTimeoutManager.class){
                if(instance == null){
                    instance = new SessionTimeoutManager();
                }
            }
        }
        return instance;
    }

    public void handleErrorCode(String errorCode, String errorMsg, Context context){
        // Only this exact code counts as a session timeout; a null code falls through to the
        // toast.
        if ("005".equals(errorCode)) {
            showTimeoutDialog(context);
        } else {
            ToastUtil.showSingleToast(context, errorMsg);
        }
    }

    private void showTimeoutDialog(final Context context){
        // Built with the context of the first timeout. Later calls, even from another context,
        // reuse it until the listener clears it.
        if(dialogBuilder == null){
            dialogBuilder = new CustomDialog2.AlertDialogBuilder(context);
            dialogBuilder.setMessage("当前会话超时,请重新登录!");
            dialogBuilder.setTitle("系统提示");
            dialogBuilder.setPositiveButton("确定", new TimeoutClickListener(this, context));
            timeoutDialog = dialogBuilder.create();
        }
        // Keeps the dialog from being shown twice when several requests time out together.
        if (!timeoutDialog.isShowing())
            timeoutDialog.show();
    }


    public void restartLogin(Context context) {
        // The session is reset before the login screen opens. Any exception is printed and
        // swallowed, so the user may stay on the current screen.
        try {
            UserSession.getInstance().reset();
            Intent intent = new Intent(context,
                    LoginActivity.class);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
