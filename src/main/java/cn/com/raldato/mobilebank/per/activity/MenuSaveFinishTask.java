/*
 * Finishes RegularFunctionActivity after MenuSaveTask has stored and broadcast the menus.
 */
package cn.com.raldato.mobilebank.per.activity;

class MenuSaveFinishTask implements Runnable {
	final MenuSaveTask task;
	MenuSaveFinishTask(MenuSaveTask t) { task = t; }
	@Override
	public void run() {
		task.activity.finish();
	}
}
