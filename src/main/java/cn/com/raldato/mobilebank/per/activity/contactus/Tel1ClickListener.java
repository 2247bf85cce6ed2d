package cn.com.raldato.mobilebank.per.activity.contactus;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.view.View;

/**
 * 拨打按钮上的电话
 */
class Tel1ClickListener implements View.OnClickListener {

	private ContactUsActivity activity;

	Tel1ClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText().toString().replaceAll("[^0-9-]", ""))));
	}
}
