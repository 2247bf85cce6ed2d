package cn.com.raldato.mobilebank.per.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

/**
 * 关闭列表页的加载框
 */
class DialogHandler2 extends Handler {

	private InfoListBaseActivity activity;

	DialogHandler2(InfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		for (Dialog d : new Dialog[] { activity.loadingDialog, activity.progressDialog, activity.dialog }) {
			if (d != null && d.isShowing()) {
				d.dismiss();
			}
		}
	}
}
