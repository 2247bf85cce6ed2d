/*
 * Reacts to a login result for the bank card edit screen, reading and writing flags on that
 * activity. On success it hides the loading indicator and requests a credit balance for every card
 * in the list; on failure it moves the view pager forward one page and shows the error message.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.util.List;

/**
 * Login callback that queries the balance of each card once, after login succeeds.
 */
class BankCardQueryCallback implements LoginManager.LoginListener {

    final BankCardManageEditActivity activity;
    final List list;
    final int index;

    BankCardQueryCallback(BankCardManageEditActivity activity, List list, int index) {
        this.activity = activity;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        activity.cardsLoaded = false;
        activity.dismissLoading();
        if (!activity.creditLoaded) {
            for (int i = 0; i < list.size(); i++) {
                activity.queryCreditBalance((BankCardVo) list.get(i), index, i);
            }
            // Set only after the loop, so later login successes on the same activity send no
            // repeat balance queries.
            activity.creditLoaded = true;
        }
    }

    @Override
    public void onLoginFailure(String errorCode, String errorMsg) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        ToastUtil.showLong(activity.activity, errorMsg);
        activity.dismissLoading();
    }
}
