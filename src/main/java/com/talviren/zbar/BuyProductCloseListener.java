/*
 * Click listener that closes the whole hosting activity of the buy-product fragment when its view
 * is tapped.
 */
package com.talviren.zbar;

import android.view.View;

class BuyProductCloseListener implements View.OnClickListener {
	final BuyProductFragment fragment;
	
	BuyProductCloseListener(BuyProductFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().finish();
	}
}
