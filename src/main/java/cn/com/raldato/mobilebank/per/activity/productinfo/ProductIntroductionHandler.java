package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.os.Handler;
import android.os.Message;

/**
 * 功能介绍页加载完毕: 关闭加载框
 */
class ProductIntroductionHandler extends Handler {

	private ProductIntroductionActivity activity;

	ProductIntroductionHandler(ProductIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.removeDialog(0);
	}
}
