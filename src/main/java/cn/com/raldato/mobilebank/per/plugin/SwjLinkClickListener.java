/*
 * Click listener, installed by PayPostTask, that loads the secure URL configured as
 * NORMAL_SYS_LINK_SWJ_URL into impl's WebView.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

import cn.com.raldato.mobilebank.config.UrlConfig;

class SwjLinkClickListener implements View.OnClickListener {

    final PayPostTask  task;

    SwjLinkClickListener(PayPostTask paypostinnertask) {
       task = paypostinnertask;
    }

    @Override
	public void onClick(View view) {
        task.impl.webView.loadUrl(UrlConfig.getSecureUrl("NORMAL_SYS_LINK_SWJ_URL"));
    }
}
