package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 详情页的提示消息
 */
class ExclusiveSalesInfoDetailHandler extends Handler {

	private ExclusiveSalesInfoDetailActivity activity;

	ExclusiveSalesInfoDetailHandler(ExclusiveSalesInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
