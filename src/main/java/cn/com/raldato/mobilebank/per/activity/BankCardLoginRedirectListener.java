/*
 * On a dialog button press, dismisses the dialog and starts LoginActivity from the bank card edit
 * screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog click to redirect user to Login Activity
 */
class BankCardLoginRedirectListener implements DialogInterface.OnClickListener {

    final BankCardManageEditActivity activity;

    BankCardLoginRedirectListener(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent logoutIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(logoutIntent);
        // The edit activity is finished after the login start, so going back from login does not
        // return to it.
        activity.finish();
    }
}
