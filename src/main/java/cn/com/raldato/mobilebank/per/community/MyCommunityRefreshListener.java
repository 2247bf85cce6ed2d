/*
 * Refresh click listener for the my-community list. It clears the cached community list in
 * preferences when that list has entries, rebuilds the list adapter over the fragment's list and
 * restores the saved scroll position.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.List;

class MyCommunityRefreshListener implements View.OnClickListener {

	final myCommunityListFragment fragment;

	MyCommunityRefreshListener(myCommunityListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (PreferenceHelper.getMapList("communityList", "") != null
				&& PreferenceHelper.getMapList("communityList", "").size() > 0) {
			PreferenceHelper.getMapList("communityList", "").clear();
			PreferenceHelper.putMapList("communityList", (List) null);
			fragment.communityList = PreferenceHelper.getMapList("communityList", "");
		}

		// A new adapter is built on every click, so the list view shows the fragment's current
		// communityList.
		fragment.adapter = fragment.new CommunityListAdapter(fragment.context, fragment.communityList,
				fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());

		fragment.adapter.notifyDataSetChanged();
		fragment.listView.setAdapter(fragment.adapter);
		// savedPosition and savedTop are kept up to date by the scroll listener when scrolling
		// stops.
		fragment.listView.setSelectionFromTop(fragment.savedPosition, fragment.savedTop);
	}

}
