/*
 * Dialog button handler for IndexFragmentNew that closes the fragment's networkDialog whichever
 * button was pressed, since which is ignored.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener {
    final IndexFragmentNew fragment;
    CloseDialogListener2(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.networkDialog.dismiss();
    }
}
