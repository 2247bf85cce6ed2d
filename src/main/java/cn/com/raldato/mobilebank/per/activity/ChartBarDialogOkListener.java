package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * OK button listener of the income explanation dialog; does nothing beyond closing it.
 */
class ChartBarDialogOkListener implements DialogInterface.OnClickListener {

    final ChartBarRevenueDialogTask dialogTask;

    ChartBarDialogOkListener(ChartBarRevenueDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    /**
     * Left empty: a positive button dismisses the dialog by itself, so nothing more runs here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
