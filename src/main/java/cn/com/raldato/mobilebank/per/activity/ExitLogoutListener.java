/*
 * Exit handler on the login screen that shuts the app down. When AppConfig.sessionActive is set,
 * it first clears the login info bound to CsiiWatcher. It then releases screen resources, stops
 * ProcessService, calls ActivityStack's exitApp and finishes the login activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.sylador.spdb.footprint.CsiiWatcher;

class ExitLogoutListener implements android.content.DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	ExitLogoutListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	if (AppConfig.sessionActive) {
			Logger2.verbose("sessionID", "session logout");
			CsiiWatcher.bindLoginInfo("", "");
		}
		ScreenUtils.release(activity.activity);
		activity.stopService(new Intent(activity, ProcessService.class));
		// The static flags are set right after stopService, so any code that reads them treats the
		// service as stopped and not in the foreground.
		ProcessService.foreground = false;
		ProcessService.destroyed = true;
		ActivityStack.getInstance().exitApp();
		activity.finish();
	}
}
