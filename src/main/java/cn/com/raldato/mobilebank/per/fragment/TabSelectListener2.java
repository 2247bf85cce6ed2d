/*
 * Handles a choice in the login-type popup. Logged-in users are routed to the fragment's account
 * handlers. Logged-out users just store the choice, set the title and rebuild the page.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;

class TabSelectListener2 implements ChangeTypePopupWindow.OnSelectListener  {
    final IndexFragmentNew fragment;

    TabSelectListener2(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSelected(int index) {
        if (UserSession.getInstance().isLoggedIn()){
            // Only indexes 0 and 1 do anything for a logged-in user.
            if (index == 0) {
                fragment.handleAccountType(UserSession.getInstance());
            }else if(index == 1){
                fragment.handleNetworkAccount(UserSession.getInstance());
            }
        }else {
            // The index is stored as text, so index 1 becomes "1". Index 0 gets the default title
            // image and any other index gets the second one.
            PreferenceHelper.putString("loginType", "" + index);
            if (index == 0) {
                fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
            } else {
                fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
            }
            fragment.restartFragment();
        }
    }
}
