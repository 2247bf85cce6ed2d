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
		activity.cityAdapter.clear();
		for (Object c : activity.cityLoader.cityResult.getCityList()) {
			activity.cityAdapter.add(((CityItem) c).getName());
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
