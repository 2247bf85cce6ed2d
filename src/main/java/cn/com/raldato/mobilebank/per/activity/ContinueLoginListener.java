/*
 * Dialog handler that clears needsCertification and then resumes login with the stored LoginBean.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;

class ContinueLoginListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	final LoginBean bean;
	
	ContinueLoginListener(LoginActivity loginActivity, LoginBean loginBean)
	{
		this.activity = loginActivity;
		this.bean = loginBean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// This flag is cleared before continueLogin runs, so the resumed login does not ask for
		// certification again.
		activity.needsCertification = false;
		activity.continueLogin(bean);
	}
}
