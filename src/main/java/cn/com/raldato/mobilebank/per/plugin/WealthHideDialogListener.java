/*
 * Stores the string "false" under WEALTH_IS_SHOW in PreferenceHelper, then cancels the given
 * dialog; the flag is written as text, not as a boolean.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class WealthHideDialogListener implements View.OnClickListener {
    WealthHideDialogListener(ShowWealthDialogTask owner,
                             AlertDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        PreferenceHelper.putString("WEALTH_IS_SHOW", "false");
        dialog.cancel();
    }

    final ShowWealthDialogTask owner;
    final AlertDialog dialog;
}
