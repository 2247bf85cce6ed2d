/*
 * Handles the result of setting a default card, reading the card and the activity through the
 * click listener that created it. Success records the card number as the default account in the
 * shared LoginBean, marks page 0 as checked in the pager adapter, hides loading and shows a
 * success toast. Failure hides loading and shows a failure toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.DefaultAccountSetter;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SetDefaultCardCallback implements DefaultAccountSetter.DefaultAccountCallback {
    final SetDefaultCardClickListener owner;

    SetDefaultCardCallback(SetDefaultCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        this.owner.activity.dismissLoading();
        ToastUtil.showSingleToast(this.owner.activity.activity, "默认卡设置失败");
    }

    @Override
    public void onSuccess(String result) {
        LoginBean.getInstances().setDefaultAcctNo(this.owner.card.getBankCardNumberl());
        this.owner.activity.pageAdapter.setCardChecked(0, this.owner.activity.pendingInit);
        this.owner.activity.dismissLoading();
        ToastUtil.showSingleToast(this.owner.activity.activity, "默认卡设置成功");
    }
}
