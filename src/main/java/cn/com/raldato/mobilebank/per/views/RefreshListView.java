package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.raldato.mobilebank.per.xlistview.XListView;

/**
 * XListView under the names MyFootprintActivity uses: setOnRefreshListener, onRefreshComplete.
 */
public class RefreshListView extends XListView {

	public interface OnRefreshListener extends IXListViewListener {
	}

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		setXListViewListener(listener);
	}

	public void onRefreshComplete() {
		stopRefresh();
		stopLoadMore();
	}
}
