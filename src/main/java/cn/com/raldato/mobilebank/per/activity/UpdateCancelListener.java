/*
 * Cancel button handler for the optional update prompt. Clicking it starts no download and calls
 * nothing on the handler.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final MainActivityHandler parent;

    UpdateCancelListener(final MainActivityHandler outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
