/*
 * Dismisses the activity's loadingDialog; hideLoading runs it through runOnUiThread, so the
 * dismissal happens on the UI thread.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class TransFaceDismissRunnable implements Runnable {

    final TransFaceVerLivenessActivity activity;

    TransFaceDismissRunnable(TransFaceVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
