/*
 * Click listener that loads the root URL looked up under OTHERPAGE into the WebView of the owning
 * UpdateTitleBarTask's client.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

import cn.com.raldato.mobilebank.config.UrlConfig;

class OtherPageClickListener implements View.OnClickListener {
	final UpdateTitleBarTask owner;

	OtherPageClickListener(UpdateTitleBarTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.client.webView.loadUrl(UrlConfig.getRootUrl("OTHERPAGE"));
	}
}
