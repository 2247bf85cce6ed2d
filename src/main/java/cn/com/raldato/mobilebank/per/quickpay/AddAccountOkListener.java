/*
 * Positive-button handler for the add-account dialog. It reaches the confirm activity through the
 * prompt listener that built the dialog and calls submitAccount.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class AddAccountOkListener implements DialogInterface.OnClickListener {
    final AddAccountPromptListener promptListener;

    AddAccountOkListener(AddAccountPromptListener promptListener) {
        this.promptListener = promptListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.promptListener.activity.submitAccount();
    }
}
