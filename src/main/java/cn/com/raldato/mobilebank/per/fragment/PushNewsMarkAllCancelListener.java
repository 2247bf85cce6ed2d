/*
 * Cancel button of the mark-all-read confirmation dialog. It only dismisses the dialog, so no read
 * state changes.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class PushNewsMarkAllCancelListener implements DialogInterface.OnClickListener {

    final PushNewsMarkAllReadListener markAllListener;

    PushNewsMarkAllCancelListener(PushNewsMarkAllReadListener markAllReadListener) {
        super();
        this.markAllListener = markAllReadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
