package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 常用功能编辑表格: 每页 2 行 4 列, 左右滑动翻页; 长按进入编辑模式(显示删除角标), 编辑模式下拖动格子调整顺序.
 */
public class SPDBDraggableGridViewPager extends ViewGroup {

	public interface PageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public interface PageMoveListener {
		void onItemMove(int fromPosition, int toPosition);
	}

	private static final int COLUMNS = 4, ROWS = 2, PAGE_SIZE = COLUMNS * ROWS;
	private ListAdapter adapter;
	private PageChangeListener pageListener;
	private PageMoveListener moveListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private int currentPage;
	private boolean editMode;
	private int dragPosition = -1;
	private float downX, downY;
	private boolean moved;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			int position = positionAt(downX, downY);
			if (position < 0) {
				return;
			}
			editMode = true;
			dragPosition = position;
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemLongClick(null, getChildAt(position), position, position);
			}
		}
	};
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshViews();
		}
	};

	public SPDBDraggableGridViewPager(Context context) {
		super(context);
	}

	public SPDBDraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		refreshViews();
		currentPage = 0;
		scrollTo(0, 0);
	}

	private void refreshViews() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		if (currentPage >= getPageCount()) {
			setCurrentItem(getPageCount() - 1);
		}
		requestLayout();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public int getPageCount() {
		return adapter == null ? 0 : (adapter.getCount() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	public int getCurrentItem() {
		return currentPage;
	}

	public void setCurrentItem(int page) {
		currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
		if (pageListener != null) {
			pageListener.onPageSelected(currentPage);
		}
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		this.pageListener = listener;
	}

	public void setOnRearrangeListener(PageMoveListener listener) {
		this.moveListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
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
			int page = i / PAGE_SIZE, row = i % PAGE_SIZE / COLUMNS, column = i % COLUMNS;
			int left = page * width + column * cellWidth, top = row * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/** 触点所在格子的位置, 没有格子时为 -1. */
	private int positionAt(float x, float y) {
		if (getWidth() == 0 || getHeight() == 0) {
			return -1;
		}
		int column = (int) (x * COLUMNS / getWidth()), row = (int) (y * ROWS / getHeight());
		int position = currentPage * PAGE_SIZE + Math.min(row, ROWS - 1) * COLUMNS + Math.min(column, COLUMNS - 1);
		return position < getChildCount() ? position : -1;
	}

	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		moved = false;
		dragPosition = editMode ? positionAt(downX, downY) : -1;
		removeCallbacks(longPress);
		postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
	}

	/** 格子自己的点击(如删除角标)照常处理, 移动超过 20 像素后由本控件接管. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 20)) {
			moved = true;
			removeCallbacks(longPress);
			return true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(longPress);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 20) {
				moved = true;
				removeCallbacks(longPress);
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (dragPosition >= 0 && moved) {
				int to = positionAt(ev.getX(), ev.getY());
				if (to >= 0 && to != dragPosition && moveListener != null) {
					moveListener.onItemMove(dragPosition, to);
				}
			} else if (moved) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > getWidth() / 6) {
					setCurrentItem(currentPage + (dx < 0 ? 1 : -1));
				}
			} else if (dragPosition < 0 || !editMode) {
				int position = positionAt(downX, downY);
				if (position >= 0 && itemClickListener != null) {
					itemClickListener.onItemClick(null, getChildAt(position), position, position);
				}
			}
			dragPosition = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			dragPosition = -1;
			break;
		}
		return true;
	}
}
