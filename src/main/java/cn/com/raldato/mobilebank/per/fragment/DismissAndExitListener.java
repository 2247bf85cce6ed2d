/*
 * Dialog button handler that dismisses the dialog and then finishes the fragment's host activity,
 * closing the whole screen.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class DismissAndExitListener implements DialogInterface.OnClickListener {
    final SpdbFinancailDidiFragment fragment;
    DismissAndExitListener(SpdbFinancailDidiFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
