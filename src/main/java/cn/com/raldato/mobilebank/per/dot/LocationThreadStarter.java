/*
 * Replaces the fragment's searchThread with a new thread running NearbyDataLoadTask and starts it.
 * Because the thread is freshly created, the alive check always passes.
 */
package cn.com.raldato.mobilebank.per.dot;

class LocationThreadStarter implements Runnable {

	final FoundNodeNearbyListFragment fragment;

	LocationThreadStarter(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void run() {
		this.fragment.searchThread = new Thread(new NearbyDataLoadTask(this));
		if (this.fragment.searchThread != null && !this.fragment.searchThread.isAlive()) {
			this.fragment.searchThread.start();
		}
	}
}
