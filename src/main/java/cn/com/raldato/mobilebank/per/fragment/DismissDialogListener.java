/*
 * Dialog button handler that only dismisses the dialog it belongs to. The stored fragment is not
 * read here.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SpdbFinancailDidiFragment fragment;
    DismissDialogListener(SpdbFinancailDidiFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
