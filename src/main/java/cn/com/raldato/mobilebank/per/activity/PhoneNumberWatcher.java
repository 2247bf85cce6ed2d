/*
 * Text watcher on the login account field that hides the soft keyboard once the field holds at
 * least 11 characters.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 手机号监听事件
 */
class PhoneNumberWatcher implements TextWatcher {

	private final LoginActivity activity;
	
	PhoneNumberWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// Length is taken from the field's full text, not from the change arguments; typing the
		// 11th digit hides the keyboard, and each later change hides it again.
		int len = activity.accountEdit.getText().toString().length();
		if (len >= 11) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					activity.accountEdit.getWindowToken(), 0);
		}

	}

	/**
	 * The before and after callbacks are required by TextWatcher and left empty.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {

	}

}
