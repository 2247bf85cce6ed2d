package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class ShowContentPadRunnable implements Runnable {
	final SysClientJsImpl impl;

	ShowContentPadRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.contentPadView.setVisibility(View.VISIBLE);
	}
}
