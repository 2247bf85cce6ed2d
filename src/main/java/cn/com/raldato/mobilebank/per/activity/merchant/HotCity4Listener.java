package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 热门城市: 选中第4个城市并查询
 */
class HotCity4Listener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	HotCity4Listener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cityAdapter.getCount() > 4) {
			activity.citySpinner.setSelection(4);
		}
		CouponsSearchActivity.openSearchList(activity);
	}
}
