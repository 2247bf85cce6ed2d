package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/** 验证码文本监听事件*/
class CaptchaCodeWatcher implements TextWatcher {

	final LoginActivity activity;

	CaptchaCodeWatcher(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
	                          int before, int count) {
		// Measures the captcha field rather than s; from 4 characters on, the soft keyboard is
		// hidden, as the account watcher does.
		int length = activity.validatorEdit.getText().toString().length();
		if (length >= 4) {
			// 收回软键盘
			InputMethodManager imm = (InputMethodManager) activity.context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.validatorEdit.getWindowToken(), 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
