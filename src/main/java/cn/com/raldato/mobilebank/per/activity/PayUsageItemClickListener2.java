/*
 * Opens the usage instructions in ComWebviewActivity for any tapped item in the intro popup, then
 * dismisses the popup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;

class PayUsageItemClickListener2 implements AdapterView.OnItemClickListener {
	final SNPayActivity activity;
	PayUsageItemClickListener2(SNPayActivity a) { activity = a; }
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(activity, ComWebviewActivity.class);
		Bundle bundle = new Bundle();
		// Both branches are identical, so every position gets the same title and URL.
		switch (i) {
			case 0:
				bundle.putString("title", "使用说明");
				// The @APP_VERSION token in the configured secure URL is replaced by
				// AppConfig.appVersion before it is passed as the "url" extra.
				bundle.putString("url",UrlConfig.getSecureUrl("PAY_USE_INTRODUCE_URL").replace("@APP_VERSION", AppConfig.appVersion));
				break;
			default:
				bundle.putString("title", "使用说明");
				bundle.putString("url",UrlConfig.getSecureUrl("PAY_USE_INTRODUCE_URL").replace("@APP_VERSION", AppConfig.appVersion));
				break;
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.introPopup.dismiss();
	}
}
