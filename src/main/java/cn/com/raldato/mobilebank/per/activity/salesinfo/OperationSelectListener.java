package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.DialogInterface;

/**
 * 0: 删除该项; 1: 全部删除
 */
class OperationSelectListener implements DialogInterface.OnClickListener {

	private FavoriteListBaseActivity activity;

	OperationSelectListener(FavoriteListBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.saveFavorite(activity.pendingIndex);
		} else {
			activity.saveAllFavorites();
		}
	}
}
