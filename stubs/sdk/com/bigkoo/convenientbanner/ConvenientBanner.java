// Stand-in for ConvenientBanner: a ViewPager of the pages its holders make, with dot indicators and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.a.a_2;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout implements Runnable {
	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager pager;
	private final LinearLayout indicator;
	private a_2 creator;
	private List<T> data = new ArrayList<T>();
	private OnItemClickListener itemClickListener;
	private long turningMillis;

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(indicator, lp);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				markIndicator(position);
			}
		});
	}

	public ConvenientBanner setPages(a_2 holderCreator, List<T> pages) {
		creator = holderCreator;
		data = pages;
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return data.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@SuppressWarnings("unchecked")
			public Object instantiateItem(ViewGroup container, final int position) {
				Holder<T> holder = (Holder<T>) creator.b();
				View view = holder.createView(getContext());
				holder.UpdateUI(getContext(), position, data.get(position));
				view.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(position);
						}
					}
				});
				container.addView(view);
				return view;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		notifyDataSetChanged();
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		indicator.setLayoutParams(lp);
		return this;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void notifyDataSetChanged() {
		if (pager.getAdapter() != null) {
			pager.getAdapter().notifyDataSetChanged();
		}
		indicator.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			TextView dot = new TextView(getContext());
			dot.setText("●");
			dot.setPadding(4, 0, 4, 4);
			indicator.addView(dot);
		}
		markIndicator(pager.getCurrentItem());
	}

	private void markIndicator(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((TextView) indicator.getChildAt(i)).setTextColor(i == position ? 0xffffffff : 0x80ffffff);
		}
	}

	public ConvenientBanner startTurning(long millis) {
		turningMillis = millis;
		removeCallbacks(this);
		postDelayed(this, millis);
		return this;
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	@Override
	public void run() {
		if (data.size() > 0) {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
		}
		postDelayed(this, turningMillis);
	}
}
