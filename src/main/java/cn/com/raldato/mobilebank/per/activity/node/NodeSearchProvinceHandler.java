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
		activity.provinceList.clear();
		for (Object p : activity.regionLoader.provinceData.getProvinces()) {
			activity.provinceList.add(((Province) p).getName());
		}
		activity.provinceAdapter.notifyDataSetChanged();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
