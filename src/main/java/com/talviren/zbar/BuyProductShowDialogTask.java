/*
 * Runnable that shows the buy-product fragment's loading dialog, so the show can be posted to the
 * UI thread.
 */
package com.talviren.zbar;

class BuyProductShowDialogTask implements Runnable {
	final BuyProductFragment fragment;
	
	BuyProductShowDialogTask(BuyProductFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void run(){
		this.fragment.loadingDialog.show();
	}
}
