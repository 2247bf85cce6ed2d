package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of the ViewPager (titles from the adapter's getPageTitle); the tab
 * of the current page is highlighted and tapping a tab selects its page.
 */
public class SPDBPagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public SPDBPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public SPDBPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTabs(position);
				if (delegatePageListener != null) {
					delegatePageListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrollStateChanged(state);
				}
			}
		});
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 24, 24, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		updateTabs(pager.getCurrentItem());
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#1565C0") : Color.GRAY);
		}
	}
}
