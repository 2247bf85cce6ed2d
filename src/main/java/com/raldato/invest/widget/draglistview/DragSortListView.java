package com.raldato.invest.widget.draglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place or removed. A controller (usually a
 * DragSortController set as touch listener) starts a drag with startDrag; while dragging, a float
 * view follows the finger and the drop reports the data positions (headers not counted) to the
 * DropListener.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/** Makes the view that follows the finger during a drag. */
	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDestroyFloatView(View floatView);
	}

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;
	private FloatViewManager mFloatViewManager;
	private boolean mDragEnabled = true;

	private View mFloatView;
	private View mHiddenRow;
	/** Flat list position of the dragged row, -1 when no drag runs. */
	private int mDragPos = -1;
	private int mFloatTop;
	private int mTouchOffset;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		mRemoveListener = l;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		mFloatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	public boolean isDragging() {
		return mDragPos != -1;
	}

	private boolean isDataPosition(int position) {
		return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
	}

	/**
	 * Starts dragging the row at the flat position; touchY is where the finger is. Returns false
	 * when dragging is off or the position is a header, footer or off screen.
	 */
	public boolean startDrag(int position, int touchY) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (!mDragEnabled || isDragging() || row == null || !isDataPosition(position) || mFloatViewManager == null) {
			return false;
		}
		mFloatView = mFloatViewManager.onCreateFloatView(position);
		if (mFloatView == null) {
			return false;
		}
		mFloatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		mFloatView.layout(0, 0, row.getWidth(), row.getHeight());
		mDragPos = position;
		mTouchOffset = touchY - row.getTop();
		mFloatTop = row.getTop();
		mHiddenRow = row;
		row.setVisibility(View.INVISIBLE);
		invalidate();
		return true;
	}

	/** Removes the row at the flat position through the RemoveListener. */
	public void removeItem(int position) {
		if (mRemoveListener != null && isDataPosition(position)) {
			mRemoveListener.remove(position - getHeaderViewsCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mFloatTop = y - mTouchOffset;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			stopDrag(y, true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag(y, false);
			break;
		}
		return true;
	}

	/** Ends the drag; with drop set, the row goes to the data position under y (clamped to the data rows). */
	private void stopDrag(int y, boolean drop) {
		int from = mDragPos - getHeaderViewsCount();
		mHiddenRow.setVisibility(View.VISIBLE);
		int to = pointToPosition(getWidth() / 2, y);
		if (to == INVALID_POSITION) {
			to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		to = Math.max(getHeaderViewsCount(), Math.min(to, getCount() - getFooterViewsCount() - 1))
				- getHeaderViewsCount();
		mFloatViewManager.onDestroyFloatView(mFloatView);
		mFloatView = null;
		mHiddenRow = null;
		mDragPos = -1;
		if (drop && mDropListener != null) {
			mDropListener.drop(from, to);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mFloatView != null) {
			canvas.save();
			canvas.translate(0, mFloatTop);
			mFloatView.draw(canvas);
			canvas.restore();
		}
	}
}
