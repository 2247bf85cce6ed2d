/*
 * Handler for the more-recommendations fragment that applies a load result to its pull-to-load
 * list. On code 1 it builds a fresh adapter over the data list, fills that list, attaches the
 * adapter and restores the scroll position saved by the scroll listener. Every other code shows a
 * long toast. Apart from code 1 with a null data list, each path turns pull-to-load off and calls
 * onLoadFinished.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MoreCommunityRecommendHandler extends Handler {

	final MoreCommunityRecommendFragment fragment;

	MoreCommunityRecommendHandler(MoreCommunityRecommendFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment's context or list view is gone are dropped
		// without touching the UI.
		if (fragment.context == null || fragment.listView == null)
			return;
		else {
			if (msg.what == 1) {
				if (fragment.context != null && fragment.dataList != null) {

					fragment.adapter = fragment.new RecommendAdapter(fragment.context, fragment.dataList,
							fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());

					fragment.listView.setPullLoadEnable(false);
					fragment.adapter.notifyDataSetChanged();
					fragment.fillDataList();
					// The adapter is attached only after fillDataList, so the list view reads the
					// filled data when it is set.
					fragment.listView.setAdapter(fragment.adapter);
					// loadedCount and pageCount hold the first visible position and its pixel top,
					// saved by the scroll listener when scrolling stops.
					fragment.listView.setSelectionFromTop(fragment.loadedCount, fragment.pageCount);
					fragment.onLoadFinished();
				}
			}

			else if (msg.what == 2) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 3) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 3) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 2) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 1) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 4) {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
			}

			else {
				fragment.onLoadFinished();
				fragment.listView.setPullLoadEnable(false);
				Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
			}
		}

	}

}
