package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按: 选择对该项的操作
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private FavoriteListBaseActivity activity;

	ItemLongClickListener(FavoriteListBaseActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pendingIndex = position;
		activity.showDialog(1000);
		return true;
	}
}
