/*
 * Handles the popup's OK button. It stores the typed text in the popup's inputText, posts an
 * InputCallbackTask on the activity's main looper to send that text to the web page, and dismisses
 * the popup. inputText is set before the post, so the task finds it filled in.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

class ConfirmClickListener implements View.OnClickListener {
    final WebView webView;

    final SecureNumberPopup popup;

    ConfirmClickListener(SecureNumberPopup numberKeyBoardPopupWindow, WebView webView) {
        this.popup = numberKeyBoardPopupWindow;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        this.popup.inputText = this.popup.editText.getText().toString();
        new Handler(this.popup.activity.getMainLooper()).post(new InputCallbackTask(this));
        this.popup.dismiss();
    }
}
