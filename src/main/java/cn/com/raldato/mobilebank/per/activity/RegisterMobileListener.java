/*
 * Confirm handler for the signing prompt from LoginHandler's case 3. It closes the dialog and
 * opens ComWebviewActivity on the mobile banking signing page.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * 点击手机银行签约弹出的对话框的“确定”按钮
 */
class RegisterMobileListener implements DialogInterface.OnClickListener{

	final LoginHandler loginHandler;
	
	RegisterMobileListener(LoginHandler loginHandler)
	{
		this.loginHandler = loginHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    	Intent intent = new Intent(this.loginHandler.activity, ComWebviewActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("title", "手机银行签约");
    	// The number comes from the static LoginActivity.mobileNo field and is added as a mobileNo
    	// query parameter after the secure UserRegister URL.
    	bundle.putString("url", UrlConfig.getSecureUrl("UserRegister") + "&mobileNo=" + LoginActivity.mobileNo);
    	intent.putExtras(bundle);
    	this.loginHandler.activity.startActivity(intent);
	}
}
