package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打网点电话(第一个号码)
 */
class PhoneClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	PhoneClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.phoneNumbers.isEmpty()) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumbers.get(0))));
		}
	}
}
