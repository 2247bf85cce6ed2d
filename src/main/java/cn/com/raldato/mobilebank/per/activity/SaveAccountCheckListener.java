/*
 * Mirrors the save-account checkbox into the IS_SAVE_ACC preference on every change.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.CompoundButton;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**
 * Checkbox listener for "save account" option
 */
class SaveAccountCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    SaveAccountCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PreferenceHelper.put("IS_SAVE_ACC", Boolean.valueOf(b));
        if (!b) {
            // Unchecking also blanks the stored UserNos, so no saved account remains once the
            // option is off. Checking leaves UserNos untouched.
            PreferenceHelper.put("UserNos", "");
        }
    }
}
