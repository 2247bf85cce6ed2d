/*
 * Sends an empty message with what 1 to the owning statement adapter's handler when the footer's
 * close control is tapped; a null handler makes the tap do nothing.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;

/**
 * 关闭查看更多点击事件图标
 */
class CloseClickListener implements View.OnClickListener {

    final AccountStatementAdapter owner;

    CloseClickListener(AccountStatementAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(1);
        }
    }

}
