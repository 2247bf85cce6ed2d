/*
 * Dialog button handler that passes the manager's activity to MBApplication.openLocationSettings;
 * it does not dismiss the dialog itself.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class ExitAppListener implements DialogInterface.OnClickListener {
    final CallFinancialManager callFinancialManager;

    ExitAppListener(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MBApplication.openLocationSettings(callFinancialManager.activity);
    }
}
