/*
 * Click handler that closes the account list activity, so whatever view it is attached to works as
 * a close control.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class ListFinishClickListener implements View.OnClickListener {
    final QuickpassPayListActivity activity;

    ListFinishClickListener(QuickpassPayListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
