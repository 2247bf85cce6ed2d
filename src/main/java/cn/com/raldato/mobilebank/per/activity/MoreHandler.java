package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.data.model.DataPage;

/**
 * 一页取回后: 记入各页、生成列表行、刷新列表与"加载更多"
 */
class MoreHandler extends Handler {

	private InfoListBaseActivity activity;

	MoreHandler(InfoListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		InfoListBaseActivity a = activity;
		a.dialogHandler.sendEmptyMessage(0);
		DataPage page = (DataPage) msg.obj;
		if (msg.what == 1) {
			Toast.makeText(a, "无法获取您的当前位置，请确认已开启定位", Toast.LENGTH_LONG).show();
			return;
		}
		if (page == null || !page.isSuccess()) {
			a.pageNo--;
			Toast.makeText(a, page == null ? "请求数据失败" : page.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		a.syncLists();
		a.pages.add(page);
		a.fillListData();
		a.itemCount = a.dataList.size();
		a.hasMore = true;
		a.hasMore = a.isEnabled();
		if (a.hasMore) {
			a.attachLoadMore();
		} else {
			a.loadMoreController.remove();
		}
		if (a.listView.getAdapter() == null || a.listView.getAdapter() != a.adapter) {
			a.listView.setAdapter(a.adapter);
		}
		a.adapter.notifyDataSetChanged();
	}
}
