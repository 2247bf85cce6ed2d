package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HidePasswdPadRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String value;

	HidePasswdPadRunnable(SysClientJsImpl impl, String value) {
		this.impl = impl;
		this.value = value;
	}

	@Override
	public void run() {
		impl.passwdPadView.setVisibility(View.GONE);
		impl.webView.loadUrl("javascript:" + impl.passwdCallback + "('" + value + "')");
	}
}
