/*
 * Runnable that replaces the single-picture activity's loading dialog with a non-cancelable
 * success prompt saying the photos are uploaded and identity details come next. Its OK button,
 * through ResetPageDialogListener, finishes the activity and triggers goResetPage().
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * 上传成功提示任务实现
 */
class UploadSuccessTask implements Runnable {
    
    final IdCardOnePicActivity activity;
    
    UploadSuccessTask(IdCardOnePicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.loadingDialog.dismiss();
        this.activity.progressListener = new CustomDialog2.AlertDialogBuilder(
                this.activity.contextRef.get());
        this.activity.progressListener
                .setTitle("系统提示")
                .setMessage("尊敬的客户,您已成功上传所需照片,"
                        + "请继续录入您的身份信息进一步完成绑定手机号的重置申请")
                .setPositiveButton("确定", new ResetPageDialogListener(this));
        // The builder and the dialog are kept in the activity's progressListener and progressView
        // fields, overwriting any earlier prompt.
        this.activity.progressView = this.activity.progressListener.create();
        this.activity.progressView.setCancelable(false);
        this.activity.progressView.show();
    }
}
