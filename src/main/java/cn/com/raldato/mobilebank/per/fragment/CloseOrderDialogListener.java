/*
 * Dialog button handler for IndexFragmentNew that closes the fragment's secondDialog whichever
 * button was pressed, since which is ignored.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CloseOrderDialogListener implements DialogInterface.OnClickListener {
    final IndexFragmentNew fragment;

    CloseOrderDialogListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.secondDialog.dismiss();
    }
}
