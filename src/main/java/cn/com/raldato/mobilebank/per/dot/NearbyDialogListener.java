/*
 * Dialog button handler for the nearby branch list that opens the system location settings through
 * MBApplication using the host activity, whichever button was pressed.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

/*
 * 定位设置对话框监听
 */
class NearbyDialogListener implements DialogInterface.OnClickListener {
	final FoundNodeNearbyListFragment	owner;

	NearbyDialogListener(FoundNodeNearbyListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 进入系统定位设置页面
		MBApplication.openLocationSettings(owner.hostActivity);
	}
}
