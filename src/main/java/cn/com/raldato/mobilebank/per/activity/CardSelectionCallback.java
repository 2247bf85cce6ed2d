/*
 * Card-selection callback that asks the edit activity to show its set-default dialog for the
 * chosen card and view. It acts only when the visible flag is false and does nothing when it is
 * true.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.adapter.BankCardAdapter2;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;

class CardSelectionCallback implements BankCardAdapter2.OnCardSelectListener {
    final BankCardManageEditActivity activity;

    CardSelectionCallback(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BankCardVo bankCardVo, View view, boolean visible) {
        if (!visible) {
            activity.showSetDefaultDialog(bankCardVo, view);
        }
    }
}
