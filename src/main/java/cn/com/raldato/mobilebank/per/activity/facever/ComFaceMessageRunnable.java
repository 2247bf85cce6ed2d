/*
 * Sets the given message as the tip text of the activity's dialogHelper and only then shows it, so
 * the text is already in place when the dialog appears.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class ComFaceMessageRunnable implements Runnable {

    final ComFaceVerLivenessActivity activity;
    final String message;

    ComFaceMessageRunnable(ComFaceVerLivenessActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.dialogHelper.setTipText(message);
        activity.dialogHelper.show();
    }
}
