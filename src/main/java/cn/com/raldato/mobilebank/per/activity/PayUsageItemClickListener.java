/*
 * Handles a tap on a row of the QR pay screen's introduction list. It opens ComWebviewActivity
 * with a fixed title and the PAY_USE_INTRODUCE_URL address, then closes introPopup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;

class PayUsageItemClickListener implements AdapterView.OnItemClickListener {

	final QRCodePayActivity activity;

	PayUsageItemClickListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		Intent innerIntent = new Intent(activity, ComWebviewActivity.class);
		Bundle bundle = new Bundle();
		// Position 0 and the default case put the same title and URL, so every row opens the same
		// page.
		switch (i) {
			case 0:
				bundle.putString("title", "使用说明");
				// The @APP_VERSION placeholder in the configured URL is replaced with
				// AppConfig.appVersion before the URL goes into the bundle.
				bundle.putString("url",
					UrlConfig.getSecureUrl("PAY_USE_INTRODUCE_URL")
							.replace("@APP_VERSION", AppConfig.appVersion));
				break;
			default:
				bundle.putString("title", "使用说明");
				bundle.putString("url",
					UrlConfig.getSecureUrl("PAY_USE_INTRODUCE_URL")
							.replace("@APP_VERSION", AppConfig.appVersion));
				break;
		}
		innerIntent.putExtras(bundle);
		activity.startActivity(innerIntent);
		// The popup is dismissed only after startActivity has been called.
		activity.introPopup.dismiss();
	}
}
