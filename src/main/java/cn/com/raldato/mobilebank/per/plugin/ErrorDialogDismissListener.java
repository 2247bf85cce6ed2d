/*
 * Dismisses the dialog that ErrorDialogTask saved in the owner's numPadA field, which is read when
 * the button is pressed.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    ErrorDialogDismissListener(ErrorDialogTask outer) {
        super();
        this.outer = outer;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        outer.owner.numPadA.dismiss();
    }

    final ErrorDialogTask outer;
}
