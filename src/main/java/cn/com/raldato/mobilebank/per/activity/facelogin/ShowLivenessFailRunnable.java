/*
 * Builds and shows the liveness-failure dialog for FaceLoginLivenessActivity; it is posted one
 * second after a failed check.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

class ShowLivenessFailRunnable implements Runnable {
    final FaceLoginLivenessActivity activity;

    ShowLivenessFailRunnable(FaceLoginLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dialogBuilder.setTitle("系统提示").setMessage("检测失败,请按语音提示进行操作").setPositiveButton("知道了!", new FinishDialogClickListener(this));
        // The new dialog is stored on the activity so that FinishDialogClickListener can dismiss
        // it.
        this.activity.alertDialog = this.activity.dialogBuilder.create();
        this.activity.alertDialog.show();
    }
}
