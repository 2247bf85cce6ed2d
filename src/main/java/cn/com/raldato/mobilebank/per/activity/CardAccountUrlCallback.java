/*
 * Reacts to a card being picked in the card pager by building an account-page URL for that card
 * and asking the edit activity to open it. The URL template is chosen by the card's type. Its
 * @AcctNo and @APPVERSION placeholders are then replaced with the card number and the app version.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.adapter.BankCardManageViewPageAdapter;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;

class CardAccountUrlCallback implements BankCardManageViewPageAdapter.CardSelectListener {
    final BankCardManageEditActivity activity;

    CardAccountUrlCallback(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardClick(BankCardVo bankCardVo) {
        // Stays empty for any type not handled below, and an empty URL makes the final check skip
        // opening a page.
        String url = "";
        switch (bankCardVo.getBankCardType()) {
            case -1:
                url = UrlConfig.getSecureUrl("DEPOSIT_CARD_ACCOUNT_URL").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion);
                break;

            case 1: //网银
                url = UrlConfig.getSecureUrl("NET_CARD_ACCOUNT_URL").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion);
                break;

            case 2: //借记卡
                url = UrlConfig.getSecureUrl("DEPOSIT_CARD_ACCOUNT_URL").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion);
                break;

            case 3: //信用卡
                // While MBApplication.isFirstRun is true, credit cards use a second template, and
                // that template also takes the card's book account type in place of @BookAcctType.
                if (MBApplication.isFirstRun) {
                    url = UrlConfig.getSecureUrl("CREDIT_CARD_ACCOUNT_URL2").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion).replace("@BookAcctType", bankCardVo.getBookAcctType());
                } else {
                    url = UrlConfig.getSecureUrl("CREDIT_CARD_ACCOUNT_URL").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion);
                }
                break;

            case 5://个人小微
                // Type 5 reads its template through getRootUrl rather than getSecureUrl.
                url = UrlConfig.getRootUrl("XW_MY_ACCOUNT_URL").replace("@AcctNo", bankCardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion);
                break;

            default:
                break;
        }

        // Types 2 and -1 open a page only when the activity's pendingInit flag is false; every
        // other type opens one whenever a URL was built. Example: type 2 with pendingInit true
        // builds a URL but opens nothing.
        if ((!TextUtils.isEmpty(url)) && (((bankCardVo.getBankCardType() != 2)
                && (bankCardVo.getBankCardType() != -1)) ||
                (!activity.pendingInit))) {
            activity.openAccountWebPage(url);
        }
    }
}
