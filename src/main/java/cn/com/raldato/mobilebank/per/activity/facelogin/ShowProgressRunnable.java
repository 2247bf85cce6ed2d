/*
 * Sets the loading dialog's tip text and shows it; showProgress posts this to the UI thread.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

class ShowProgressRunnable implements Runnable {
    final String message;
    final FaceLoginVerLivenessActivity activity;

    ShowProgressRunnable(FaceLoginVerLivenessActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The text is set before show so the dialog appears with the new message.
        this.activity.loadingDialog.setTipText(this.message);
        this.activity.loadingDialog.show();
    }
}
