/*
 * Opens the app's PasswordKeyboard popup for the page, stores it in the fragment's dialog field
 * and hands it the page callback; the data string is not used.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.view.View;

import com.raldato.tradingcommunity.library.view.PasswordKeyboard;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebDropDownBridge implements JsCallHandler {
    final WebAccountFragment fragment;


    WebDropDownBridge(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback responseCallback) {
        fragment.dialog = new PasswordKeyboard(fragment.context, true, responseCallback);
        // The popup is anchored to a newly created View that is not part of any layout.
        fragment.dialog.showAsDropDown(new View(fragment.context));
    }
}
