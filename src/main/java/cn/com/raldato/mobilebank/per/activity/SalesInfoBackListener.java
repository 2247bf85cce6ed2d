/*
 * Click handler that leaves the sales info detail screen by finishing its activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class SalesInfoBackListener implements View.OnClickListener {
	final SalesInfoDetailActivity activity;
	SalesInfoBackListener(SalesInfoDetailActivity a) { activity = a; }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
