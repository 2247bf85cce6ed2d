/*
 * Runnable that builds an alert dialog from the chart bar activity's context reference and stores
 * the builder on that activity. The dialog carries the given message, a fixed title and a positive
 * button whose listener does nothing, so tapping that button only closes the dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;

/**
 * Shows the non-cancelable income explanation dialog with the given message.
 */
class ChartBarRevenueDialogTask implements Runnable {

    final ChartBarActivity activity;
    final String message;

    ChartBarRevenueDialogTask(ChartBarActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.dialogBuilder = new AlertDialog.Builder(activity.contextRef.get());
        activity.dialogBuilder.setMessage(message);
        activity.dialogBuilder.setTitle("每万份收益说明");
        activity.dialogBuilder.setPositiveButton("确定", new ChartBarDialogOkListener(this));
        activity.dialogBuilder.show();
        activity.dialogBuilder.setCancelable(false);
    }
}
