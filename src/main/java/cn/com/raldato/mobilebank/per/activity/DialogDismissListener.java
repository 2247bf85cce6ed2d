/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the held
 * CallManagerResultActivity open and its state unchanged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final CallManagerResultActivity activity;

    DialogDismissListener(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
