/*
 * Dialog button handler that opens the phone dialer with a fixed number filled in.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
    final CallFinancialManager callFinancialManager;

    DialPhoneListener(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only shows the dialer with the number entered; it places no call and needs
        // no call permission.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5550100"));
        // resolveActivity returns null when no app can dial, and the click then does nothing
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(callFinancialManager.context.getPackageManager()) != null) {
            callFinancialManager.startActivity(intent);
        }
    }
}
