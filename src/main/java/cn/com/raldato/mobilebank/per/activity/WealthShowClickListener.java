/*
 * Writes the text true under WEALTH_IS_SHOW and cancels the dialog. It is the counterpart of the
 * hide and ranking listeners, which write false to the same key.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * Wealth show click listener
 */
class WealthShowClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    WealthShowClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.put("WEALTH_IS_SHOW", "true");
        dialog.cancel();
    }
}
