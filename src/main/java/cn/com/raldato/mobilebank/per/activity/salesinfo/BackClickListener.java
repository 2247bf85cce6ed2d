package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {

	private SalesInfoDetailActivity activity;

	BackClickListener(SalesInfoDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
