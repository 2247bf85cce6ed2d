/*
 * Dialog button handler whose click only dismisses the dialog; the receiver passed to the
 * constructor is kept in a field but never read here.
 */
package cn.com.raldato.mobilebank.per.utils.network;

import android.content.DialogInterface;

/**
 * 解除网络提示click
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	
	final NetWorkStateChangeReceiver receiver;
	
    DismissClickListener(NetWorkStateChangeReceiver receiver) {
		this.receiver = receiver;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
