/*
 * Reads a position from the fragment's locationHelper into currentLocation, the value
 * CityGeocodeTask uses unless it is null.
 */
package cn.com.raldato.mobilebank.per.dot;

class NodeLocationLoader implements Runnable {

	final FoundNodeNearbyListFragment fragment;

	NodeLocationLoader(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void run() {
		this.fragment.currentLocation = this.fragment.locationHelper.getLocation();
	}
}
