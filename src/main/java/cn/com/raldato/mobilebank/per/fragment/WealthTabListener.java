/*
 * Handles a choice in the type popup. For a logged-in user, index 0 runs checkAccountState, index
 * 1 runs checkNetAccount, and other indexes do nothing. Otherwise the index is stored as
 * loginType, the title background is switched and backToWealth reloads the wealth page.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;

class WealthTabListener implements ChangeTypePopupWindow.OnSelectListener {
    final WealthFragment fragment;

    WealthTabListener(WealthFragment wealthFragment) {
        fragment = wealthFragment;
    }

    @Override
    public void onSelected(int index) {
        if (UserSession.getInstance().isLoggedIn()) {
            // 已登录
            if (index == 0) {
                fragment.checkAccountState(UserSession.getInstance());
            } else if (index == 1) {
                fragment.checkNetAccount(UserSession.getInstance());
            }
        } else {
            // 未登录
            PreferenceHelper.putString("loginType", index + "");
            // Only index 0 gets the first title background; every other index, not just 1, gets
            // the second.
            if (index == 0) {
                fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
            } else {
                fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
            }
            fragment.backToWealth();
        }
    }
}
