package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.view.View;

/**
 * 返回
 */
class ExclusiveSalesInfoBackClickListener implements View.OnClickListener {

	private ExclusiveSalesInfoDetailActivity activity;

	ExclusiveSalesInfoBackClickListener(ExclusiveSalesInfoDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
