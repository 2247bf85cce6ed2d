/*
 * Opens the TransferAccDialog activity from the SysClientJsImpl activity and hands it the JSON
 * text as the string extra named json.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.TransferAccDialog;

class OpenTransferDialogAltRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String json;

	OpenTransferDialogAltRunnable(SysClientJsImpl impl, String json) {
		this.impl = impl;
		this.json = json;
	}

	@Override
	public void run() {
		Intent intent = new Intent(impl.activity, TransferAccDialog.class);
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		intent.putExtras(bundle);
		impl.activity.startActivity(intent);
	}
}
