/*
 * Dialog button listener that makes its card the default account. It shows a loading dialog, then
 * sends the card number through a new DefaultAccountSetter along with a SetDefaultCardCallback,
 * which hides the loading dialog again on both success and failure.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.login.DefaultAccountSetter;

class SetDefaultCardClickListener implements android.content.DialogInterface.OnClickListener {
    final BankCardManageEditActivity activity;
    final BankCardVo card;

    SetDefaultCardClickListener(BankCardManageEditActivity activity, BankCardVo bankCardVo) {
        this.activity = activity;
        card = bankCardVo;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        DefaultAccountSetter setter = new DefaultAccountSetter();
        // Loading is shown before the request starts, so either callback path has a dialog to
        // dismiss.
        activity.showLoading("加载中...");
        setter.setDefaultAccount(activity.activity, card.getBankCardNumberl()
                , new SetDefaultCardCallback(this));
    }

}
