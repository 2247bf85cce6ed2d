/*
 * Closes the owner's progress dialog if one is showing and clears the shared field;
 * dismissProgress runs this on the main thread.
 */
package com.garnevex.face.vservice;

class DismissProgressRunnable implements Runnable {
	final VtmWork owner;

	DismissProgressRunnable(VtmWork owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.cancel();
			owner.progressDialog = null;
		}
	}
}
