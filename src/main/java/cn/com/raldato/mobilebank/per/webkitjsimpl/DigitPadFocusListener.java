package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.view.View;

class DigitPadFocusListener implements View.OnFocusChangeListener {
	final SysClientJsImpl impl;

	DigitPadFocusListener(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			impl.hideDigitPad(true);
		}
	}
}
