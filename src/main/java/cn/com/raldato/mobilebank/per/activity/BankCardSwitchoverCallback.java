/*
 * Receives the outcome of a LoginManager switch request for the bank-card edit screen. On failure
 * it moves the pager back one page and shows the error. On success it marks cards as loaded and,
 * when entries come back, asks the activity for totals of the first entry's master id. Both paths
 * end by dismissing the loading indicator.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWEntCifListVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWSwitchoverVo;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * 银行卡切换回调实现
 */
class BankCardSwitchoverCallback implements LoginManager.SwitchListener {
    
    final BankCardManageEditActivity activity;
    
    BankCardSwitchoverCallback(BankCardManageEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitchFailure(String e, String errorMessage) {
        this.activity.viewPager.setCurrentItem(this.activity.viewPager
                .getCurrentItem() - 1);
        ToastUtil.showLong(this.activity.context, errorMessage);
        this.activity.dismissLoading();
    }
    
    @Override
    public void onSwitchSuccess(XWSwitchoverVo result,
            XWEntCifListVo entsList) {
        this.activity.cardsLoaded = true;
        // Only the first loop-result entry is queried. A null list, a null loop result or an empty
        // one skips the query, but loading is still dismissed and cardsLoaded stays true.
        if ((entsList != null)
                && (entsList.getLoopResult() != null)
                && !entsList.getLoopResult().isEmpty()) {
            this.activity
                    .queryTotalInfo(entsList.getLoopResult().get(0).getMasterId());
        }
        this.activity.dismissLoading();
    }
}
