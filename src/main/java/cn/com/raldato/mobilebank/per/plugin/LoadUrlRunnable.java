/*
 * Starts loading a URL in the SysClientJsImpl WebView and then hands the given title to its
 * updataTitleInfo.
 */
package cn.com.raldato.mobilebank.per.plugin;

class LoadUrlRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String url;
	final String title;

	LoadUrlRunnable(SysClientJsImpl impl, String url, String title) {
		this.impl = impl;
		this.url = url;
		this.title = title;
	}

	@Override
	public void run() {
		impl.webView.loadUrl(url);
		impl.updataTitleInfo(title);
	}
}
