package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 以声波发送当前账户
 */
class SendVoiceListener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	SendVoiceListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		QuickpassPayFeeActivity.sendVoiceData(activity, (String) activity.accountNumbers.get(activity.selectedIndex));
	}
}
