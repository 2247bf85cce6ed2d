/*
 * Runnable that asks the search fragment's location helper for the current position and stores it
 * in tencentLocation.
 */
package cn.com.raldato.mobilebank.per.dot;

/**
 * 获取坐标点
 */
class LocationFetchTask implements Runnable {
	final NodeSearchFragment	owner;

	LocationFetchTask(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		// Fetch current position
		owner.tencentLocation = owner.locationHelper.getLocation();
	}
}
