package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 首页功能表格：适配器的格子按每页 2 行 4 列排开，左右滑动翻页
 */
public class SPDBIndexGridViewPager extends ViewGroup {

	public interface GridPageListener {
		void onPageScrollStateChanged(int state);

		void onPageScrolled(int position, float offset, int offsetPixels);

		void onPageSelected(int position);
	}

	private static final int COLUMNS = 4, ROWS = 2;
	private ListAdapter adapter;
	private GridPageListener pageListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private int currentPage;
	private float downX;

	public SPDBIndexGridViewPager(Context context) {
		super(context);
	}

	public SPDBIndexGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		currentPage = 0;
		scrollTo(0, 0);
	}

	public int getPageCount() {
		return adapter == null ? 0 : (adapter.getCount() + COLUMNS * ROWS - 1) / (COLUMNS * ROWS);
	}

	public void setOnPageChangeListener(GridPageListener listener) {
		this.pageListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 格子被点击时由适配器调用 */
	public void onItemClick(int position) {
		if (itemClickListener != null && position < getChildCount()) {
			itemClickListener.onItemClick(null, getChildAt(position), position, adapter.getItemId(position));
		}
	}

	public void setCurrentPage(int page) {
		currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
		if (pageListener != null) {
			pageListener.onPageSelected(currentPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cellHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(cellHeight * ROWS, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, cellWidth = width / COLUMNS, cellHeight = (b - t) / ROWS;
		for (int i = 0; i < getChildCount(); i++) {
			int page = i / (COLUMNS * ROWS), row = i % (COLUMNS * ROWS) / COLUMNS, column = i % COLUMNS;
			int left = page * width + column * cellWidth, top = row * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 30;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > getWidth() / 6) {
				setCurrentPage(currentPage + (dx < 0 ? 1 : -1));
			}
		}
		return true;
	}
}
