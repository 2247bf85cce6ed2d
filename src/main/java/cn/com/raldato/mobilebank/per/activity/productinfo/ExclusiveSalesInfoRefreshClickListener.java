package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.view.View;

/**
 * 刷新
 */
class ExclusiveSalesInfoRefreshClickListener implements View.OnClickListener {

	private ExclusiveSalesInfoListActivity activity;

	ExclusiveSalesInfoRefreshClickListener(ExclusiveSalesInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
