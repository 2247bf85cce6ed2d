package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 上方的标签条：每页一个标题，选中的标题变色，下方的横线随页面滑动
 */
public class ViewPagerIndicator extends LinearLayout {

	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageListener;
	private Paint linePaint = new Paint();
	private float lineOffset;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		linePaint.setColor(Color.parseColor("#1565C0"));
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles.get(i));
			tab.setOnClickListener(new TabClickListener(this, i));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	public void setViewPager(ViewPager viewPager, int position) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(position);
		reset();
		selectTab(position);
	}

	void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(Color.DKGRAY);
		}
	}

	void selectTab(int position) {
		if (position < getChildCount()) {
			((TextView) getChildAt(position)).setTextColor(linePaint.getColor());
		}
	}

	void onScrolled(int position, float offset) {
		lineOffset = position + offset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			float tabWidth = getWidth() / (float) getChildCount();
			canvas.drawRect(lineOffset * tabWidth, getHeight() - 4, (lineOffset + 1) * tabWidth, getHeight(), linePaint);
		}
	}
}
