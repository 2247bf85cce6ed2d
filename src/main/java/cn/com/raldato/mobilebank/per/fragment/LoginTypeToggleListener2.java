/*
 * Title-bar click handler that shows titlePopupWindow anchored at titleBarLayout. It passes true
 * when the stored loginType is "0" or missing, and false for any other value.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginTypeToggleListener2 implements View.OnClickListener {
    final IndexFragmentNew fragment;
    LoginTypeToggleListener2(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.titlePopupWindow.showWithState(this.fragment.titleBarLayout, TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
    }
}
