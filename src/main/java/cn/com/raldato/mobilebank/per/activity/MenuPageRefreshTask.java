/*
 * Delayed step of message 2016: moves the grid to its last page and marks it, so with three pages
 * index 2 is selected.
 */
package cn.com.raldato.mobilebank.per.activity;

class MenuPageRefreshTask implements Runnable {
	final MenuMessageHandler handler;
	MenuPageRefreshTask(MenuMessageHandler h) { handler = h; }
	@Override
	public void run() {
		handler.activity.gridViewPager.setCurrentItem(handler.activity.gridViewPager.getPageCount() - 1);
		handler.activity.updateRegularButtonState(handler.activity.gridViewPager.getPageCount() - 1);
	}
}
