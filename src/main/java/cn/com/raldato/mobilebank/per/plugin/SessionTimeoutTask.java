/*
 * Shows a session timeout alert on the MsgClientJsImpl's activity, and CleanLoginClickListener
 * handles its button. The builder and dialog are created once and kept on impl. The dialog is
 * shown only when it is not already showing, so repeated timeouts reuse one dialog instead of
 * stacking copies.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutTask implements Runnable {
    SessionTimeoutTask(MsgClientJsImpl impl) {
        super();
        this.impl = impl;
    }

    public void run() {
        try {
            if (impl.confirmBuilder == null) {
                impl.confirmBuilder = new CustomDialog2.AlertDialogBuilder(impl.activity);
                impl.confirmBuilder.setMessage("当前会话超时,请重新登录!");
                impl.confirmBuilder.setTitle("系统提示");
                impl.confirmBuilder.setPositiveButton("确定", new CleanLoginClickListener(this));
                impl.confirmDialog = impl.confirmBuilder.create();
            }
            if (!impl.confirmDialog.isShowing())
                impl.confirmDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MsgClientJsImpl impl;
}
