/*
 * Handler that reacts only to what 1, the code CityGeocodeTask sends after storing a city, by
 * calling the fragment's loadByKeyword. Other messages are ignored.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final FoundNodeNearbyListFragment fragment;

	RefreshHandler(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.fragment.loadByKeyword();
		}
	}
}
