/*
 * Runnable that asks the capture fragment to show its loading state, so it can be posted to the UI
 * thread.
 */
package com.talviren.zbar;

class CaptureResumeTask implements Runnable {
	final CaptureFragment fragment;
	
	CaptureResumeTask(CaptureFragment newFragment) {
		this.fragment = newFragment;
	}
	
	@Override
	public void run() {
		this.fragment.showLoading();
	}
}
