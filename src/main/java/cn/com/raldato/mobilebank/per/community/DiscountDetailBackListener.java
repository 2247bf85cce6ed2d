/*
 * Click listener that closes the discount detail screen by finishing its activity.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class DiscountDetailBackListener implements View.OnClickListener {

	final DiscountDetailActivity activity;

	DiscountDetailBackListener(DiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
