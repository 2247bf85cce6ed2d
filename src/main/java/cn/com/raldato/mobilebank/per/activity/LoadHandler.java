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
		SalesInfoListBaseActivity a = activity;
		a.dialogHandler.sendEmptyMessage(0);
		if (msg.obj instanceof DataPage && !((DataPage) msg.obj).isSuccess()) {
			a.pageIndex--;
			Toast.makeText(a, ((DataPage) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		a.pendingItems.add(msg.obj);
		a.reload();
		if (a.hasMoreData()) {
			a.updateLoadMoreView();
		} else {
			a.hideLoadMore();
		}
		if (a.listView.getAdapter() == null) {
			a.listView.setAdapter(a.adapter);
		}
		a.adapter.notifyDataSetChanged();
		a.refreshHandler.sendEmptyMessage(0);
	}
}
