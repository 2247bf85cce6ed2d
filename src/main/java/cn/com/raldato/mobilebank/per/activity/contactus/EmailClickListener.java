package cn.com.raldato.mobilebank.per.activity.contactus;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.view.View;

/**
 * 写邮件给按钮上的地址
 */
class EmailClickListener implements View.OnClickListener {

	private ContactUsActivity activity;

	EmailClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ((TextView) v).getText().toString().trim())));
	}
}
