package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;
import android.widget.AdapterView;
import android.content.Intent;

/**
 * 打开某类收藏
 */
class SalesTypeClickListener implements AdapterView.OnItemClickListener {

	private FavoriteActivity activity;

	SalesTypeClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class[] lists = { FavoriteListRecommendedMessageActivity.class, FavoriteListSalesInfoActivity.class,
				FavoriteListNewestAnnouncementActivity.class, FavoriteListMerchantInfoActivity.class };
		activity.startActivity(new Intent(activity, lists[position]));
	}
}
