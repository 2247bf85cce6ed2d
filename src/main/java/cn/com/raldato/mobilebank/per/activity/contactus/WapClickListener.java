package cn.com.raldato.mobilebank.per.activity.contactus;

import android.content.Intent;
import android.net.Uri;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import android.view.View;

/**
 * 打开手机银行网站
 */
class WapClickListener implements View.OnClickListener {

	private ContactUsActivity activity;

	WapClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.rootUrl)));
	}
}
