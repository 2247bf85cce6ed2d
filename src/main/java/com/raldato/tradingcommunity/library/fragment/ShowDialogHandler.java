/*
 * Handles a JS bridge call by showing a native result dialog built from the payload's "content",
 * "subContent" and "buttonText" fields. The JS callback goes to a DialogConfirmCallback, so
 * JavaScript gets its reply only when the user confirms.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调原生处理JSBridge
 */
class ShowDialogHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    ShowDialogHandler(WebAccountFragment webAccountFragment){
        this.fragment = webAccountFragment;
    }

    @Override
    public void handle(String data, JsCallback jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            SubmitResultDialog dialog = new SubmitResultDialog(fragment.context,
                    JsonUtils2.getString(jsonObject, "content"),
                    JsonUtils2.getString(jsonObject, "subContent"),
                    JsonUtils2.getString(jsonObject, "buttonText"));
            dialog.show();
            // No reply is sent here; it waits for the confirm button.
            dialog.setConfirmListener(new DialogConfirmCallback(this,jsCallback));
        } catch (JSONException e) {
            // On bad JSON no dialog appears and the callback is never answered.
            e.printStackTrace();
        }
    }
}
