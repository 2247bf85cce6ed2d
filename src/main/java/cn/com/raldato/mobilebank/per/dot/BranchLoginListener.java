/*
 * Answers a dialog button by sending the user to LoginActivity with the branch number and bank
 * type copied from the detail activity's arguments, plus an appointment flag.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

/**
 * 未登录提示
 */
class BranchLoginListener implements DialogInterface.OnClickListener {

    final NodeDetailBaseActivity detailActivity;

    BranchLoginListener(final NodeDetailBaseActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent(detailActivity.activity, LoginActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("BranchNo", detailActivity.arguments.getString("BranchNo"));
        arguments.putString("bankType", detailActivity.arguments.getString("bankType"));
        // This key differs from the isAppointment extra that AppointmentLoginListener sets, and
        // its value is the string "true", not a boolean.
        arguments.putString("isAppointment2", "true");
        intent.putExtras(arguments);
        detailActivity.startActivity(intent);
    }
}
