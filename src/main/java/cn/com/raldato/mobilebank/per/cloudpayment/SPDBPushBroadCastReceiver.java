/*
 * Shows the push notification body extra of each received broadcast as a long toast; concatenating
 * with an empty string turns a missing extra into the text "null".
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SPDBPushBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.gieseckedevrient.android.intent.REGISTRATION" )) {
        }

        Toast.makeText(context, "" + intent.getStringExtra("cpsClientLibraryPushNotification.body"), Toast.LENGTH_LONG)
                .show();
    }

}
