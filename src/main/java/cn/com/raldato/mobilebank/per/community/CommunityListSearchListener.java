/*
 * On click, converts the search box text with cityHelper.toSearchKey and filters the fragment's
 * villages by the resulting key. An empty box goes through the same conversion and filter.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.view.View.OnClickListener;

class CommunityListSearchListener implements OnClickListener {

	final CommunityListFragment fragment;

	CommunityListSearchListener(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String plainText = fragment.searchInput.getText().toString();
		String filter = fragment.cityHelper.toSearchKey(plainText);
		fragment.filterVillages(filter);
	}
}
