/*
 * Click handler that closes the finance record activity by finishing it, with no result set and no
 * other cleanup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class FinanceRecordCloseListener implements View.OnClickListener {
    final SpdbMyFinanceRecordActivity activity;

    FinanceRecordCloseListener(SpdbMyFinanceRecordActivity spdbMyFinanceRecordActivity) {
        activity = spdbMyFinanceRecordActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
