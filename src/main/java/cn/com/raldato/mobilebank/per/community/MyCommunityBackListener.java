/*
 * Click listener that closes the activity hosting the my-community list fragment.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class MyCommunityBackListener implements View.OnClickListener {

	final myCommunityListFragment fragment;

	MyCommunityBackListener(myCommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}

}
