package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.Toast;

/**
 * 保存二维码到相册
 */
class SettingImage2Listener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	SettingImage2Listener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			activity.saveBitmapToAlbum(activity.dateFormat.format(new java.util.Date()), QuickpassPayFeeActivity.buildShareBitmap(activity, "", ""));
		} catch (java.io.IOException e) {
			e.printStackTrace();
			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
