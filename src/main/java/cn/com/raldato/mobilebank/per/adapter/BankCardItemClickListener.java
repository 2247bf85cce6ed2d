/*
 * Forwards list item taps to the listener held by a BankCardManageViewPageAdapter, reading it at
 * tap time and passing the card at the tapped position. The position indexes cards directly, so
 * that list must be the one backing the AdapterView, with no header offset.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;

import java.util.List;

/**
 * 银行卡条目点击事件监听者
 */
class BankCardItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardManageViewPageAdapter owner;
    final List cards;

    BankCardItemClickListener(BankCardManageViewPageAdapter owner, List cards) {
        this.owner = owner;
        this.cards = cards;
    }

    // 当银行卡项点击的时候执行
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            owner.listener.onCardClick((BankCardVo) cards.get(position));
        }
    }

}
