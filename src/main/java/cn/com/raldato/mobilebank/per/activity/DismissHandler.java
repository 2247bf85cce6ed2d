package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 列表刷新后滚回顶部
 */
class DismissHandler extends Handler {

	private SalesInfoListBaseActivity activity;

	DismissHandler(SalesInfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.scrollTo(0, 0);
	}
}
