/*
 * Response callback for the buy-product query. On success it hides the loading dialog, logs the
 * raw response and passes it to the fragment to open the product detail. On failure it logs the
 * code and message and hides the dialog.
 */
package com.talviren.zbar;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class BuyProductQueryCallback extends ResponseCallback<String> {
	final BuyProductFragment fragment;
	
	BuyProductQueryCallback(BuyProductFragment fragment, Class dataClass) {
		super(dataClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.loadingDialog.dismiss();
		Logger2.warn("BuyProductFragment", response);
		fragment.openProductDetail(response);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		Logger2.verbose("BuyProductFragment", errorCode, errorMessage);
		fragment.loadingDialog.dismiss();
	}
}
