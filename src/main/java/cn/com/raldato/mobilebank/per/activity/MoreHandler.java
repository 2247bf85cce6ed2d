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
		activity.dialogHandler.sendEmptyMessage(0);
		DataPage page = (DataPage) msg.obj;
		if (msg.what == 1) {
			Toast.makeText(activity, "无法获取您的当前位置，请确认已开启定位", Toast.LENGTH_LONG).show();
			return;
		}
		if (page == null || !page.isSuccess()) {
			activity.pageNo--;
			Toast.makeText(activity, page == null ? "请求数据失败" : page.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		activity.syncLists();
		activity.pages.add(page);
		activity.fillListData();
		activity.itemCount = activity.dataList.size();
		activity.hasMore = true;
		activity.hasMore = activity.isEnabled();
		if (activity.hasMore) {
			activity.attachLoadMore();
		} else {
			activity.loadMoreController.remove();
		}
		if (activity.listView.getAdapter() == null || activity.listView.getAdapter() != activity.adapter) {
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
