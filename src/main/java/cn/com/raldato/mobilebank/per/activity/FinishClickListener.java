/*
 * Click handler that finishes the MakingQRcodeActivity it was created with, closing that screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    FinishClickListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
