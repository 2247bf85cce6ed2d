package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 地图: 优惠券详情看商户位置; 商户列表切换到地图模式
 */
class MapClickListener implements View.OnClickListener {

	private Activity activity;

	MapClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity instanceof CouponsNearbyDetailActivity) {
			CouponsNearbyDetailActivity a = (CouponsNearbyDetailActivity) activity;
			a.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.webmap").putExtra("posX", a.longitude)
					.putExtra("posY", a.latitude).putExtra("title", a.couponItem.getShopName()));
		} else {
			MerchantNearbyListActivity a = (MerchantNearbyListActivity) activity;
			a.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.map")
					.putExtra("businessType", a.businessType).putExtra("range", a.searchRange).putExtra("nearby", true));
		}
	}
}
