/*
 * Title-bar click handler that toggles BankCardManageEditActivity between viewing and editing: it
 * swaps the right button label, flips pendingInit and passes the new state to the page adapter for
 * position 0.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class EditModeToggleListener implements View.OnClickListener {

    final BankCardManageEditActivity activity;

    EditModeToggleListener(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the adapter exists are ignored, so the label and the flag cannot drift
        // apart.
        if (activity.pageAdapter != null) {
            // The label names the next action: leaving edit mode shows "编辑" again, entering it
            // shows "完成".
            if (activity.pendingInit) {
                activity.titleBar.setRightButton(null, "编辑");
            } else {
                activity.titleBar.setRightButton(null, "完成");
            }
            activity.pendingInit = !activity.pendingInit;
            activity.pageAdapter.setCardChecked(0, activity.pendingInit);
        }
    }
}
