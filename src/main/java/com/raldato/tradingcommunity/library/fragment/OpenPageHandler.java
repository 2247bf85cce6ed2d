/*
 * Handles a JS bridge call by parsing its JSON payload and passing the "url" and "parm" fields to
 * the shared HttpClient2 request, along with the JS callback that carries the reply. Whether a
 * dialog shows during the request comes from the payload's "showDialog" field. That flag is forced
 * on for two fixed url values.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调原生处理JSBridge
 */
class OpenPageHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    OpenPageHandler(WebAccountFragment webAccountFragment){
        this.fragment = webAccountFragment;
    }

    @Override
    public void handle(String data, JsCallback jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only the exact string "true" turns the flag on; any other value, including "TRUE",
            // leaves it false.
            boolean isShowDialog = TextUtils.equals("true", JsonUtils2.getString(jsonObject, "showDialog"));
            if(TextUtils.equals("QueryGoldHold",JsonUtils2.getString(jsonObject, "url")) ||
                    TextUtils.equals("PreGoldSignModify",JsonUtils2.getString(jsonObject, "url"))) {
                isShowDialog = true;
            }
            // The fragment's context is cast to TradingCommunityActivity, so the fragment must be
            // hosted there; otherwise a ClassCastException is thrown, which the JSONException
            // catch does not handle.
            HttpClient2.getInstance().request((TradingCommunityActivity) fragment.context,
                    JsonUtils2.getString(jsonObject, "url"),
                    JsonUtils2.getString(jsonObject, "parm"),
                    isShowDialog,
                    jsCallback);
        } catch (JSONException e) {
            // On malformed JSON the error is only logged and jsCallback is never answered.
            e.printStackTrace();
        }
    }
}
