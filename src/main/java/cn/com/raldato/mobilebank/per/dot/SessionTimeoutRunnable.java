/*
 * Closes the fragment's loading dialog and shows a session-timeout alert built with CustomDialog2,
 * keeping the builder in the fragment's dialogBuilder; its confirm button is handled by a
 * LogoutClickListener given this runnable.
 */
package cn.com.raldato.mobilebank.per.dot;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutRunnable implements Runnable
{
    final FoundNodeSearchListFragment fragment;
    
    SessionTimeoutRunnable(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.loadingDialog.dismiss();
        fragment.dialogBuilder = new CustomDialog2.AlertDialogBuilder(fragment.context);
        fragment.dialogBuilder.setMessage("当前会话超时,请重新登录!");
        fragment.dialogBuilder.setTitle("系统提示");
        fragment.dialogBuilder.setPositiveButton("确定", new LogoutClickListener(this));
        fragment.dialogBuilder.create().show();
    }
}
