/*
 * Runnable that VersionCheckTask2 posts to the UI thread; it creates the update dialog builder on
 * activity3 and stores it in subPanel.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class UpdateDialogInitTask implements Runnable{
	final VersionCheckTask2 owner;

	UpdateDialogInitTask(VersionCheckTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.subPanel = new CustomDialog2.AlertDialogBuilder(this.owner.activity.activity3);
	}

}
