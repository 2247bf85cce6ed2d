/*
 * Dialog button handler for IndexFragmentNew that closes the fragment's networkDialog whichever
 * button was pressed, since which is ignored.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CloseBankDialogListener implements DialogInterface.OnClickListener {
    final IndexFragmentNew fragment;

    CloseBankDialogListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.networkDialog.dismiss();
    }
}
