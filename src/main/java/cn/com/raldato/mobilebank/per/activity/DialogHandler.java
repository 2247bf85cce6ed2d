package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭资讯列表的加载框
 */
class DialogHandler extends Handler {

	private SalesInfoListBaseActivity activity;

	DialogHandler(SalesInfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
