package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.view.View;

/**
 * 使用优惠券: 打开条形码页
 */
class UseCouponListener implements View.OnClickListener {

	private CouponsNearbyDetailActivity activity;

	UseCouponListener(CouponsNearbyDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CouponsBarcode.class).putExtra("code", activity.couponItem.getCouponId()));
	}
}
