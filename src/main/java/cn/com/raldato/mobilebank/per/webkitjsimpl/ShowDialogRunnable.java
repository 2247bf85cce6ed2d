package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final AlertDialog.Builder dialog;

	ShowDialogRunnable(AlertDialog.Builder dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
