/*
 * Replaces the web view's JavaScript alert with the app's one-button dialog and shows nothing for
 * alerts whose text contains the session-invalidation string.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.AppUtils;

class WebAccountChromeClient extends WebChromeClient {
    final WebAccountFragment fragment;

    WebAccountChromeClient(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!message.contains(fragment.getString(R.string.session_invalidation))) {
            AppUtils.showDialogWithOneButton(view.getContext(), fragment.getString(R.string.hint), message, fragment.getString(R.string.confirm), null);

        }
        // Every alert is confirmed at once and true is returned, so the WebView shows no dialog of
        // its own and the script continues.
        result.confirm();
        return true;
    }
}
