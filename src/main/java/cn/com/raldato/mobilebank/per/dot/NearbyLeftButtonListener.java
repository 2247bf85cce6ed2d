package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * Title-bar left button of the nearby list: closes the branch screens.
 */
class NearbyLeftButtonListener implements View.OnClickListener {
	final FoundNodeNearbyListFragment owner;

	NearbyLeftButtonListener(FoundNodeNearbyListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.hostActivity.finish();
	}
}
