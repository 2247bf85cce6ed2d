package cn.com.raldato.mobilebank.per.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表: 在顶部下拉超过 60 像素松手时刷新, 滑到底部或点击底部"加载更多"时加载下一页.
 * 刷新提示是列表的第 0 行(头部), 一直在列表中, 只在刷新时显示, 所以数据行从 position 1 起.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface XListViewListener extends IXListViewListener {
	}

	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private final TextView headerView;
	private final TextView footerView;
	private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading;
	private String refreshTime;
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, 20, 0, 20);
		headerView.setVisibility(GONE);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 30, 0, 30);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? VISIBLE : GONE);
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setVisibility(GONE);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setText("查看更多");
		}
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && pullRefreshEnable && !refreshing && !loading && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > 60 && listener != null) {
				refreshing = true;
				headerView.setText(refreshTime == null ? "正在刷新..." : "正在刷新...  上次更新: " + refreshTime);
				headerView.setVisibility(VISIBLE);
				listener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
