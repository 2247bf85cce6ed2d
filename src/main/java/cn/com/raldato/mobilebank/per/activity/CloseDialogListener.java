/*
 * View click handler that only cancels the dialog it was built with. The stored activity is never
 * used, and cancelling also fires any cancel listener set on that dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * On close click listener for dialog
 */
class CloseDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    CloseDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
