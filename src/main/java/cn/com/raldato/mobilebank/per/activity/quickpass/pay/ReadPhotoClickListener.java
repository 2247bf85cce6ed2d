package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.content.Intent;

/**
 * 从相册读取二维码
 */
class ReadPhotoClickListener implements View.OnClickListener {

	private QuickpassPayActivity activity;

	ReadPhotoClickListener(QuickpassPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1000);
	}
}
