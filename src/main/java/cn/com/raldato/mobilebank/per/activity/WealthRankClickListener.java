/*
 * Cancels the dialog, sets WEALTH_IS_SHOW to the text false, and opens the wealth ranking page as
 * a web fragment at serverRoot plus a fixed path.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * Wealth rank part click listener
 */
class WealthRankClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    WealthRankClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // This is the same preference write as the hide option, so opening the ranking page also
        // turns the wealth display off.
        PreferenceHelper.put("WEALTH_IS_SHOW", "false");
        activity.openWebFragment("我的财富榜单", (AppConfig.serverRoot + "appNew/CZJQR/cfbd.jsp"));
    }
}
