/*
 * Dismisses the activity's loading dialog; initCamera posts it to the UI thread once the
 * verification request returns.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

class HideProgressRunnable implements Runnable {
    final FaceLoginVerLivenessActivity activity;

    HideProgressRunnable(FaceLoginVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.dismiss();
    }
}
