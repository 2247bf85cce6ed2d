package cn.com.raldato.mobilebank.per.webkitjsimpl;

class SetAccountButtonHeightRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String divId;

	SetAccountButtonHeightRunnable(SysClientJsImpl impl) {
		this(impl, "accountButton");
	}

	SetAccountButtonHeightRunnable(SysClientJsImpl impl, String divId) {
		this.impl = impl;
		this.divId = divId;
	}

	@Override
	public void run() {
		// 按钮区占网页可见高度(CSS像素)的三分之一
		int height = (int) (impl.webView.getHeight() / impl.context.getResources().getDisplayMetrics().density / 3);
		impl.webView.loadUrl("javascript:document.getElementById('" + divId + "').style.height='" + height + "px'");
	}
}
