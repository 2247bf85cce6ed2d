/*
 * Dialog handler that clears the typed password, calls saveCookies, and opens ComWebviewActivity
 * on the secure ModifyPwd page.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * 清空密码并打开密码修改页面
 */
class ModifyPasswordListener implements DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	ModifyPasswordListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.passwordEdit.setText("");
		activity.saveCookies();
		Intent intent = new Intent(activity, ComWebviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "密码修改");
		// The @appVersion placeholder in the ModifyPwd URL is replaced with AppConfig.appVersion;
		// ComWebviewActivity receives the page through the title and url extras.
		bundle.putString("url", 	UrlConfig.getSecureUrl("ModifyPwd").replace("@appVersion",AppConfig.appVersion));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
