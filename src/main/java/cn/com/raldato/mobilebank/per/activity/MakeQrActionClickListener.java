/*
 * Click handler that opens the share popup of the MakingQRcodeActivity it holds, with no click
 * throttling.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class MakeQrActionClickListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    MakeQrActionClickListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSharePopup();
    }
}
