package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 返回医院列表
 */
class BackToListListener implements View.OnClickListener {

	private MedicineNearbyDetailActivity activity;

	BackToListListener(MedicineNearbyDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
