/*
 * Runnable that shows a long toast saying the scanned QR code is not authorized by the bank, then
 * closes the fragment's loading dialog.
 */
package com.talviren.zbar;

import android.widget.Toast;

class BuyProductUnauthorizedTask implements Runnable {
	final BuyProductFragment fragment;
	
	BuyProductUnauthorizedTask(BuyProductFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void run() {
		Toast toast = Toast.makeText(this.fragment.activity, "此二维码未经我行授权!", Toast.LENGTH_LONG);
		toast.show();
		this.fragment.loadingDialog.dismiss();
	}
}
