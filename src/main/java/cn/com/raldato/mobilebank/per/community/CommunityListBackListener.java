/*
 * Click listener that closes the whole screen by finishing the fragment's host activity, not just
 * the fragment.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.view.View.OnClickListener;

class CommunityListBackListener implements OnClickListener {

	final CommunityListFragment fragment;

	CommunityListBackListener(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hostActivity.finish();
	}
}
