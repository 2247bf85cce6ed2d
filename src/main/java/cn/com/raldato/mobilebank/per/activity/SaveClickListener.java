/*
 * Click listener that opens the share popup of PhoneBankBillingActivity for its imgLayout,
 * whichever view was clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final PhoneBankBillingActivity activity;

    SaveClickListener(PhoneBankBillingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showSharePopup(activity.imgLayout);
    }
}
