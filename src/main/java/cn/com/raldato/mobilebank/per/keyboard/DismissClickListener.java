/*
 * Closes the popup without copying the text into inputText and without calling the web page's
 * callback.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SecureNumberPopup owner;

    DismissClickListener(SecureNumberPopup numberKeyBoardPopupWindow) {
        this.owner = numberKeyBoardPopupWindow;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
