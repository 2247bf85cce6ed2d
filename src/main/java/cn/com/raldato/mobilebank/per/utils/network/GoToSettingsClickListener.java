/*
 * Dialog button handler that passes its stored context to NetworkStateHelper to open the network
 * settings and then dismisses the dialog. The receiver given to the constructor is kept but not
 * used by the click.
 */
package cn.com.raldato.mobilebank.per.utils.network;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 访问设置网络click
 */
class GoToSettingsClickListener implements android.content.DialogInterface.OnClickListener {

    final Context context;
	final NetWorkStateChangeReceiver receiver;
	
    GoToSettingsClickListener(NetWorkStateChangeReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	NetworkStateHelper.openNetworkSettings(context);
        dialog.dismiss();
    }
}
