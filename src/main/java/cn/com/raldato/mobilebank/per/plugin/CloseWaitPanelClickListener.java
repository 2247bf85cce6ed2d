/*
 * Dialog button listener that asks its SysClientJsImpl to close the wait panel, whichever button
 * was pressed.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class CloseWaitPanelClickListener implements DialogInterface.OnClickListener {
	final SysClientJsImpl impl;

	CloseWaitPanelClickListener(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		impl.closeWaitPanel();
	}
}
