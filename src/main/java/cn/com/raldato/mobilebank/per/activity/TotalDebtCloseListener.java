/*
 * Click handler that closes the total debt activity by finishing it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class TotalDebtCloseListener implements View.OnClickListener {
    final TotalBebtActivity activity;

    TotalDebtCloseListener(TotalBebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
