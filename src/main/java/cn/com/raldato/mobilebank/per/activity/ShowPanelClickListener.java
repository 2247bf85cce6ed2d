package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class ShowPanelClickListener implements View.OnClickListener{

	final LoginActivity activity;
	
	ShowPanelClickListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(View view) {
		activity.loginRoot.setVisibility(View.VISIBLE);
		activity.faceLoginLayout.setVisibility(View.GONE);
		// The validator row is shown and RefreshRunnable posted only while MBApplication.isLoggedIn;
		// otherwise the row is hidden.
		if (MBApplication.isLoggedIn)
		{
			activity.validatorLayout.setVisibility(View.VISIBLE);
			activity.handler.post(activity.new RefreshRunnable());
		}
		else
		{
			activity.validatorLayout.setVisibility(View.GONE);
		}
	}
}
