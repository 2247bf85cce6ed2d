/*
 * Click listener with an empty body: a view it is attached to takes taps without any effect.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class CommunityDetailNoOpListener implements View.OnClickListener {

	final CommunityDetailActivity activity;

	CommunityDetailNoOpListener(CommunityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}

}
