package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;

class ContinueLoginListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	final LoginBean bean;
	
	ContinueLoginListener(LoginActivity loginactivity, LoginBean loginbean)
	{
		this.activity = loginactivity;
		this.bean = loginbean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Proceeds without certification whatever CheckUserU returned.
		activity.needsCertification = false;
		activity.continueLogin(bean);
	}
}
