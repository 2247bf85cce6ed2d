package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 刷新皮肤列表
 */
class SkinRefreshListener implements View.OnClickListener {

	private SkinInfoListActivity activity;

	SkinRefreshListener(SkinInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadSkinInfo();
	}
}
