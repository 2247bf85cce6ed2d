/*
 * View click handler that cancels the dialog given at construction. The main activity it keeps is
 * not read, so the click has no effect on activity state.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dialog dismiss listener
 */
class DismissDialogListener3 implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DismissDialogListener3(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
