/*
 * Answers a dialog button by opening LoginActivity with an extra that marks the login as an
 * appointment one. The enclosing NodeBaseActivity supplies both the Intent's context and the
 * startActivity call.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class AppointmentLoginListener implements DialogInterface.OnClickListener {
    final NodeBaseActivity activity;

    AppointmentLoginListener(final NodeBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent(activity.activity, LoginActivity.class);
        Bundle arguments = new Bundle();
        // The flag travels as the string "true", not a boolean, so the receiver must read it with
        // getString.
        arguments.putString("isAppointment", "true");
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }
}
