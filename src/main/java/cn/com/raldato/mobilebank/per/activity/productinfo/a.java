package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.view.View;

/**
 * 刷新
 */
class a implements View.OnClickListener {

	private ExclusiveSalesInfoListActivity activity;

	a(ExclusiveSalesInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
