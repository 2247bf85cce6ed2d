/*
 * Confirm handler for the one-time remark dialog that LoginHandler shows; a click only dismisses
 * that dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class SubmitDismissListener implements DialogInterface.OnClickListener {
    final LoginHandler loginHandler;

    SubmitDismissListener(LoginHandler handler) {
        loginHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
