/*
 * Runnable posted from TransferAccRsaCallback's failure path that shows the dialog's password
 * layout and hides its ukey layout.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class TransferAccShowProgressTask implements Runnable {

    final TransferAccRsaCallback callback;

    TransferAccShowProgressTask(TransferAccRsaCallback transferAccRsaCallback) {
        callback = transferAccRsaCallback;
    }

    public void run() {
        callback.dialog.passwordLayout.setVisibility(View.VISIBLE);
        callback.dialog.ukeyLayout.setVisibility(View.GONE);
    }
}
