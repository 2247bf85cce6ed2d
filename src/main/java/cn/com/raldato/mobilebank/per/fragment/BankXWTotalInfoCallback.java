/*
 * Applies the total-info response. Success stores it in BankCardManager through updateXWTotal,
 * rebuilds fragment.cardList with the loginType filter and notifies the pager adapter. Unlike the
 * balance callbacks it holds no position, so it does not move to a card. Failure reloads the
 * fragment on code "005" and then hands every code to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWTotalInfoVo;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class BankXWTotalInfoCallback extends ResponseCallback<XWTotalInfoVo> {

    final BankFragment fragment;

    BankXWTotalInfoCallback(BankFragment _ref, Class clazz) {
        super(clazz);
        fragment = _ref;
    }

    @Override
    public void onFailure(String code, String msg) {
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onSuccess(XWTotalInfoVo totalInfo) {
        BankCardManager.getInstance().updateXWTotal(totalInfo);
        // The list is re-read from the manager after the update, so the adapter shows the new
        // totals.
        fragment.cardList = BankCardManager.getInstance()
                .getFilteredCards(TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
        fragment.cardPagerAdapter.notifyDataSetChanged();
    }

}
