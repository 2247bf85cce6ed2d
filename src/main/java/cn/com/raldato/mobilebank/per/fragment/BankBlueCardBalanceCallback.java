/*
 * Handles the response to a balance query for one card in the fragment's pager. On success it
 * stores the returned balance in the shared BankCardManager, rebuilds fragment.cardList and
 * refreshes the pager adapter. It then shows the card at the remembered position. On failure it
 * reloads the fragment for code "005" and then passes every error to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankBlueCardBalance;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class BankBlueCardBalanceCallback extends ResponseCallback<BankBlueCardBalance> {

    final BankFragment fragment;

    /**
     * This is the pager index of the card whose balance was requested, reused unchanged to show
     * that card again after the list is rebuilt.
     */
    final int position;

    BankBlueCardBalanceCallback(BankFragment _ref, Class clazz, int position) {
        super(clazz);
        fragment = _ref;
        this.position = position;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (TextUtils.equals("005", code))
            fragment.reloadFragment();
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onSuccess(BankBlueCardBalance blueCardBalance) {
        BankCardManager.getInstance().updateBlueCardBalance(blueCardBalance);
        // The filter flag is true only when the stored loginType is "0", which is also the value
        // read when none is stored.
        fragment.cardList = BankCardManager.getInstance()
                .getFilteredCards(TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
        fragment.cardPagerAdapter.notifyDataSetChanged();

        fragment.showBankCard(position);
    }

}
