/*
 * Click handler for the login button that forwards every click to LoginActivity.onLoginClick,
 * whatever the view.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener{

	final LoginActivity activity;
	
	LoginButtonClickListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(View view) {
			activity.onLoginClick();
	}
}
