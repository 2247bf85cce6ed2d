/*
 * Fills the activity's shared alert builder with a failure title, a prompt to follow the voice
 * instructions and one button, then stores the built dialog in activity.alertDialog, where
 * FailCloseListener later dismisses it.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class ComFaceFailDialogRunnable implements Runnable {

    final ComFaceVerLivenessActivity activity;

    ComFaceFailDialogRunnable(ComFaceVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.alertBuilder.setTitle("系统提示")
                .setMessage("检测失败,请按语音提示进行操作")
                .setPositiveButton("知道了!", new FailCloseListener(this));
        activity.alertDialog = activity.alertBuilder.build();
        activity.alertDialog.show();
    }
}
