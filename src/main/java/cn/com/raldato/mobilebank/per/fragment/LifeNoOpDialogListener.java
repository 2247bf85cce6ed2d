/*
 * Dialog click handler that holds a LifeFragment reference, but its onClick takes no action, so a
 * button given this listener runs no app code.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class LifeNoOpDialogListener implements DialogInterface.OnClickListener {

    final LifeFragment lifeFragment;
    
    LifeNoOpDialogListener(LifeFragment fragment) {
        this.lifeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nop
    }
}
