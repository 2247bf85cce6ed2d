package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HideDigitPadRunnable implements Runnable {
	final SysClientJsImpl impl;

	HideDigitPadRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.digitPadView.setVisibility(View.GONE);
	}
}
