package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;

/**
 * 刷新
 */
class NewsRefreshListener implements View.OnClickListener {

	private NewsAnnouncementInfoListActivity activity;

	NewsRefreshListener(NewsAnnouncementInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
