package com.raldato.invest.widget.slideretrun;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a swipe that starts at an enabled edge slides the content away and,
 * past a third of the width, finishes the activity; a shorter swipe slides it back.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;
	public static final int EDGE_RIGHT = 2;

	private Activity mActivity;
	private View mContentView;
	private int mEdgeFlags = EDGE_LEFT;
	private boolean mEnable = true;
	private final int mEdgeSize;
	private final int mTouchSlop;
	/** Edge the current swipe started from, 0 when none. */
	private int mTrackingEdge;
	private float mDownX;

	public SwipeBackLayout(Context context) {
		super(context);
		mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlags = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * Moves the activity's content into this layout and puts the layout in its place. The content
	 * takes the theme's window background, since the window itself is transparent.
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decorChild.setBackgroundResource(background);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	public void scrollToFinishActivity() {
		int width = getWidth();
		float target = (mTrackingEdge == EDGE_RIGHT) ? -width : width;
		mContentView.animate().translationX(target).withEndAction(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}).start();
	}

	private int edgeAt(float x) {
		if ((mEdgeFlags & EDGE_LEFT) != 0 && x < mEdgeSize) {
			return EDGE_LEFT;
		}
		if ((mEdgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - mEdgeSize) {
			return EDGE_RIGHT;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mTrackingEdge = edgeAt(mDownX);
		}
		return mTrackingEdge != 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEnable || mTrackingEdge == 0) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - mDownX;
		dx = mTrackingEdge == EDGE_LEFT ? Math.max(0, dx) : Math.min(0, dx);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mContentView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(dx) > getWidth() / 3) {
				scrollToFinishActivity();
			} else {
				mContentView.animate().translationX(0).start();
			}
			mTrackingEdge = 0;
			break;
		}
		return true;
	}
}
