/*
 * Dialog button handler that calls the main activity's logout, whichever button was pressed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that logs out
 */
class MainRelogListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainRelogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
