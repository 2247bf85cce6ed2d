/*
 * Dialog button handler that dismisses the dialog held in MainActivity.noPermAccDialog at click
 * time. The dialog argument passed to onClick is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DismissNoPermAccDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissNoPermAccDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.noPermAccDialog.dismiss();
    }
}
