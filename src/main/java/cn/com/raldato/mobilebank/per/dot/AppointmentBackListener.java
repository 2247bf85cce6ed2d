/*
 * Click handler on the branch detail screen: if the fragment's arguments hold "NodeAppointment",
 * it opens NodeDetailBaseActivity; otherwise it finishes the host activity.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;

/*
 * 网点详情预约跳转
 */
class AppointmentBackListener implements android.view.View.OnClickListener {
	final NodeItemDetailFragment	owner;

	AppointmentBackListener(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// Null arguments count the same as a missing key, so the click just closes the host
		// activity.
		if (owner.arguments != null
				&& owner.arguments.containsKey("NodeAppointment")) {
			// The application's version code is set to 2 before the activity starts.
			MBApplication.instance.setVersionCode(2);
			Intent intent = new Intent(owner.hostActivity,
					NodeDetailBaseActivity.class);
			owner.hostActivity.startActivity(intent);
		} else {
			owner.hostActivity.finish();
		}
	}
}
