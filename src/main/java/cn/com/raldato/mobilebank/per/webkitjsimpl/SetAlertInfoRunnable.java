package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.AlertDialog;

class SetAlertInfoRunnable implements Runnable {
	final MsgClientJsImpl impl;
	final String errorMsg;

	SetAlertInfoRunnable(MsgClientJsImpl impl, String errorMsg) {
		this.impl = impl;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		if (impl.dialogBuilder == null) {
			impl.dialogBuilder = new AlertDialog.Builder(impl.activity).setTitle("提示信息").setPositiveButton("确定", null);
		}
		impl.dialogBuilder.setMessage(errorMsg).show();
	}
}
