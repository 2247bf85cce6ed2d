/*
 * Runnable for the single-picture ID card screen that swaps the loading dialog for a timeout
 * alert. Its only button, through SessionTimeoutOkListener, resets the session and sends the user
 * to login.
 */
package cn.com.raldato.mobilebank.per.activity;


import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * 会话超时提示任务实现
 */
class SessionTimeoutTask implements Runnable {
    
    final IdCardOnePicActivity activity;
    
    SessionTimeoutTask(IdCardOnePicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.loadingDialog.dismiss();
        this.activity.progressListener = new CustomDialog2.AlertDialogBuilder(
                this.activity.contextRef.get());
        this.activity.progressListener
                .setTitle("系统提示")
                .setMessage("当前会话超时,请重新登录!")
                .setPositiveButton("确定", new SessionTimeoutOkListener(this));
        // The builder and the created dialog are stored in the activity's progressListener and
        // progressView fields, replacing whatever they held.
        this.activity.progressView = this.activity.progressListener.create();
        // As it cannot be cancelled, back and outside taps leave it open, so the OK button is the
        // only way out.
        this.activity.progressView.setCancelable(false);
        this.activity.progressView.show();
    }
}
