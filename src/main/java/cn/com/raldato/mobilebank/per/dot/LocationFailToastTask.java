/*
 * Runnable that shows a long toast on the search fragment's context saying the current location
 * could not be obtained.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.Toast;

/**
 * 获取坐标点失败
 */
class LocationFailToastTask implements Runnable {
	final NodeSearchFragment	owner;

	LocationFailToastTask(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		Toast.makeText(owner.context, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG)
				.show();
	}
}
