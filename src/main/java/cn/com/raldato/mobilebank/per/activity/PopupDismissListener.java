/*
 * Dismiss callback for the share popup. Once the popup reports it was dismissed, it calls dismiss
 * on activity.sharePopup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MakingQRcodeActivity activity;

    PopupDismissListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.sharePopup.dismiss();
    }
}
