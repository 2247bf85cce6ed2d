/*
 * Forwards a click on the view it is attached to as a performClick on the fragment's rangeSpinner,
 * which opens that spinner's choices.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

class ClickRelayListener implements View.OnClickListener {

	final FoundNodeNearbyListFragment fragment;

	ClickRelayListener(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.rangeSpinner.performClick();
	}
}
