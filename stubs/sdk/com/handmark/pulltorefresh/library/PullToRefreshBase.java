// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase (shrunk-build names): wraps a view and reports pulls past its start or end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	/** a: pulled from the start; b: pulled from the end. */
	public interface f<V extends View> {
		void a(PullToRefreshBase<V> refreshView);

		void b(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView headerText;
	private final TextView footerText;
	private Mode mode = Mode.PULL_FROM_START;
	private f<T> listener;
	private boolean overScrollEnabled = true;
	private boolean refreshing;
	private float downY;
	private CharSequence pullLabel = "下拉刷新", releaseLabel = "松开刷新", refreshingLabel = "正在刷新...";

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
		headerText = indicator(context);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		footerText = indicator(context);
	}

	private TextView indicator(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		text.setVisibility(GONE);
		super.addView(text, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	/** Whether the view is scrolled to its start, so a pull from the start may begin. */
	protected abstract boolean a();

	/** Whether the view is scrolled to its end, so a pull from the end may begin. */
	protected abstract boolean b();

	/** Children given in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return this;
	}

	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
		overScrollEnabled = enabled;
	}

	public void setOnRefreshListener(f<T> listener) {
		this.listener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Ends the refresh. */
	public void j() {
		refreshing = false;
		headerText.setVisibility(GONE);
		footerText.setVisibility(GONE);
	}

	private boolean fromStart() {
		return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
	}

	private boolean fromEnd() {
		return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = event.getY() - downY;
			return dy > 20 && fromStart() && a() || dy < -20 && fromEnd() && b();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		int min = getResources().getDisplayMetrics().densityDpi / 4;
		TextView text = dy > 0 ? headerText : footerText;
		if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			text.setText(Math.abs(dy) > min ? releaseLabel : pullLabel);
			text.setVisibility(VISIBLE);
		} else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			if (Math.abs(dy) > min && (dy > 0 ? fromStart() : fromEnd())) {
				refreshing = true;
				text.setText(refreshingLabel);
				if (listener != null) {
					if (dy > 0) {
						listener.a(this);
					} else {
						listener.b(this);
					}
				}
			} else {
				text.setVisibility(GONE);
			}
		}
		return true;
	}
}
