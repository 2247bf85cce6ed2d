/*
 * Applies the result of a gift-list request to the fragment's list, chosen by the message code
 * that GiftRedumptionCallback sets. Codes 1 and 5 rebuild the adapter and append the newly
 * received page, then keep or turn off load-more. Codes 2, 3 and 4 refresh the current rows, turn
 * off load-more and show a toast. Each branch stops the list's refresh and load-more indicators;
 * for codes 1 and 5 this happens only while the fragment still has a context.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GiftListHandler extends Handler {

	final InteGralMallFragment fragment;

	GiftListHandler(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.log("MSG_LOAD_SUCCESS");
			if (fragment.context != null) {
				// The new adapter wraps the same giftMaps list that buildGiftMaps appends to next,
				// so the new page is shown even though it is added after the adapter is built.
				fragment.adapter = fragment.new GiftListAdapter(fragment.context, fragment.giftMaps, fragment.getItemLayoutId(),
						fragment.getFromKeys(), fragment.getToIds());
				fragment.adapter.notifyDataSetChanged();
				fragment.buildGiftMaps();
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.setPullLoadEnable(true);
				// Selects position size minus 5. For example, once two full pages are loaded,
				// giftMaps holds 10 entries and the selection goes to position 5.
				fragment.listView.setSelection(fragment.giftMaps.size() - 5);
				fragment.stopRefreshing();
			}
		} else if (msg.what == 2) {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			if (fragment.listView != null) {
				fragment.listView.setPullLoadEnable(false);
			}
			if (fragment.context != null) {
				Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_LONG).show();
			}
			fragment.stopRefreshing();
		} else if (msg.what == 3) {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			if (fragment.listView != null) {
				fragment.listView.setPullLoadEnable(false);
			}
			if (fragment.context != null) {
				Toast.makeText(fragment.context, "加载失败", Toast.LENGTH_LONG).show();
			}
			fragment.stopRefreshing();
		} else if (msg.what == 4) {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			if (fragment.listView != null) {
				fragment.listView.setPullLoadEnable(false);
			}
			if (fragment.context != null) {
				Toast.makeText(fragment.context, "无更多数据", Toast.LENGTH_LONG).show();
			}
			fragment.stopRefreshing();
		} else if (msg.what == 5) {
			// Last page: same as code 1, except load-more stays off because fewer than five gifts
			// came back.
			if (fragment.context != null) {
				fragment.adapter = fragment.new GiftListAdapter(fragment.context, fragment.giftMaps, fragment.getItemLayoutId(),
						fragment.getFromKeys(), fragment.getToIds());
				fragment.adapter.notifyDataSetChanged();
				fragment.buildGiftMaps();
				fragment.listView.setPullLoadEnable(false);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.setSelection(fragment.giftMaps.size() - 5);
				fragment.stopRefreshing();
			}
		}
	}
}
