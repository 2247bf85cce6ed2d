/*
 * Sends an empty message with what 0 to the owning statement adapter's handler when "view more" is
 * tapped; a null handler makes the tap do nothing.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;

/**
 * 查看更多点击事件
 */
class MoreClickListener implements View.OnClickListener {

    final AccountStatementAdapter owner;

    MoreClickListener(AccountStatementAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(0);
        }
    }
}
