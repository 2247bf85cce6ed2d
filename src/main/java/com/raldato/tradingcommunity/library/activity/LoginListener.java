/*
 * Receives the result of the community login that TradingCommunityActivity.login starts. On
 * success it sends the digest to login.json, and LoginCookieCallback stores the returned cookie.
 * On failure it only re-enables the activity's back button, which login had disabled.
 */
package com.raldato.tradingcommunity.library.activity;

import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;

import org.json.JSONException;
import org.json.JSONObject;

class LoginListener implements CsiiCommunityInteraction.CsiiLoginListener {
    final TradingCommunityActivity activity;

    LoginListener(TradingCommunityActivity tradingCommunityActivity) {
        activity = tradingCommunityActivity;
    }

    @Override
    public void onSuccess(String tokenId, String digest) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Digest", digest);
            jsonObject.put("DestinationSys", "08");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, "login.json", jsonObject.toString(), new LoginCookieCallback(this));
    }

    @Override
    public void onFail(String msg) {
        activity.backButton.setEnabled(true);
    }
}
