/*
 * Calls the static getFunctionData on the current thread, then posts
 * RegularFunctionAdapterSetupTask to the UI thread to build the grid.
 */
package cn.com.raldato.mobilebank.per.activity;

class RegularFunctionLoadTask implements Runnable {

	final RegularFunctionActivity activity;

	RegularFunctionLoadTask(RegularFunctionActivity activity) {
		this.activity = activity;
	}

	public void run() {
		RegularFunctionActivity.getFunctionData();
		activity.runOnUiThread(new RegularFunctionAdapterSetupTask(this));
	}
}
