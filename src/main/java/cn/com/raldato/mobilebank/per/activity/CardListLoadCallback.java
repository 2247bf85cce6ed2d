/*
 * Login callback that, after a successful login, starts one query per card in the list it was
 * given, choosing the query by the card's account type. The activity's savingsLoaded flag limits
 * this to a single pass. A failed login instead moves the pager one page on, shows the error and
 * hides the loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.util.List;

class CardListLoadCallback implements LoginManager.LoginListener {

    final BankCardManageEditActivity activity;
    final List cards;
    final int position;

    CardListLoadCallback(BankCardManageEditActivity activity, List list, int i) {
        this.activity = activity;
        this.cards = list;
        this.position = i;
    }

    @Override
    public void onLoginFailure(String entity, String errorMsg) {
        // Moves the pager to the page after the current one.
        this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() + 1);
        ToastUtil.showLong(this.activity.activity, errorMsg);
        this.activity.dismissLoading();
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Clears cardsLoaded and hides the loading dialog before any per-card query starts.
        this.activity.cardsLoaded = false;
        this.activity.dismissLoading();
        // Makes the queries run once per activity: the flag is set only after the loop, so every
        // later success skips it.
        if (!this.activity.savingsLoaded) {
            for (int i = 0; i < this.cards.size(); ++i) {
                BankCardVo data = (BankCardVo) this.cards.get(i);
                String type = data.getAcctType();
                // Types 1, 2 and 8 all query the balance with true as the first argument; 5
                // queries fixed deposits and 6 national debt. Any other type, or a null one, is
                // skipped. Each query gets the stored position and the card's index i.
                if (TextUtils.equals("1", type)) {
                    this.activity.queryAccountBalance(true, data, this.position, i);
                } else if (TextUtils.equals("2", type)) {
                    this.activity.queryAccountBalance(true, data, this.position, i);
                } else if (TextUtils.equals("8", type)) {
                    this.activity.queryAccountBalance(true, data, this.position, i);
                } else if (TextUtils.equals("5", type)) {
                    this.activity.queryFixedDeposit(data, this.position, i);
                } else if (TextUtils.equals("6", type)) {
                    this.activity.queryNationalDebt(data, this.position, i);
                }
            }

            this.activity.savingsLoaded = true;
        }

    }
}
