/*
 * Mark-all-read button handler. When a host is attached, it asks the host for a confirmation
 * dialog with this message, passing null for the other text arguments. It wires
 * PushNewsMarkAllConfirmListener and PushNewsMarkAllCancelListener as the two actions.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

/**
 * 我的消息全部标记为已读按钮的点击事件.
 *
 */
class PushNewsMarkAllReadListener implements View.OnClickListener {

    final PushNewsListFragment pushNewsListFragment;

    PushNewsMarkAllReadListener(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (pushNewsListFragment.host != null) {
            pushNewsListFragment.host.showConfirmDialog(null, "是否确定将所有未读消息设置为已读状态",
                    null, new PushNewsMarkAllConfirmListener(this),
                    null, new PushNewsMarkAllCancelListener(this));
        }
    }
}
