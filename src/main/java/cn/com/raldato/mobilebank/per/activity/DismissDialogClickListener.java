/*
 * Dialog button handler that dismisses whatever dialog MainActivity.alertDialog holds at click
 * time, rather than the dialog passed to onClick.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.dismiss();
    }
}
