package com.raldato.invest.widget.draglistview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Touch listener of a DragSortListView: a touch on a row's drag handle starts a drag (at once, on
 * the first move, or on a long press, by the drag init mode), and a tap on a row's remove view
 * removes the row. It also makes the float view, a snapshot of the dragged row.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;
	public static final int CLICK_REMOVE = 0;

	private final DragSortListView mDslv;
	private final GestureDetector mDetector;
	private final int mTouchSlop;
	private int mDragHandleId;
	private int mClickRemoveId;
	private boolean mRemoveEnabled;
	private boolean mSortEnabled = true;
	private int mDragInitMode = ON_DOWN;
	private int mRemoveMode = CLICK_REMOVE;

	/** Row whose handle or remove view was touched, -1 when none. */
	private int mHandlePos = -1;
	private int mRemovePos = -1;
	private int mDownX, mDownY;

	public DragSortController(DragSortListView dslv) {
		mDslv = dslv;
		mTouchSlop = ViewConfiguration.get(dslv.getContext()).getScaledTouchSlop();
		mDetector = new GestureDetector(dslv.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (mDragInitMode == ON_LONG_PRESS && mHandlePos != -1) {
					mDslv.startDrag(mHandlePos, mDownY);
				}
			}
		});
	}

	public void setDragHandleId(int id) {
		mDragHandleId = id;
	}

	public void setClickRemoveId(int id) {
		mClickRemoveId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		mRemoveEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		mSortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
		mDragInitMode = mode;
	}

	public void setRemoveMode(int mode) {
		mRemoveMode = mode;
	}

	/** Flat position of the row whose view with the id lies under (x, y), or -1. */
	private int viewIdHitPosition(int id, int x, int y) {
		int pos = mDslv.pointToPosition(x, y);
		View row = mDslv.getChildAt(pos - mDslv.getFirstVisiblePosition());
		View v = row == null ? null : row.findViewById(id);
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return -1;
		}
		Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
		if (v != row && v.getParent() != null) {
			((android.view.ViewGroup) row).offsetDescendantRectToMyCoords(v, r);
		}
		r.offset(row.getLeft(), row.getTop());
		return r.contains(x, y) ? pos : -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (!mDslv.isDragEnabled() || mDslv.isDragging()) {
			return false;
		}
		mDetector.onTouchEvent(ev);
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			mHandlePos = mSortEnabled ? viewIdHitPosition(mDragHandleId, x, y) : -1;
			mRemovePos = mRemoveEnabled && mRemoveMode == CLICK_REMOVE ? viewIdHitPosition(mClickRemoveId, x, y) : -1;
			if (mHandlePos != -1 && mDragInitMode == ON_DOWN) {
				return mDslv.startDrag(mHandlePos, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mHandlePos != -1 && mDragInitMode == ON_DRAG
					&& Math.abs(y - mDownY) > mTouchSlop) {
				return mDslv.startDrag(mHandlePos, y);
			}
			if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
				mRemovePos = -1;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mRemovePos != -1 && mRemovePos == viewIdHitPosition(mClickRemoveId, x, y)) {
				mDslv.removeItem(mRemovePos);
				mRemovePos = -1;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public View onCreateFloatView(int position) {
		View row = mDslv.getChildAt(position - mDslv.getFirstVisiblePosition());
		if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		ImageView iv = new ImageView(mDslv.getContext());
		iv.setImageBitmap(bitmap);
		return iv;
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		if (floatView instanceof ImageView) {
			((ImageView) floatView).setImageDrawable(null);
		}
	}
}
