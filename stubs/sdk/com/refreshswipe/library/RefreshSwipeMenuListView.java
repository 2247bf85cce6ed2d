// Stand-in for the refreshswipe library's RefreshSwipeMenuListView: a ListView with pull-down refresh, a load-more footer and a menu that a left swipe opens on a row.
package com.refreshswipe.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class RefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
	/** Refresh (e) and load-more (f) requests. */
	public interface c {
		void e();

		void f();
	}

	/** A menu button was clicked: row view, row position, its menu and the button index. */
	public interface b_2 {
		void a(SwipeMenuView view, int position, e menu, int index);
	}

	private final TextView headerText;
	private final TextView footerText;
	private boolean swipe;
	private boolean loadMore;
	private boolean refreshing;
	private boolean loading;
	private boolean noMore;
	private g menuCreator;
	private c refreshListener;
	private b_2 menuItemListener;
	private SwipeMenuView.a_2 viewChangeListener;
	private float downX, downY;

	public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setText("正在刷新...");
		headerText.setPadding(0, 20, 0, 20);
		headerText.setVisibility(GONE);
		header.addView(headerText);
		addHeaderView(header, null, false);
		footerText = new TextView(context);
		footerText.setPadding(0, 20, 0, 20);
		footerText.setText("点击加载更多");
		footerText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	public void setSwipe(boolean swipe) {
		this.swipe = swipe;
	}

	/** Mode 2 adds the load-more footer to the pull-down refresh. */
	public void setListViewMode(int mode) {
		if (mode == 2 && !loadMore) {
			loadMore = true;
			addFooterView(footerText, null, false);
		}
	}

	public void setMenuCreator(g creator) {
		menuCreator = creator;
	}

	public void setOnRefreshListener(c listener) {
		refreshListener = listener;
	}

	public void setOnMenuItemClickListener(b_2 listener) {
		menuItemListener = listener;
	}

	public void setOnGetViewChangeListener(SwipeMenuView.a_2 listener) {
		viewChangeListener = listener;
	}

	/** Ends a load-more; noMoreData shows that all rows are loaded. */
	public void a(boolean noMoreData) {
		loading = false;
		noMore = noMoreData;
		footerText.setText(noMoreData ? "没有更多了" : "点击加载更多");
	}

	/** Ends a refresh. */
	public void b(boolean success) {
		refreshing = false;
		noMore = false;
		headerText.setVisibility(GONE);
	}

	public void startRefresh() {
		if (!refreshing && refreshListener != null) {
			refreshing = true;
			headerText.setVisibility(VISIBLE);
			refreshListener.e();
		}
	}

	public void startLoadMore() {
		if (loadMore && !loading && !noMore && refreshListener != null) {
			loading = true;
			footerText.setText("正在加载...");
			refreshListener.f();
		}
	}

	void menuItemClicked(SwipeMenuView view, int position, e menu, int index) {
		if (menuItemListener != null) {
			menuItemListener.a(view, position, menu, index);
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			{
				adapter.registerDataSetObserver(new DataSetObserver() {
					public void onChanged() {
						notifyDataSetChanged();
					}

					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				});
			}

			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			public int getItemViewType(int position) {
				return adapter.getItemViewType(position);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == this
						? (LinearLayout) convertView : null;
				View content = adapter.getView(position, row != null ? row.getChildAt(0) : null, parent);
				if (menuCreator == null) {
					return content;
				}
				if (row == null) {
					row = new LinearLayout(parent.getContext());
					row.setTag(this);
				}
				row.removeAllViews();
				row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				e menu = new e();
				menuCreator.a(menu, position);
				SwipeMenuView menuView = new SwipeMenuView(parent.getContext(), menu, position, RefreshSwipeMenuListView.this);
				menuView.setVisibility(GONE);
				row.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				if (viewChangeListener != null) {
					viewChangeListener.a(menuView, position);
				}
				return row;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX, dy = event.getY() - downY;
			int min = getResources().getDisplayMetrics().densityDpi / 4;
			if (swipe && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > min) {
				View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
				if (row instanceof LinearLayout && ((LinearLayout) row).getChildAt(1) instanceof SwipeMenuView) {
					((LinearLayout) row).getChildAt(1).setVisibility(dx < 0 ? VISIBLE : GONE);
				}
			} else if (dy > min && getFirstVisiblePosition() == 0) {
				startRefresh();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
