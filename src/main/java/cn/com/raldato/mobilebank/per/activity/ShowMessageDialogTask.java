/*
 * Runnable that replaces the single-picture activity's loading dialog with a non-cancelable prompt
 * showing the given message. Its OK button, through DismissDialogListener, dismisses the loading
 * dialog again.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * 显示消息对话框任务实现
 */
class ShowMessageDialogTask implements Runnable {
    
    final IdCardOnePicActivity owner;
    final String message;
    
    ShowMessageDialogTask(IdCardOnePicActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.owner.loadingDialog.dismiss();
        this.owner.progressListener = new CustomDialog2.AlertDialogBuilder(
                this.owner.contextRef.get());
        this.owner.progressListener.setTitle("系统提示").setMessage(this.message)
                .setPositiveButton("确定", new DismissDialogListener(this));
        // The builder and dialog go into the activity's progressListener and progressView fields,
        // overwriting any earlier prompt.
        this.owner.progressView = this.owner.progressListener.create();
        // Back and outside taps cannot close it, so the OK button is the only way out.
        this.owner.progressView.setCancelable(false);
        this.owner.progressView.show();
    }
}
