/*
 * Runs the page's clearWaitPanel() script function in the SysClientJsImpl WebView by loading a
 * javascript: URL.
 */
package cn.com.raldato.mobilebank.per.plugin;

class ClearWaitPanelRunnable implements Runnable {
	final SysClientJsImpl impl;

	ClearWaitPanelRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.webView.loadUrl("javascript:clearWaitPanel()");
	}
}
