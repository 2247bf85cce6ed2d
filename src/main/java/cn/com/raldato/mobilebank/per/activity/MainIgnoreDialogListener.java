/*
 * Dialog button handler with an empty body. A press does nothing beyond what the dialog itself
 * does on click.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Click listener for dialog (that does nothing)
 */
class MainIgnoreDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainIgnoreDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
