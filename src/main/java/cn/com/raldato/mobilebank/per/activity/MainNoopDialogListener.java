package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Click listener for main activity that does nothing
 */
class MainNoopDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainNoopDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty handler, so the click does nothing beyond the dialog's own behaviour.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
