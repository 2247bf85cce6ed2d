package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

class BindErrorToastRunnable implements Runnable {
    final DeviceBindCallback parent;
    final String message;

    BindErrorToastRunnable(DeviceBindCallback devicebindcallback, String s) {
        parent = devicebindcallback;
        message = s;
    }

    @Override
    public void run() {
        // Only shows the text, because onFailure has already dismissed the loading dialog.
        Toast.makeText(parent.view.activity, message, Toast.LENGTH_LONG).show();
    }
}
