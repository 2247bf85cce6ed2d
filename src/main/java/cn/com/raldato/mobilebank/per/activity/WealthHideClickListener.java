/*
 * Stores WEALTH_IS_SHOW as the text false, not a boolean, and then cancels the dialog. The show
 * listener writes the same key with true.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * Wealth hide click listener
 */
class WealthHideClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    WealthHideClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.put("WEALTH_IS_SHOW", "false");
        dialog.cancel();
    }
}
