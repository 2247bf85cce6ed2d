/*
 * Stores the location helper's current reading in fragment.currentLocation, where
 * CommunityCityInfoTask reads it. A null reading leaves the field null.
 */
package cn.com.raldato.mobilebank.per.community;

class CommunityListLocationTask implements Runnable {

	final CommunityListFragment fragment;

	CommunityListLocationTask(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.currentLocation = fragment.locationHelper.getLocation();
	}
}
