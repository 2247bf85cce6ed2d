/*
 * Negative-button handler for the login prompt. Declining to log in finishes the list activity, so
 * the user leaves the screen.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class LoginCancelListener2 implements DialogInterface.OnClickListener {
    final LoginPromptRunnable loginPrompt;

    LoginCancelListener2(LoginPromptRunnable loginPrompt) {
        this.loginPrompt = loginPrompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.loginPrompt.activity.finish();
    }
}
