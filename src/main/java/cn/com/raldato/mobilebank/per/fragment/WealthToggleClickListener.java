/*
 * Opens the fragment's type popup anchored to the title bar layout. It tells showWithState whether
 * the stored loginType is "0", which is also the default when none is saved.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class WealthToggleClickListener implements View.OnClickListener {
    final WealthFragment fragment;

    WealthToggleClickListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.showWithState(fragment.titleBarLayout, TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
    }
}
