/*
 * Calls the page function named by impl.pendingCallback with one escaped string, by loading a
 * javascript: URL in the WebView.
 */
package cn.com.raldato.mobilebank.per.plugin;

class ExecJsArgRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String text;

	ExecJsArgRunnable(SysClientJsImpl impl, String text) {
		this.impl = impl;
		this.text = text;
	}

	@Override
	public void run() {
		impl.webView.loadUrl("javascript:" + impl.pendingCallback + "('" + escapeJs(text) + "')");
	}

	private static String escapeJs(String s) {
		String value = String.valueOf(s);
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
