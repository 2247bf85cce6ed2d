package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 热门城市: 选中第2个城市并查询
 */
class HotCity2Listener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	HotCity2Listener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cityAdapter.getCount() > 2) {
			activity.citySpinner.setSelection(2);
		}
		CouponsSearchActivity.openSearchList(activity);
	}
}
