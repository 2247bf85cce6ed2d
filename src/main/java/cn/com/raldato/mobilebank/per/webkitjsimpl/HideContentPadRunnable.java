package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HideContentPadRunnable implements Runnable {
	final SysClientJsImpl impl;

	HideContentPadRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.contentPadView.setVisibility(View.GONE);
	}
}
