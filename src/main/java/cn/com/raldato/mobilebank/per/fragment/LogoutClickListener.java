/*
 * Logs the user out from the first tip dialog: closes it, drops the app-wide cookies, clears
 * "FIRST_TO_IN" and sets "loginType" to "1".
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LogoutClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    LogoutClickListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.firstDialog.cancel();
        MBApplication.cookies = null;
        PreferenceHelper.putBoolean("FIRST_TO_IN", false);
        PreferenceHelper.putString("loginType", "1");
        // The fragment restarts last, so it sees the cleared cookies and the new login type.
        fragment.restartFragment();
    }

}
