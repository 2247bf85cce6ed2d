/*
 * Handles the share popup's buttons for one given view. The share button passes a capture of the
 * view to shareToWeChat. The save button passes the current date, formatted by the activity's
 * dateFormat, to saveScreenshot. Both then dismiss the popup.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

import java.util.Date;

class SharePopupCallback implements View.OnClickListener {

    final PhoneBankBillingActivity activity;
    final View view;

    SharePopupCallback(PhoneBankBillingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sharewx_popbtn:
                activity.shareToWeChat(activity.captureView(view));
                activity.sharePopup.dismiss();
                break;
            case R.id.savepic_popbtn:
                    String date = activity.dateFormat.format(new Date());
                    activity.saveScreenshot(date, view);
                    activity.sharePopup.dismiss();
                    break;
            // Other view ids are ignored and leave the popup open.
            default:
        }
    }
}
