/*
 * Dialog button listener that closes the SysClientJsImpl wait panel on any button, ignoring which
 * one fired.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class CloseWaitPanelClickListener6 implements DialogInterface.OnClickListener {
	final SysClientJsImpl impl;

	CloseWaitPanelClickListener6(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		impl.closeWaitPanel();
	}
}
