/*
 * Click listener that closes the PhoneBankBillingActivity it holds whenever the view it is
 * attached to is clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class BackClickAction implements View.OnClickListener {

    final PhoneBankBillingActivity activity;

    BackClickAction(PhoneBankBillingActivity activity) {

        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
