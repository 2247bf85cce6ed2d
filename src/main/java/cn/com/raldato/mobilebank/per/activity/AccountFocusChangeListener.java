/*
 * Clears the account field whenever a focus change finds that field focused and non-empty, so the
 * user starts from an empty entry.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * 获得焦点时清空用户名
 */
class AccountFocusChangeListener implements View.OnFocusChangeListener{

	private final LoginActivity activity;
	
	AccountFocusChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		String account = activity.accountEdit.getText().toString();

		// Focus is read from the field itself, not from the hasFocus argument, and an empty field
		// is left untouched.
		if (activity.accountEdit.hasFocus() && account.length() > 0) {
			activity.accountEdit.setText("");
		}

	}

}
