/*
 * Login callback like CardListLoadCallback: after a successful login it starts one query per card,
 * choosing the query by account type, and a failed login moves the pager one page on, shows the
 * error and hides loading. Here the one-pass guard is the activity's directLoaded flag.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import java.util.List;

class CardListReloadCallback implements LoginManager.LoginListener {

    final BankCardManageEditActivity activity;
    final List cards;
    final int position;

    CardListReloadCallback(BankCardManageEditActivity activity, List list, int i) {
        this.activity = activity;
        cards = list;
        position = i;
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        this.activity.cardsLoaded = false;
        this.activity.dismissLoading();
        // Once directLoaded has been set after the loop, every later success skips the queries.
        if (!this.activity.directLoaded) {
            for (int i = 0; i < this.cards.size(); ++i) {
                BankCardVo data = (BankCardVo) this.cards.get(i);
                String type = data.getAcctType();
                // Types 1 and 2 pass false as the first argument here, while type 8 still passes
                // true. Types 5 and 6 go to the fixed-deposit and national-debt queries, and any
                // other type is skipped.
                if (TextUtils.equals("1", type)) {
                    this.activity.queryAccountBalance(false, data, this.position, i);
                } else if (TextUtils.equals("2", type)) {
                    this.activity.queryAccountBalance(false, data, this.position, i);
                } else if (TextUtils.equals("8", type)) {
                    this.activity.queryAccountBalance(true, data, this.position, i);
                } else if (TextUtils.equals("5", type)) {
                    this.activity.queryFixedDeposit(data, this.position, i);
                } else if (TextUtils.equals("6", type)) {
                    this.activity.queryNationalDebt(data, this.position, i);
                }
            }
            this.activity.directLoaded = true;
        }
    }

    @Override
    public void onLoginFailure(String entity, String errorMsg) {
        // On failure the pager moves one page past the current one before the error toast and the
        // loading dialog are handled.
        this.activity.viewPager.setCurrentItem(this.activity.viewPager.getCurrentItem() + 1);
        ToastUtil.showLong(this.activity.activity, errorMsg);
        this.activity.dismissLoading();
    }
}
