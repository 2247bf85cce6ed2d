/*
 * Dialog button handler that calls the main activity's logoutAndRestart for whichever button it is
 * attached to. The button index is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Click listener for dialog ("logout" on confirmation)
 */
class MainLogoutDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainLogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.logoutAndRestart();
    }
}
