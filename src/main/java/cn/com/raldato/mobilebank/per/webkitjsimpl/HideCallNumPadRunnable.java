package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HideCallNumPadRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String value;

	HideCallNumPadRunnable(SysClientJsImpl impl, String value) {
		this.impl = impl;
		this.value = value;
	}

	@Override
	public void run() {
		impl.callNumPadView.setVisibility(View.GONE);
		impl.webView.loadUrl("javascript:" + impl.callNumCallback + "('" + value + "')");
	}
}
