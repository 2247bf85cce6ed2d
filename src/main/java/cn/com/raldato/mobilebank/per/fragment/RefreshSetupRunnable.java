/*
 * Ends the pull-to-refresh state on the index page and replaces it with a tabbed pager. Further
 * pulling is disabled, moreView is shown and refreshLayout hidden; then the pager and indicator
 * are looked up, the tabs are built and the two are connected.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.ViewPagerIndicator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshSetupRunnable implements Runnable {

	RefreshSetupRunnable(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void run() {
		
		refreshListener.indexFragment.pullRefreshScroll.j();
		refreshListener.indexFragment.pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListener.indexFragment.pullRefreshScroll.setTargetView(null);
		refreshListener.indexFragment.moreView.setVisibility(View.VISIBLE);
		refreshListener.indexFragment.refreshLayout.setVisibility(View.GONE);
		// The views are looked up on every run and stored back on the fragment, so other code
		// reading mainPager and pagerIndicator sees these instances.
		refreshListener.indexFragment.mainPager = (ViewPager) refreshListener.indexFragment.rootView.findViewById(R.id.id_vp);
		refreshListener.indexFragment.pagerIndicator = (ViewPagerIndicator) refreshListener.indexFragment.rootView.findViewById(R.id.id_indicator);
		// Order: initTabs runs before tabTitles and tabAdapter are read, and setViewPager comes
		// last, after the adapter is set, with start position 0.
		refreshListener.indexFragment.initTabs();
		refreshListener.indexFragment.pagerIndicator.setTabItemTitles(refreshListener.indexFragment.tabTitles);
		refreshListener.indexFragment.mainPager.setAdapter(refreshListener.indexFragment.tabAdapter);
		refreshListener.indexFragment.pagerIndicator.setViewPager(refreshListener.indexFragment.mainPager, 0);
	}

	final RefreshListener refreshListener;
}
