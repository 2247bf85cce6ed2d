/*
 * Shows a two-button dialog for a page request whose JSON data carries the "title", "text",
 * "right" and "left" labels. The tapped button answers the page with "right" or "left" through
 * AlertRightListener or AlertLeftListener.
 */
package com.raldato.tradingcommunity.library.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebAlertBridge implements JsCallHandler {
    final WebAccountFragment fragment;

    WebAlertBridge(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(final String data, final JsCallback responseCallback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            AppUtils.showDialogWithTwoButtons(fragment.context, JsonUtils2.getString(jsonObject, "title"),
                    JsonUtils2.getString(jsonObject, "text"), JsonUtils2.getString(jsonObject, "right"), JsonUtils2.getString(jsonObject, "left"),
                    new AlertRightListener(this, responseCallback), new AlertLeftListener(this, responseCallback));
        } catch (JSONException e) {
            // Data that is not valid JSON is only logged: no dialog appears and the page gets no
            // answer.
            e.printStackTrace();
        }
    }
}
