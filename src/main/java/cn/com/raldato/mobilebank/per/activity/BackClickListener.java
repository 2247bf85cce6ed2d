/*
 * Handles a back click on the customer-service screen. When isShowingDialog is set, it hides the
 * keyboard and toggles the popup anchored to the title bar instead of closing; otherwise it hides
 * the keyboard and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OnlineCustomerServiceActivity activity;

    BackClickListener(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isShowingDialog) {
            this.activity.hideKeyboardAndFinish();
            this.activity.popupDialog.toggle(this.activity.titleBarLayout);
            return;
        }
        this.activity.hideKeyboardAndFinish();
        this.activity.finish();
    }
}
