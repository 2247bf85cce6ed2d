/*
 * Shows a request error message as a long toast on the bind view's activity;
 * DeviceBindCallback.onFailure posts it through the view's handler.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

class BindErrorToastRunnable implements Runnable {
    final DeviceBindCallback parent;
    final String message;

    BindErrorToastRunnable(DeviceBindCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, message, Toast.LENGTH_LONG).show();
    }
}
