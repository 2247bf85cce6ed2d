/*
 * Shows the liveness-failure dialog on FaceLoginVerLivenessActivity one second after a failed
 * check, reusing the activity's shared builder.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

class VerificationFailRunnable implements Runnable {
    final FaceLoginVerLivenessActivity activity;

    VerificationFailRunnable(FaceLoginVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dialogBuilder.setTitle("系统提示").setMessage("检测失败,请按语音提示进行操作").setPositiveButton("知道了!", new VerificationFailClickListener(this));
        // Stored on the activity because VerificationFailClickListener dismisses the dialog
        // through that field.
        this.activity.alertDialog = this.activity.dialogBuilder.create();
        this.activity.alertDialog.show();
    }
}
