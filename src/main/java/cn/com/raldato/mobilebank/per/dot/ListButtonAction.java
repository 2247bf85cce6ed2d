package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * Title-bar list button of the branch map: shows the nearby branches as a list.
 */
class ListButtonAction implements View.OnClickListener {
	final NodeSearchFragment owner;

	ListButtonAction(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		((NodeBaseActivity) owner.hostActivity).switchFragment(new FoundNodeNearbyListFragment());
	}
}
