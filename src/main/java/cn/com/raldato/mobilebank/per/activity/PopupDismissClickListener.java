/*
 * Click handler that dismisses the share popup held in MakingQRcodeActivity.sharePopup at click
 * time.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    PopupDismissClickListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sharePopup.dismiss();
    }
}
