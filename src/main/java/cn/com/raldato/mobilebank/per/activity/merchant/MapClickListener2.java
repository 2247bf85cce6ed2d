package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.view.View;

/**
 * 在地图上查看医院
 */
class MapClickListener2 implements View.OnClickListener {

	private MedicineNearbyDetailActivity activity;

	MapClickListener2(MedicineNearbyDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.webmap").putExtra("posX", activity.posX)
				.putExtra("posY", activity.posY).putExtra("title", activity.merchantInfo.getShopName()));
	}
}
