package cn.com.raldato.mobilebank.per.webkitjsimpl;

class SetBarcodeRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String value;

	SetBarcodeRunnable(SysClientJsImpl impl, String value) {
		this.impl = impl;
		this.value = value;
	}

	@Override
	public void run() {
		impl.webView.loadUrl("javascript:" + impl.callbackName + "('" + value + "')");
	}
}
