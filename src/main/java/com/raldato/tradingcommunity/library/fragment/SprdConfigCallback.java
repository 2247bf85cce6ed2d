/*
 * Applies the spread settings returned by a configuration query. The maximum tolerated spread
 * becomes the limit label, the default spread fills the edit field, and the margin ratio is stored
 * on the owner. The chain then continues with the owner's margin account query.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class SprdConfigCallback extends DialogCallback {
    final AccountDetailFragment owner;

    SprdConfigCallback(AccountDetailFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        applySprdConfig((String) obj, call, response);
    }

    public void applySprdConfig(String obj, Call call, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // These values are shown as returned, with no numeric parsing or checks.
            String upperFloatLimit = JsonUtils2.getString(jsonObject, "MaxTolerateSprd");
            String defaultFloatLimit = JsonUtils2.getString(jsonObject, "DfltTolerateSprd");
            // The "MrgnRto" value is kept on the owner and also passed to queryMarginAccount below.
            owner.marginRatio = JsonUtils2.getString(jsonObject, "MrgnRto");

            // For example, a maximum of "5" shows the label text "<=5".
            owner.floatLimit.setText("<=" + upperFloatLimit);
            owner.floatEdit.setText(defaultFloatLimit);

            // Runs only after the ratio is stored, so the query always gets this response's value.
            owner.queryMarginAccount(owner.marginRatio);

        } catch (JSONException e) {
            // On a parse failure, the labels, the ratio and the margin account query are all
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
