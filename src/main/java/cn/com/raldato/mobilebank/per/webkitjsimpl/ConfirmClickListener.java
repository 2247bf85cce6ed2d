package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final SysClientJsImpl impl;

	ConfirmClickListener(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
