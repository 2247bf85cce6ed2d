package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.AlertDialog;

public class ShowDialogRunnable implements Runnable {
	final AlertDialog.Builder dialog;

	public ShowDialogRunnable(AlertDialog.Builder dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
