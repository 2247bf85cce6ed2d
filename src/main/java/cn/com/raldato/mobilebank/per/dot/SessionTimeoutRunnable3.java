/*
 * Shows the session-timeout prompt. It closes the loading dialog, builds a CustomDialog2 alert in
 * fragment.messageDialog with a title, a message and one confirm button wired to
 * LoginRedirectListener2, then creates and shows it.
 */
package cn.com.raldato.mobilebank.per.dot;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * 会话超时处理子任务。
 * <p>
 * 关闭加载弹框，展示“当前会话超时，请重新登录!”提示框，
 * 用户确认后由 LoginRedirectListener2 重定向至登录页。
 * </p>
 */
class SessionTimeoutRunnable3 implements Runnable {
    final NodeSearchFragment fragment;

    SessionTimeoutRunnable3(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.messageDialog = new CustomDialog2.AlertDialogBuilder(fragment.context);
        fragment.messageDialog.setMessage("当前会话超时,请重新登录!");
        fragment.messageDialog.setTitle("系统提示");
        fragment.messageDialog.setPositiveButton("确定",
                new LoginRedirectListener2(this));
        fragment.messageDialog.create().show();
    }
}
