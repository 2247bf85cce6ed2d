package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick, so pressing its button triggers no action in
 * MainActivity.
 */
class MainNoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
