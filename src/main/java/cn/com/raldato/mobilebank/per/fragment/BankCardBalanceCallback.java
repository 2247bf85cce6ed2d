/*
 * Applies the response to a card balance query. Success writes the balance into BankCardManager
 * through updateBalance and rebuilds fragment.cardList from the manager. It then notifies the
 * pager adapter and returns the view to the requested card. Failure reloads the fragment on code
 * "005" and, in every case, hands the code and message to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class BankCardBalanceCallback extends ResponseCallback<BankCardBalance> {

    final BankFragment fragment;

    /**
     * This index is captured when the request is made and used after the adapter refresh to call
     * showBankCard.
     */
    final int position;

    BankCardBalanceCallback(BankFragment _ref, Class clazz, int position) {
        super(clazz);
        fragment = _ref;
        this.position = position;
    }

    @Override
    public void onFailure(String code, String msg) {
        // The reload happens before the error handler runs, so for "005" both actions take place,
        // in that order.
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onSuccess(BankCardBalance cardBalance) {
        BankCardManager.getInstance().updateBalance(cardBalance);
        // Passing true keeps the cards for loginType "0", which is also the default when the
        // preference is missing.
        fragment.cardList = BankCardManager.getInstance()
                .getFilteredCards(TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
        fragment.cardPagerAdapter.notifyDataSetChanged();
        fragment.showBankCard(position);
    }

}
