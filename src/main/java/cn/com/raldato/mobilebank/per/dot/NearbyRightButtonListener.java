package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * Title-bar right button of the nearby list: shows the branches on the map.
 */
class NearbyRightButtonListener implements View.OnClickListener {
	final FoundNodeNearbyListFragment owner;

	NearbyRightButtonListener(FoundNodeNearbyListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		((NodeBaseActivity) owner.hostActivity).switchFragment(new NodeSearchFragment());
	}
}
