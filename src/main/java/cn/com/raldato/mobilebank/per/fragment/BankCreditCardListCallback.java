/*
 * Finishes the credit-card list request made during a login. Both outcomes hide the loading
 * indicator, save the login info with the held LoginBean and refresh the card list, so the flow
 * goes on even when this request fails.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.entitiy.login.CreditCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class BankCreditCardListCallback extends ResponseCallback<CreditCardList> {

    final BankFragment fragment;

    final LoginBean loginBean;

    BankCreditCardListCallback(BankFragment _ref, Class clazz, LoginBean _loginbean) {
        super(clazz);
        fragment = _ref;
        loginBean = _loginbean;
    }

    @Override
    public void onFailure(String code, String msg) {
        fragment.dismissLoading();
        // On failure, saveLoginInfo gets null for its card-list argument.
        fragment.saveLoginInfo(loginBean, null);
        fragment.refreshCardList();
    }

    @Override
    public void onSuccess(CreditCardList creditCardList) {
        fragment.dismissLoading();
        fragment.saveLoginInfo(loginBean, creditCardList);
        fragment.refreshCardList();
    }

}
