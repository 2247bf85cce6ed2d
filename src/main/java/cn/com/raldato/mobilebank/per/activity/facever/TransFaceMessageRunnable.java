/*
 * Sets the loading dialog's tip text and then shows it; showLoading passes it to runOnUiThread, so
 * the dialog update runs on the UI thread.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class TransFaceMessageRunnable implements Runnable {

    final TransFaceVerLivenessActivity activity;
    final String message;

    TransFaceMessageRunnable(TransFaceVerLivenessActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.loadingDialog.setTipText(message);
        activity.loadingDialog.show();
    }
}
