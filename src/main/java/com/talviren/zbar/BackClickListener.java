package com.talviren.zbar;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PayQrCodeActivity activity;

	BackClickListener(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
