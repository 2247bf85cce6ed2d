/*
 * Reports a check-button tap to BankCardAdapter2's callback with the bound card and whether its
 * number equals the default number captured at bind time; a null callback ignores the tap.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;

/**
 * 默认卡点击监听器
 */
class DefaultCardClickListener implements View.OnClickListener {

    final BankCardAdapter2 owner;
    final BankCardVo card;
    final String defaultAccountNo;

    DefaultCardClickListener(BankCardAdapter2 owner, BankCardVo card, String defaultAccountNo) {
        this.owner = owner;
        this.card = card;
        this.defaultAccountNo = defaultAccountNo;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            // TextUtils.equals treats two nulls as equal, so a card with no number counts as
            // matching when no default is set.
            owner.callback.onSelected(card, v, TextUtils.equals(card.getBankCardNumberl(), defaultAccountNo));
        }
    }

}
