package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class HideKeyboardRunnable implements Runnable {
	final SysClientJsImpl impl;

	HideKeyboardRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		for (View pad : new View[] { impl.digitPadView, impl.contentPadView, impl.passwdPadView, impl.callNumPadView }) {
			if (pad != null) {
				pad.setVisibility(View.GONE);
			}
		}
		impl.digitPadShowing = false;
	}
}
