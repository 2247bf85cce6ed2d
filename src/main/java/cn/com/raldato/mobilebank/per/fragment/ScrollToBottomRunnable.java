/*
 * Smooth-scrolls the index scroll view's inner view to a vertical offset equal to the pull view's
 * own height, moving the content up by one visible height.
 */
package cn.com.raldato.mobilebank.per.fragment;

class ScrollToBottomRunnable implements Runnable {

	ScrollToBottomRunnable(RefreshListener refreshListener) {
		
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.indexFragment.pullRefreshScroll.getRefreshableView().smoothScrollTo(0, refreshListener.indexFragment.pullRefreshScroll.getHeight());
	}
	final RefreshListener refreshListener;
}
