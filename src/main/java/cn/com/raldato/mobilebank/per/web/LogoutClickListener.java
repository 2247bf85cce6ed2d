/*
 * Confirm action of BrowserViewClient's SSL error dialog that ends the app. When footprint
 * recording is on, it first binds empty login info; it then clears the screen cache, stops
 * ProcessService, marks its static foreground and destroyed flags, resets the UserSession and asks
 * ActivityStack to exit.
 */
package cn.com.raldato.mobilebank.per.web;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.sylador.spdb.footprint.CsiiWatcher;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final BrowserViewClient client;

    LogoutClickListener(BrowserViewClient client) {
      this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {	    										
			//csii session 记录
			if(AppConfig.footprintEnabled){
				Logger2.verbose("sessionID", "session logout");
				CsiiWatcher.bindLoginInfo("", "");
			}   								
			ScreenUtils.clearCache(client.activity);
			client.activity.stopService(new Intent(client.activity,ProcessService.class));
			ProcessService.foreground = false;
			ProcessService.destroyed = true;		
		  // The session is reset before exitApp, so it is already empty while the activities
		  // finish.
		  UserSession.getInstance().reset();			
		  ActivityStack.getInstance().exitApp();
    }
}
