package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.content.Intent;

/**
 * 拍一拍: 扫描收款二维码
 */
class PaipaiClickListener implements View.OnClickListener {

	private QuickpassPayActivity activity;

	PaipaiClickListener(QuickpassPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(new Intent("cn.com.raldato.mobilebank.per.action.capture"), 1002);
	}
}
