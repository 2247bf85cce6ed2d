package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;

/**
 * 刷新
 */
class SalesRefreshListener implements View.OnClickListener {

	private SalesInfoListActivity activity;

	SalesRefreshListener(SalesInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.resetList();
	}
}
