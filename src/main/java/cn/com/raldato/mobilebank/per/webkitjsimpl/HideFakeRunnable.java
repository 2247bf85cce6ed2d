package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HideFakeRunnable implements Runnable {
	final SysClientJsImpl impl;

	HideFakeRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
	}

	@Override
	public void run() {
		// 隐藏页面顶部的标题栏
		impl.rootLayout.getChildAt(0).setVisibility(View.GONE);
	}
}
