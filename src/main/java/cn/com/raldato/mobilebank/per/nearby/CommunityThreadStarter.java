/*
 * Runnable that runs a CommunityQueryTask on a new thread and keeps that thread in the fragment's
 * loadThread field; each run replaces the stored thread.
 */
package cn.com.raldato.mobilebank.per.nearby;

class CommunityThreadStarter implements Runnable {

	final FoundCommunityFragment fragment;

	CommunityThreadStarter(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.loadThread = new Thread(new CommunityQueryTask(this));
		if (fragment.loadThread != null && !fragment.loadThread.isAlive()) {
			fragment.loadThread.start();
		}
	}

}
