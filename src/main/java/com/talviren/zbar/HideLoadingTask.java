package com.talviren.zbar;

class HideLoadingTask implements Runnable {
	final ScanningActivity activity;

	HideLoadingTask(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}
	}
}
