/*
 * Dismisses the error dialog that ActivityErrorDialogTask stored in the owner's numPadC field,
 * reading that field at click time rather than keeping its own reference.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class ActivityErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    ActivityErrorDialogDismissListener(
            ActivityErrorDialogTask outer) {
        super();
        this.outer = outer;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        outer.owner.numPadC.dismiss();
    }

    final ActivityErrorDialogTask outer;
}
