/*
 * Click handler that, on any click of its view, asks the held CallManagerResultActivity to show
 * its cancel confirmation dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class CallResultClickListener implements View.OnClickListener {

    final CallManagerResultActivity activity;

    CallResultClickListener(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelConfirmDialog();
    }
}
