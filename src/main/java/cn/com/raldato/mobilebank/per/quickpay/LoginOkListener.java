/*
 * Positive-button handler for the login prompt. It opens LoginActivity with a quickpay flag and
 * closes the list activity.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class LoginOkListener implements DialogInterface.OnClickListener {
    final LoginPromptRunnable loginPrompt;

    LoginOkListener(LoginPromptRunnable loginPrompt) {
        this.loginPrompt = loginPrompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The "quickpay" extra marks this login as started from the quick-pay list. Its effect
        // depends on how LoginActivity reads it.
        data.putBoolean("quickpay", true);
        intent.putExtras(data);
        intent.setClass(this.loginPrompt.activity.context, LoginActivity.class);
        this.loginPrompt.activity.startActivity(intent);
        // Finishing after startActivity removes the list screen from the back stack behind the
        // login screen.
        this.loginPrompt.activity.finish();
    }
}
