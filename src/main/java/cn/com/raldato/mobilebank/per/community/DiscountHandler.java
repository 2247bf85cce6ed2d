/*
 * Turns the result code from DiscountLoadTask into list updates on the handler's thread. Code 1
 * builds the discount rows, creates the adapter on the first success or refreshes it afterwards,
 * and restores the saved scroll position. Every other code ends the refresh and shows a toast
 * chosen by the code. Past the guards, every path disables pull-to-load-more. Nothing happens once
 * the fragment has lost its context or list view.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DiscountHandler extends Handler {

	final CommunityDiscountFragment fragment;

	DiscountHandler(CommunityDiscountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// This guard drops messages that arrive after the fragment's context or list view was
		// cleared.
		if (fragment.context == null || fragment.listView == null) return;
		if (msg.what == 1) {
			// If discountMaps is null, the method returns without calling onRefreshComplete.
			if (fragment.context == null || fragment.discountMaps == null) return;
			fragment.fillDiscountList();
			if (fragment.adapter == null) {
				// The adapter is built only on the first success, from the fragment's item layout
				// and key-to-id mapping. Later successes just notify the existing adapter.
				fragment.adapter = fragment.new DiscountAdapter(fragment.context, fragment.discountMaps, fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.listView.setPullLoadEnable(false);
			// pageIndex and pageOffset come from DiscountScrollListener, so the list returns to
			// the row where scrolling last stopped.
			fragment.listView.setSelectionFromTop(fragment.pageIndex, fragment.pageOffset);
			fragment.onRefreshComplete();
		} else if (msg.what == 2) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			// Code 2 covers a STATUS other than "1", a protocol error or a JSON error, yet the
			// user only sees a no-data message.
			Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			Toast.makeText(fragment.context, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
		} else if (msg.what == 2) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			Toast.makeText(fragment.context, "系统通信协议异常", Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			Toast.makeText(fragment.context, "数据解析失败", Toast.LENGTH_LONG).show();
		} else if (msg.what == 4) {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			// Code 4 is the loader's reply for an empty List.
			Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
		} else {
			fragment.onRefreshComplete();
			fragment.listView.setPullLoadEnable(false);
			// Any code not matched above gets the generic failure toast.
			Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
		}
	}
}
