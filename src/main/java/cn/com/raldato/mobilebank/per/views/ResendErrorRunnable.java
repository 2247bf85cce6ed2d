/*
 * Shows the request error text as a long toast on the bind view's activity, then dismisses its
 * loading dialog; ResendCallback.onFailure posts it.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

class ResendErrorRunnable implements Runnable {
    final ResendCallback parent;
    final String message;

    ResendErrorRunnable(ResendCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, message, Toast.LENGTH_LONG).show();
        parent.view.loadingDialog.dismiss();
    }
}
