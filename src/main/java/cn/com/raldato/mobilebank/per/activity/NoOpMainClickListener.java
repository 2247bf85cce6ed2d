/*
 * Dialog button handler whose onClick is empty, leaving the button with no action of its own.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class NoOpMainClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpMainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
