package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 返回
 */
class SkinBackListener implements View.OnClickListener {

	private SkinInfoListActivity activity;

	SkinBackListener(SkinInfoListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
