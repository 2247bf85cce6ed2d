/*
 * Carries one row's view, position and item so a tap on a child view reaches an
 * OnItemViewClickListener with that row's context. ClickableListAdapter creates a new instance for
 * each bound child, so the captured values match the row's latest bind.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;

/**
 * 回调点击侦听者
 */
class CallbackClickListener implements View.OnClickListener {

    final ClickableListAdapter owner;
    final ClickableListAdapter.OnItemViewClickListener clickListener;
    final View itemView;
    final Integer position;
    final Object item;

    CallbackClickListener(ClickableListAdapter owner, ClickableListAdapter.OnItemViewClickListener clickListener, View itemView, Integer position,
            Object item) {
        this.owner = owner;
        this.clickListener = clickListener;
        this.itemView = itemView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        clickListener.onItemChildClick(itemView, v, position, item);
    }

}
