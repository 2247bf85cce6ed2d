package cn.com.raldato.mobilebank.per.activity;

import java.util.Iterator;

import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.XmlPageParser;
import cn.com.raldato.mobilebank.per.data.model.SkinItem;
import cn.com.raldato.mobilebank.per.data.model.SkinListResponse;

/**
 * 取皮肤列表(并预先取回各皮肤图片), 结果交给updateHandler: 0 成功, 1 失败
 */
class SkinLoadThread extends Thread {

	private SkinInfoListActivity activity;

	SkinLoadThread(SkinInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SkinListResponse page = (SkinListResponse) new ServiceRequest(AppConfig.appServerUrl
				+ "mobile.shtml?action=skinList&mobileType=android",
				new XmlPageParser(SkinListResponse.class, SkinItem.class)).execute();
		if (page == null || !page.isSuccess()) {
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(1,
					page == null ? "皮肤列表加载失败，请稍后再试" : page.getMessage()));
			return;
		}
		for (Iterator it = page.getItems().iterator(); it.hasNext();) {
			ImageLoader.loadBitmap(activity, ((SkinItem) it.next()).getImgUrl().replaceAll("\\\\", "/"));
		}
		activity.skinInfos.add(page);
		activity.updateHandler.sendEmptyMessage(0);
	}
}
