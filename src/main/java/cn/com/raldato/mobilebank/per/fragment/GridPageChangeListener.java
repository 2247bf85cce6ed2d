/*
 * Forwards page selections from the index grid pager to IndexFragmentNew.onPositionChanged with
 * the selected position; scroll-state and scroll-offset callbacks are deliberately empty.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.widget.SPDBIndexGridViewPager;

class GridPageChangeListener implements SPDBIndexGridViewPager.GridPageListener {

	GridPageChangeListener(IndexFragmentNew indexFragment) {
		this.indexFragment = indexFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		
		indexFragment.onPositionChanged(position);
	}

	final IndexFragmentNew indexFragment;
}
