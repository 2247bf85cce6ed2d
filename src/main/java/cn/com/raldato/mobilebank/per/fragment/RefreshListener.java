/*
 * Pull-to-refresh listener for the index scroll view; callback a is empty. Callback b posts two
 * runnables on a handler bound to the calling thread's looper.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Handler;

import cn.com.raldato.mobilebank.per.views.ScrollViewExt;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.f<ScrollViewExt>{
	
	RefreshListener(IndexFragmentNew indexFragment) {
		
		this.indexFragment = indexFragment;
	}

	@Override
	public void a(PullToRefreshBase<ScrollViewExt> refreshView) {}

	@Override
	public void b(PullToRefreshBase<ScrollViewExt> refreshView) {
		
		Handler handler = new Handler();
		// Both delays count from the same moment, so ScrollToBottomRunnable runs about 100 ms
		// after RefreshSetupRunnable has swapped in the pager.
		handler.postDelayed(new RefreshSetupRunnable(this), 200L);
		
		handler.postDelayed(new ScrollToBottomRunnable(this), 300L);
	}

	final IndexFragmentNew indexFragment;
}
