/*
 * Click handler that closes the card selection popup of PayDetailActivity without changing which
 * card is selected.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    private final PayDetailActivity activity;

    CancelDialogListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardSelectPopup.dismiss();
    }
}
