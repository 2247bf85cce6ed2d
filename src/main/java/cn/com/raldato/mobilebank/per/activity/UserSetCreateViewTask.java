/*
 * Creates the AlertDialogBuilder stored in UserSetActivity.subPanel with activity3 as its context;
 * VersionCheckTask posts it to the UI thread when subPanel is null.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.AlertDialogBuilder;

class UserSetCreateViewTask implements Runnable {

    final VersionCheckTask task;

    UserSetCreateViewTask(VersionCheckTask versionCheckTask) {
        task = versionCheckTask;
    }

    public void run() {
        task.activity.subPanel = new AlertDialogBuilder(task.activity.activity3);
    }
}
