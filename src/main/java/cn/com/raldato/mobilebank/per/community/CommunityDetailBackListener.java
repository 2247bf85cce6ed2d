/*
 * Click listener that closes the community detail screen by finishing its activity.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class CommunityDetailBackListener implements View.OnClickListener {

	final CommunityDetailActivity activity;

	CommunityDetailBackListener(CommunityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
