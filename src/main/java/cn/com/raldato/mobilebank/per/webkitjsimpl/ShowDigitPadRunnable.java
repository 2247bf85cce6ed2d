package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class ShowDigitPadRunnable implements Runnable {
	final SysClientJsImpl impl;

	ShowDigitPadRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.digitPad.callback = impl.callbackName;
		impl.digitPadView.setVisibility(View.VISIBLE);
	}
}
