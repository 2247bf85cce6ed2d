/*
 * Handles the page's goDetail call by opening GoldDetailActivity with fields parsed from the JSON
 * data. A from value of Delivery opens it as webSale. Otherwise a non-empty direction opens it as
 * webPosition with that direction, and any other data opens nothing. Both branches store qryIndex
 * on the fragment, so WebAccountFragment.onResume can refresh the transaction page at that index
 * on return.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.activity.GoldDetailActivity;
import com.raldato.tradingcommunity.library.common.DialogManager;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GoldDetailHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    GoldDetailHandler(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        // The refresh flag is raised before parsing, so it is set even when the data is not valid
        // JSON or opens nothing.
        DialogManager.getInstance().setNeedRefresh(true);
        try {
            JSONObject jo = new JSONObject(data);
            if (TextUtils.equals("Delivery", JsonUtils2.getString(jo, "from"))) {
                //Part-sales details page
                Bundle bundle = new Bundle();
                bundle.putString("from", "webSale");
                // Missing keys go into the bundle as blank strings, because JsonUtils2.getString
                // returns blank for them.
                bundle.putString("AgreementNo", JsonUtils2.getString(jo, "AgreementNo"));
                bundle.putString("amount", JsonUtils2.getString(jo, "amount"));
                // onResume later passes this value to the page's refresh handler.
                fragment.qryIndex = JsonUtils2.getString(jo, "qryIndex");
                fragment.openActivity(GoldDetailActivity.class, bundle);
            } else if (!TextUtils.isEmpty(JsonUtils2.getString(jo, "direction"))) {
                //Position details page
                Bundle bundle = new Bundle();
                bundle.putString("from", "webPosition");
                bundle.putString("direction", JsonUtils2.getString(jo, "direction"));
                bundle.putString("AgreementNo", JsonUtils2.getString(jo, "AgreementNo"));
                bundle.putString("amount", JsonUtils2.getString(jo, "amount"));
                fragment.qryIndex = JsonUtils2.getString(jo, "qryIndex");
                fragment.openActivity(GoldDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
