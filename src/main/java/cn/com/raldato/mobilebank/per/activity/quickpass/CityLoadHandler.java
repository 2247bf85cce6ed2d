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
		activity.provinceList.clear();
		activity.provinceList.add("请选择所在省");
		for (Object p : activity.cityLoader.provinceData.getProvinces()) {
			activity.provinceList.add(((Province) p).getName());
		}
		activity.provinceAdapter.notifyDataSetChanged();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
