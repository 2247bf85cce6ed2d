package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.merchant.CouponsShare;

/**
 * 微博分享
 */
class ShareClickListener implements View.OnClickListener {

	private SalesInfoDetailActivity activity;
	private Bundle extras;

	ShareClickListener(SalesInfoDetailActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CouponsShare.class).putExtra("message",
				extras.getString(InfoDetailBaseActivity.messageTitleKey)).putExtra("image", extras.getString(InfoDetailBaseActivity.imgUrlKey)));
	}
}
