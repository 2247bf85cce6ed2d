/*
 * Negative-button handler for the add-account dialog. Its click body is empty, so choosing it
 * submits no account.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class AddAccountCancelListener implements DialogInterface.OnClickListener {
    final AddAccountPromptListener promptListener;

    AddAccountCancelListener(AddAccountPromptListener promptListener) {
        this.promptListener = promptListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
