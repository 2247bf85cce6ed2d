/*
 * Closes the clicked dialog and opens ComWebviewActivity with the signing title and the bare
 * secure UserRegister URL.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * 打开手机银行签约页面（不带手机号）
 */
class RegisterNoMobileListener implements DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	RegisterNoMobileListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    	Intent intent = new Intent(activity, ComWebviewActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("title", "手机银行签约");
    	// Unlike RegisterMobileListener, this appends no mobileNo parameter, so the page gets no
    	// phone number from the login screen.
    	bundle.putString("url", UrlConfig.getSecureUrl("UserRegister"));
    	intent.putExtras(bundle);
    	activity.startActivity(intent);
	}
}
