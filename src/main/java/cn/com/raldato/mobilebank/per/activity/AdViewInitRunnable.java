/*
 * When run, creates a new CustomDialog2.AlertDialogBuilder on the activity's context and stores it
 * in sessionTimeoutDialog, replacing any builder already held there.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * Creates the activity's dialog builder
 */
class AdViewInitRunnable implements Runnable {

    final MainActivity activity;

    AdViewInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sessionTimeoutDialog = new CustomDialog2.AlertDialogBuilder(activity.activityContext);
    }
}
