package cn.com.raldato.mobilebank.per.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 省份取回: 填入省份列表, 关闭加载框
 */
class NodeSearchProvinceHandler extends Handler {

	private NodeSearchActivity activity;

	NodeSearchProvinceHandler(NodeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		NodeSearchActivity a = activity;
		a.provinceList.clear();
		for (Object p : a.regionLoader.provinceData.getProvinces()) {
			a.provinceList.add(((Province) p).getName());
		}
		a.provinceAdapter.notifyDataSetChanged();
		if (a.progressDialog != null) {
			a.progressDialog.dismiss();
		}
	}
}
