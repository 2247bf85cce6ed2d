/*
 * When run, copies the location tracker's current fix into the community fragment's location
 * field.
 */
package cn.com.raldato.mobilebank.per.nearby;

class DataLoadRunnable implements Runnable {
	final FoundCommunityFragment fragment;

	DataLoadRunnable(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.location = fragment.locationHelper.getLocation();
	}
}
