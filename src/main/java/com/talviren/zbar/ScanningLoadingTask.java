/*
 * Runnable that shows the activity's current loading dialog; showLoadingDialog passes it to
 * runOnUiThread so the show happens on the UI thread.
 */
package com.talviren.zbar;

class ScanningLoadingTask implements Runnable {
    final ScanningActivity activity;

    ScanningLoadingTask(ScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.show();
    }
}
