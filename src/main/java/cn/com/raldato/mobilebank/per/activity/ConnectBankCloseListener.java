/*
 * Click listener that finishes the connect bank activity when the attached view is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ConnectBankCloseListener implements View.OnClickListener {

    final ConnectBankActivity activity;

    ConnectBankCloseListener(ConnectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
