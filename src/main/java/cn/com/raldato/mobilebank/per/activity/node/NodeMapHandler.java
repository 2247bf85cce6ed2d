package cn.com.raldato.mobilebank.per.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 地图查询面板: 省份取回后填入省份列表
 */
class NodeMapHandler extends Handler {

	private NodeMapActivity activity;

	NodeMapHandler(NodeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CityLoader && activity.provinceAdapter != null) {
			activity.provinceAdapter.clear();
			for (Object p : ((CityLoader) msg.obj).provinceData.getProvinces()) {
				activity.provinceAdapter.add(((Province) p).getName());
			}
		}
		activity.uiHandler.sendEmptyMessage(0);
	}
}
