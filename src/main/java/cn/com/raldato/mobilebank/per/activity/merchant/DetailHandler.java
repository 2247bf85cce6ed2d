package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 医院详情的提示消息
 */
class DetailHandler extends Handler {

	private MedicineNearbyDetailActivity activity;

	DetailHandler(MedicineNearbyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
