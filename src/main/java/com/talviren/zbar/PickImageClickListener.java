package com.talviren.zbar;

import android.content.Intent;
import android.view.View;

/**
 * Picks a picture of a code from the album; onActivityResult decodes it.
 */
class PickImageClickListener implements View.OnClickListener {
	final PayQrCodeActivity activity;

	PickImageClickListener(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1000);
	}
}
