/*
 * A dialog button listener tied to a WealthFragment. It acts on the fragment's loadingDialog
 * field, which is read at click time rather than when the listener is built.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class WealthDismissDialogListener implements DialogInterface.OnClickListener {
    final WealthFragment fragment;

    WealthDismissDialogListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Only closes loadingDialog when one exists and does nothing else.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
