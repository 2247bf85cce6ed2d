/*
 * Exits the app when the dialog button is clicked. It clears footprint login info when that
 * feature is on, cleans up through ScreenUtils and stops ProcessService. It then marks the
 * service's static flags as not foreground and destroyed, and finally exits through ActivityStack.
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

class WealthLogoutDialogListener implements DialogInterface.OnClickListener {
    final WealthFragment fragment;

    WealthLogoutDialogListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Footprint login info is cleared only when AppConfig.footprintEnabled is set.
        if (AppConfig.footprintEnabled) {
            Logger2.verbose("sessionID", "session logout");
            CsiiWatcher.bindLoginInfo("", "");
        }
        ScreenUtils.cleanUp(fragment.activity);
        // 停止后台服务
        fragment.activity.stopService(new Intent(fragment.activity, ProcessService.class));
        // The flags are set after stopService and before exitApp, so they already read as stopped
        // when the activities close.
        ProcessService.foreground = false;
        ProcessService.destroyed = true;
        ActivityStack.getInstance().exitApp();
    }
}
