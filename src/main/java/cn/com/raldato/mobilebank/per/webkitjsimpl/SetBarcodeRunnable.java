package cn.com.raldato.mobilebank.per.webkitjsimpl;

import org.json.JSONObject;

class SetBarcodeRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String value;

	SetBarcodeRunnable(SysClientJsImpl impl, String value) {
		this.impl = impl;
		this.value = value;
	}

	@Override
	public void run() {
		impl.webView.loadUrl("javascript:" + impl.callbackName + "(" + JSONObject.quote(String.valueOf(value)) + ")");
	}
}
