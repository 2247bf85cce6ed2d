/*
 * Click handler that closes the add-confirm activity, so whatever view it is attached to works as
 * a close control.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class AddComfirmFinishListener implements View.OnClickListener {
    final QuickpassPayAddComfrimActivity activity;

    AddComfirmFinishListener(QuickpassPayAddComfrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
