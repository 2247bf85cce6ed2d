package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 热门城市: 选中第3个城市并查询
 */
class HotCity3Listener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	HotCity3Listener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cityAdapter.getCount() > 3) {
			activity.citySpinner.setSelection(3);
		}
		CouponsSearchActivity.openSearchList(activity);
	}
}
