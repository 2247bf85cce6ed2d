/*
 * Logout confirmation handler for LifeFragment that ends the session in a fixed sequence. It
 * clears the footprint login binding when AppConfig.footprintEnabled is set, runs
 * ScreenUtils.onLogout, stops ProcessService and sets its static flags, then calls ActivityStack's
 * exitApp.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.sylador.spdb.footprint.CsiiWatcher;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final LifeFragment lifeFragment;
    
    LogoutDialogListener(LifeFragment fragment) {
        this.lifeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppConfig.footprintEnabled) {
            Logger2.verbose("sessionID", "session logout");
            CsiiWatcher.bindLoginInfo("", "");
        }
        ScreenUtils.onLogout(lifeFragment.activity);
        lifeFragment.activity.stopService(new Intent(lifeFragment.activity, ProcessService.class));
        ProcessService.foreground = false;
        ProcessService.destroyed = true;
        // exitApp runs last, after the service is stopped and its flags are set.
        ActivityStack.getInstance().exitApp();
    }
}
