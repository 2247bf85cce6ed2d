package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.view.View;

/**
 * 返回产品列表
 */
class DetailLeftButtonListener implements View.OnClickListener {

	private ProductDetailActivity activity;

	DetailLeftButtonListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
