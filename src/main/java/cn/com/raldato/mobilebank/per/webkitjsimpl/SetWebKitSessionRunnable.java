package cn.com.raldato.mobilebank.per.webkitjsimpl;

import cn.com.raldato.mobilebank.per.session.SessionManager;

class SetWebKitSessionRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	SetWebKitSessionRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		impl.webView.loadUrl("javascript:" + para + "(" + SessionManager.getInstance().getUserInfo() + ")");
	}
}
