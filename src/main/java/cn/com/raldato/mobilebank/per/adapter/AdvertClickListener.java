package cn.com.raldato.mobilebank.per.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.OnlineAdvertActivity;

/**
 * Reads title and address from the adapter at click time; the row's listener stores its own there first.
 */
class AdvertClickListener implements View.OnClickListener {
	final AdvertCallback callback;

	AdvertClickListener(AdvertCallback callback) {
		super();
		this.callback = callback;

	}

	@Override
	public void onClick(View v) {
		// The click is logged only when an advert flow id is present.
		if (!TextUtils.isEmpty(callback.advId)) {
			callback.owner.pushAdvertLog(callback.advId);
		}
		Intent intent = new Intent(callback.owner.activity, OnlineAdvertActivity.class);
		intent.putExtra("title", callback.owner.advTitle);
		intent.putExtra("url", callback.owner.advAddress);
		callback.owner.activity.startActivity(intent);

	}

}
