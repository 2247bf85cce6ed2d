package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.data.model.DataPage;

/**
 * 资讯(或收藏)一页取回后: 记入各页、生成列表行、刷新列表
 */
class LoadHandler extends Handler {

	private SalesInfoListBaseActivity activity;

	LoadHandler(SalesInfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dialogHandler.sendEmptyMessage(0);
		if (msg.obj instanceof DataPage && !((DataPage) msg.obj).isSuccess()) {
			activity.pageIndex--;
			Toast.makeText(activity, ((DataPage) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		activity.pendingItems.add(msg.obj);
		activity.reload();
		if (activity.hasMoreData()) {
			activity.updateLoadMoreView();
		} else {
			activity.hideLoadMore();
		}
		if (activity.listView.getAdapter() == null || activity.pendingItems.size() == 1) {
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
