/*
 * Shows a WebAmountKeyboardPopup, built on the amount keyboard layout and given the text, at the
 * bottom center of the WebView.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.keyboard.WebAmountKeyboardPopup;

class ShowAmountKeyboardRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String text;

	ShowAmountKeyboardRunnable(SysClientJsImpl impl, String text) {
		this.impl = impl;
		this.text = text;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) impl.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The system soft keyboard is hidden first so the two keyboards are not shown together.
		imm.hideSoftInputFromWindow(impl.webView.getWindowToken(), 0);
		// A new Keyboard and a new popup are built on every run.
		Keyboard mKeyboard = new Keyboard(impl.activity, R.xml.spdb_amount_keyboard);
		WebAmountKeyboardPopup mPopupKeyboard = new WebAmountKeyboardPopup(impl.activity,mKeyboard,impl.webView,text);
		mPopupKeyboard.showAtLocation(impl.webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
