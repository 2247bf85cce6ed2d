package cn.com.raldato.mobilebank.per.activity.node;

import android.view.KeyEvent;
import android.view.View;

/**
 * 网点预约的详情: 返回我的预约(同返回键)
 */
class AppointmentClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	AppointmentClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
