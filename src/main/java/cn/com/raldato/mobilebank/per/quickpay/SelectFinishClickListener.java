/*
 * Click handler that closes the select activity, so whatever view it is attached to works as a
 * close control.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class SelectFinishClickListener implements View.OnClickListener {
    final QuickpassPaySelectActivity activity;

    SelectFinishClickListener(QuickpassPaySelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
