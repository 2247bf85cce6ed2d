/*
 * Handles OK for a WebAmountKeyboardPopup by storing the field text in confirmedAmount, with ".00"
 * added when there is no point. It then posts a ScriptInvokeTask on the main looper and dismisses
 * the popup.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

class WebOkClickListener implements View.OnClickListener {
    final WebAmountKeyboardPopup owner;
    /**
     * Held beside the owner so the posted task, which receives this listener, can reach both.
     */
    final WebView webView;

    WebOkClickListener(final WebAmountKeyboardPopup owner, final WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        owner.confirmedAmount = owner.amountField.getText().toString();
        if (!owner.confirmedAmount.contains(".")) {
            owner.confirmedAmount += ".00";
        }
        new Handler(owner.activity.getMainLooper()).post(new ScriptInvokeTask(this));
        owner.dismiss();
    }
}
