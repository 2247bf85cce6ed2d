/*
 * Applies a selection from ChangeTypePopupWindow to BankFragment. When logged in, it collapses
 * cards and runs the network or peracc check for position 0 or 1 on the UserSession instance; when
 * logged out, it saves the position as loginType and retitles the screen.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;

class ModeSwitchCallback implements ChangeTypePopupWindow.OnSelectListener {
    private final BankFragment fragment;

    ModeSwitchCallback(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        if (fragment.loggedIn) {
            fragment.collapseCards();
            if (position == 0) {
                // Both checks restart from the first card; positions other than 0 and 1 only
                // collapse cards.
                fragment.selectedCardIndex = 0;
                fragment.onNetworkCheck(UserSession.getInstance());
            } else if (position == 1) {
                fragment.selectedCardIndex = 0;
                fragment.onPeraccCheck(UserSession.getInstance());
            }
        } else {
            // Stored as text, so position 1 becomes "1"; any non-zero position takes the branch
            // with task 1.
            PreferenceHelper.putString("loginType", "" + position);
            if (position == 0) {
                fragment.notLoginExplainText.setText("欢迎使用\n浦发手机银行！");
                fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
                fragment.startLoadingTask(2);
            } else {
                fragment.notLoginExplainText.setText("欢迎使用\n浦发直销银行！");
                fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
                fragment.startLoadingTask(1);
            }
        }
    }
}
