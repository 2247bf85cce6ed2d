package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class ShowCallNumRunnable implements Runnable {
	final SysClientJsImpl impl;

	ShowCallNumRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.callNumPadView.setVisibility(View.VISIBLE);
	}
}
