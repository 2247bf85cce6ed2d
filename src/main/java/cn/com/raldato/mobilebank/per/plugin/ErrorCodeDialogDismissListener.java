/*
 * Dismisses the dialog that ErrorCodeDialogTask saved in the owner's numPadB field, which is
 * looked up when the button is clicked.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class ErrorCodeDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    ErrorCodeDialogDismissListener(ErrorCodeDialogTask outer) {
        super();
        this.outer = outer;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        outer.owner.numPadB.dismiss();
    }

    final ErrorCodeDialogTask outer;
}
