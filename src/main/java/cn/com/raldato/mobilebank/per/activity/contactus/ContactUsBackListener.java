package cn.com.raldato.mobilebank.per.activity.contactus;

import android.view.View;

/**
 * 返回
 */
class ContactUsBackListener implements View.OnClickListener {

	private ContactUsActivity activity;

	ContactUsBackListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
