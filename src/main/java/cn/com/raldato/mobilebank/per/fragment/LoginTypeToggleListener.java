/*
 * Shows the fragment's popup menu under the title bar, passing true when the stored loginType is
 * "0" or missing, since a missing value defaults to "0".
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginTypeToggleListener implements View.OnClickListener {
    final BankFragment bankFragment;

    LoginTypeToggleListener(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        bankFragment.popupMenu.showWithState(bankFragment.titleBarLayout, TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
    }
}
