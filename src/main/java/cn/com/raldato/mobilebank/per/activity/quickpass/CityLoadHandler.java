package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.os.Handler;
import android.os.Message;
import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 省市取回: 填入省份列表
 */
class CityLoadHandler extends Handler {

	private MobileMerchantSearchActivity activity;

	CityLoadHandler(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MobileMerchantSearchActivity a = activity;
		a.provinceList.clear();
		a.provinceList.add("请选择所在省");
		for (Object p : a.cityLoader.provinceData.getProvinces()) {
			a.provinceList.add(((Province) p).getName());
		}
		a.provinceAdapter.notifyDataSetChanged();
		if (a.loadingDialog != null) {
			a.loadingDialog.dismiss();
		}
	}
}
