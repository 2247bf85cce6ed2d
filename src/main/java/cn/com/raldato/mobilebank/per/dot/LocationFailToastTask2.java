/*
 * Runnable that uses the fragment's context to show a long toast saying the current position could
 * not be obtained and asking the user to reload.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.Toast;

class LocationFailToastTask2 implements Runnable {

	final FoundNodeNearbyListFragment fragment;

	LocationFailToastTask2(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void run() {
		Toast.makeText(this.fragment.context, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG).show();
	}
}
