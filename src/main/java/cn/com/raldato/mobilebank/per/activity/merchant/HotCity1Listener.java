package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 热门城市: 选中第1个城市并查询
 */
class HotCity1Listener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	HotCity1Listener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cityAdapter.getCount() > 1) {
			activity.citySpinner.setSelection(1);
		}
		CouponsSearchActivity.openSearchList(activity);
	}
}
