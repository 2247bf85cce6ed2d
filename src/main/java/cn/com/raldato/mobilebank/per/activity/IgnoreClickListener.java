/*
 * Ignore button handler for the check-user prompt. It continues the pending action by calling the
 * parent callback's onPassed, if a callback was supplied.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final CheckUserCallback2 parent;

    IgnoreClickListener(final CheckUserCallback2 outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.callback != null) {
            parent.callback.onPassed();
        }
    }
}
