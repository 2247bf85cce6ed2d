/*
 * Click handler for the Cancel button of a WebAmountKeyboardPopup; it only dismisses the popup, so
 * no amount is confirmed.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.view.View;

class WebCancelClickListener implements View.OnClickListener {
    final WebAmountKeyboardPopup owner;

    WebCancelClickListener(final WebAmountKeyboardPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
