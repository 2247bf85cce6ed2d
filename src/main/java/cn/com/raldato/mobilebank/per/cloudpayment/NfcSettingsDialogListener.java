/*
 * Dialog button handler that opens the system NFC settings screen through
 * Settings.ACTION_NFC_SETTINGS, started from the CloudCardListFragment; the button index is
 * ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NfcSettingsDialogListener implements DialogInterface.OnClickListener{

    final CloudCardListFragment fragment ;
    NfcSettingsDialogListener(CloudCardListFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
