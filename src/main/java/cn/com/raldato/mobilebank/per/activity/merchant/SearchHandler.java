package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.data.model.CityItem;

/**
 * 城市取回: 填入城市列表, 关闭加载框
 */
class SearchHandler extends Handler {

	private CouponsSearchActivity activity;

	SearchHandler(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CouponsSearchActivity a = activity;
		a.cityAdapter.clear();
		for (Object c : a.cityLoader.cityResult.getCityList()) {
			a.cityAdapter.add(((CityItem) c).getName());
		}
		if (a.progressDialog != null) {
			a.progressDialog.dismiss();
		}
	}
}
