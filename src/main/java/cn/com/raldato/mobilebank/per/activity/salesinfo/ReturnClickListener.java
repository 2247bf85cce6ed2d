package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;

/**
 * 返回
 */
class ReturnClickListener implements View.OnClickListener {

	private SendWeiBoMsgActivity activity;

	ReturnClickListener(SendWeiBoMsgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
