/*
 * Opens the date popup below the activity's title layout and shows the activity's complete control
 * while it is open. The page callback is stored in the fragment's callback field, replacing any
 * earlier one; PopupDismissListener hides the control again when the popup closes.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.view.View;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.view.DatePopup;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebPopupBridge implements JsCallHandler {
    final WebAccountFragment fragment;

    WebPopupBridge(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback responseCallback) {
        ((TradingCommunityActivity) fragment.context).setCompleteVisibility(View.VISIBLE);

        fragment.callback = responseCallback;
        fragment.datePicker = new DatePopup((TradingCommunityActivity) fragment.context);
        fragment.datePicker.toggle(((TradingCommunityActivity) fragment.context).getTitleLayout());
        fragment.datePicker.setOnDismissListener(new PopupDismissListener(this));
    }
}
