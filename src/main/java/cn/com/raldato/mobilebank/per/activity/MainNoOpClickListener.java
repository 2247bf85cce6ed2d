package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler whose click does nothing beyond whatever the dialog itself does when a
 * button is pressed.
 */
class MainNoOpClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
