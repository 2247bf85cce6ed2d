/*
 * Confirm handler that dismisses the fragment's currentDialog, if one is set, and then logs out
 * using the context given at construction.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final IndexFragmentNew fragment;
    final Context context;
    DialogConfirmListener(IndexFragmentNew fragment, Context context) {
        this.fragment=fragment;
        this.context=context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets logout run even when no dialog is tracked.
        if(fragment.currentDialog != null)
            fragment.currentDialog.dismiss();
        fragment.logout(this.context);
    }
}
