/*
 * Answers the page's fromMobile call with "mobile" or "web". The answer is "mobile" only when the
 * fragment's arguments have from set to clientSign and its stored url is non-empty and equals the
 * page now loaded. That answer then blanks the url, so every later call answers "web".
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class FromMobileHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    FromMobileHandler(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        String from = fragment.arguments.getString("from");
        //Mobile  Go to sign the contract
        if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "clientSign")
                && !TextUtils.isEmpty(fragment.url)
                && TextUtils.equals(fragment.url, fragment.webView.getUrl())) {
            Logger2.log("WebAccountFragment", "mobile");
            fragment.url = Constants.BLANK;
            callback.onCallBack("mobile");
        } else {
            Logger2.log("WebAccountFragment", "web");
            callback.onCallBack("web");
        }
    }
}
