/*
 * Completes a bottom-tab switch once a login succeeds. The tab's radio button id and an open
 * FragmentTransaction are captured at construction. On success, a fresh fragment for that tab
 * replaces index_container and the transaction is committed. On failure, the error message is
 * shown in a toast and loading is hidden.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.fragment.BankFragment;
import cn.com.raldato.mobilebank.per.fragment.IndexFragmentNew;
import cn.com.raldato.mobilebank.per.fragment.LifeFragment;
import cn.com.raldato.mobilebank.per.fragment.WealthFragment;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * Callback for login during tab switch.
 */
class TabSwitchLoginCallback implements LoginManager.LoginListener {
    final MainActivity activity;
    /**
     * Radio button id of the chosen tab; only the four tab ids lead to a commit.
     */
    final int index;
    /**
     * Transaction started before login, and committed only in onLoginSuccess, at most once.
     */
    final FragmentTransaction transaction;

    TabSwitchLoginCallback(final MainActivity outer, final int checkedId,
                           final FragmentTransaction ft) {
        this.activity = outer;
        this.index = checkedId;
        this.transaction = ft;
    }

    @Override
    public void onLoginSuccess(LoginBean data) {
        // Success clears the application's isLocked flag before any tab is switched.
        MBApplication.isLocked = false;
        activity.hideLoading();
        switch (index) {
            case R.id.radio_button1:
                IndexFragmentNew ifn = new IndexFragmentNew();
                // Each tab passes its position, 0 to 3 in tab order, to setUnreadCount; for
                // example, radio_button3 passes 2.
                MBApplication.instance.setUnreadCount(0);
                transaction.replace(R.id.index_container, ifn, activity.logTag);
                transaction.commit();
                break;
            case R.id.radio_button2:
                WealthFragment wealthFragment = new WealthFragment();
                MBApplication.instance.setUnreadCount(1);
                transaction.replace(R.id.index_container, wealthFragment, activity.logTag);
                transaction.commit();
                break;
            case R.id.radio_button3:
                BankFragment bankFragment = new BankFragment();
                MBApplication.instance.setUnreadCount(2);
                transaction.replace(R.id.index_container, bankFragment, activity.logTag);
                transaction.commit();
                break;
            case R.id.radio_button4:
                LifeFragment lifeFragment = new LifeFragment();
                MBApplication.instance.setUnreadCount(3);
                transaction.replace(R.id.index_container, lifeFragment, activity.logTag);
                transaction.commit();
                break;
            // An unknown id leaves the transaction uncommitted and the current fragment in place.
            default:
                break;
        }
    }

    @Override
    public void onLoginFailure(String errorCode, String errorMsg) {
        ToastUtil.showSingleToast(activity, errorMsg);
        activity.hideLoading();
    }
}
