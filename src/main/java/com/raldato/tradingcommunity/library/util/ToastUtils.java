package com.raldato.tradingcommunity.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtils {


    /**
     * One toast is shared, so repeated calls replace its text instead of queueing new toasts. It
     * is built on the application context.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
