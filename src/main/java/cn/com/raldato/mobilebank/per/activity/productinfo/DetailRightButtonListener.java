package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.view.View;

/**
 * 返回产品列表
 */
class DetailRightButtonListener implements View.OnClickListener {

	private ProductDetailActivity activity;

	DetailRightButtonListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
