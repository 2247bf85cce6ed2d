/*
 * Dialog button handler that ignores which button was pressed. It asks the main activity to
 * restart login using the context captured at construction rather than the dialog's own context.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Click listener for alerts
 */
class ContextClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final Context context;

    ContextClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartLogin(context);
    }
}
