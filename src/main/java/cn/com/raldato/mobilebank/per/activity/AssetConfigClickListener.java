/*
 * Handles a click inside a dialog shown by the main activity by cancelling that dialog and then
 * opening the asset configuration page as a web fragment.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;

/**
 * Click listener for asset config
 */
class AssetConfigClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    AssetConfigClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // The URL is AppConfig.serverRoot joined to a fixed relative path by plain concatenation,
        // with no separator added here.
        activity.openWebFragment("资产配置", (AppConfig.serverRoot + "appNew/CZJQR/lczs.jsp"));
    }
}
