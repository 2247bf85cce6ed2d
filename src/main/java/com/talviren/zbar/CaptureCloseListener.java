/*
 * Click listener that closes the whole hosting activity of the capture fragment when its view is
 * tapped.
 */
package com.talviren.zbar;

import android.view.View;

class CaptureCloseListener implements View.OnClickListener {
	final CaptureFragment fragment;
	
	CaptureCloseListener(CaptureFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().finish();
	}
}
