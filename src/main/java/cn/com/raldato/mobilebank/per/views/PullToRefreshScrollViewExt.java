package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 包着 ScrollViewExt 的上拉视图；只有设了目标视图（首页头部）时才可从底部上拉
 */
public class PullToRefreshScrollViewExt extends PullToRefreshBase<ScrollViewExt> {

	private View targetView;

	public PullToRefreshScrollViewExt(Context context) {
		super(context);
	}

	public PullToRefreshScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollViewExt createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollViewExt(context);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean a() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean b() {
		ScrollViewExt scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		return targetView != null && (child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight());
	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	public void resetScrollPosition() {
		getRefreshableView().scrollToTop();
	}
}
