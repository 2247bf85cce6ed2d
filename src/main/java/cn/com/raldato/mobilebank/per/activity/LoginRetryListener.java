/*
 * Retry button handler that hands the LoginBean captured at construction back to
 * LoginActivity.retryLogin and does nothing with the dialog itself.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;

class LoginRetryListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	final LoginBean bean;
	
	LoginRetryListener(LoginActivity loginActivity, LoginBean loginBean){
		this.activity = loginActivity;
		this.bean = loginBean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.retryLogin(bean);	 	   
	}	
}
