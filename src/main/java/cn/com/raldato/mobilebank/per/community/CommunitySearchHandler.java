/*
 * Handler for the community search fragment that turns a load's result code into UI. Code 1 fills
 * the data and either creates the search adapter or refreshes the existing one, then restores the
 * scroll position. Codes 2, 3 and 4, and any code not matched, show a long toast.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunitySearchHandler extends Handler {

	final CommunitySearchListFragment fragment;

	CommunitySearchHandler(CommunitySearchListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {

		// Messages that arrive after the fragment's context or list view is gone are dropped, so
		// no toast or adapter call is made without them.
		if (fragment.context == null || fragment.listView == null)
			return;
		else {
			if (msg.what == 1) {
				if (fragment.context != null && fragment.dataList != null) {

					fragment.fillCommunityData();

					if (fragment.adapter == null) {
						// The adapter is created once and then reused, so later loads only need
						// notifyDataSetChanged.
						fragment.adapter = fragment.new SearchAdapter(fragment.context,
								fragment.dataList, fragment.getItemLayoutId(), fragment.getFromKeys(),
								fragment.getToViewIds());

						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.adapter.notifyDataSetChanged();
					}

					// pageIndex is used as the item position and pageSize as the pixel offset from
					// the top.
					fragment.listView.setSelectionFromTop(fragment.pageIndex, fragment.pageSize);
				}
			}

			else if (msg.what == 2) {
				Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 3) {
				Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 3) {
				Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 2) {
				Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 1) {
				Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == 4) {
				Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
			}

			else {
				Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
			}
		}
	}

}
