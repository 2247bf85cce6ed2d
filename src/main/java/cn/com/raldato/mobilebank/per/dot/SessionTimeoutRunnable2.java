/*
 * Closes the branch list fragment's loading dialog and shows the session-timeout alert, keeping
 * the builder on the fragment. Confirming goes through SessionTimeoutClickListener to the login
 * screen.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.AlertDialog;

class SessionTimeoutRunnable2 implements Runnable {

    final NodeFromWindowSearchListFragment fragment;

    SessionTimeoutRunnable2(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.dialogBuilder = new AlertDialog.Builder(fragment.context);
        fragment.dialogBuilder.setMessage("当前会话超时,请重新登录!");
        fragment.dialogBuilder.setTitle("系统提示");
        fragment.dialogBuilder.setPositiveButton("确定", new SessionTimeoutClickListener(this));
        // The dialog can't be cancelled, so the back key or a tap outside it can't close it; the
        // user must confirm and be logged out.
        fragment.dialogBuilder.setCancelable(false);
        fragment.dialogBuilder.show();
    }
}
