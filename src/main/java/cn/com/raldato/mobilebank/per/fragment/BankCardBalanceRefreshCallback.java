/*
 * Completes a balance refresh for one card. On success it stores the result through
 * BankCardManager.updateWxtBalance, rebuilds fragment.cardList with the loginType filter, notifies
 * the pager adapter and shows the card at the saved position. On failure it hides the loading
 * indicator, reloads the fragment for code "005" and forwards the error to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class BankCardBalanceRefreshCallback extends ResponseCallback<BankCardBalance> {

    final BankFragment fragment;

    /**
     * This pager index is kept from the request and passed to showBankCard once the refreshed list
     * is in the adapter.
     */
    final int position;

    BankCardBalanceRefreshCallback(BankFragment _ref, Class clazz, int position) {
        super(clazz);
        fragment = _ref;
        this.position = position;
    }

    @Override
    public void onFailure(String code, String msg) {
        // The loading indicator is dismissed before the reload and the error handler run.
        fragment.dismissLoading();
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onSuccess(BankCardBalance cardBalance) {
        BankCardManager.getInstance().updateWxtBalance(cardBalance);
        // The list is fetched again from the manager, so the adapter sees the refreshed balance
        // after notifyDataSetChanged.
        fragment.cardList = BankCardManager.getInstance()
                .getFilteredCards(TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
        fragment.cardPagerAdapter.notifyDataSetChanged();

        fragment.showBankCard(position);
    }

}
