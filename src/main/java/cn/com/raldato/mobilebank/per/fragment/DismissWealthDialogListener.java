/*
 * Dialog button handler that dismisses WealthFragment's noNetworkDialog field rather than the
 * dialog passed in, so that field must hold the shown dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class DismissWealthDialogListener implements DialogInterface.OnClickListener {
    final WealthFragment fragment;
    DismissWealthDialogListener(WealthFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.noNetworkDialog.dismiss();
    }
}
