package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 重新加载后回到原来的滚动位置
 */
class RefreshHandler extends Handler {

	private InfoListBaseActivity activity;

	RefreshHandler(InfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.scrollTo(0, activity.scrollY);
	}
}
