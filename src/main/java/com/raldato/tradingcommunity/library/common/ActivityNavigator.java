package com.raldato.tradingcommunity.library.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Login and leaving through the host: the host's CsiiCommunityInteraction logs in and gives a
 * digest, login.json turns the digest into the session cookie.
 */
public class ActivityNavigator {
    private static final ActivityNavigator instance = new ActivityNavigator();
    /**
     * The digest of the last host login, handed back to the host on exit.
     */
    private String digest = Constants.BLANK;

    public static ActivityNavigator getInstance() {
        return instance;
    }

    /**
     * listener may be null.
     */
    public void login(Context context, boolean isNormal, final LoginListener listener) {
        CsiiLoginUtils.getInstances().getTransCommunity().Login(context, isNormal, new CsiiCommunityInteraction.CsiiLoginListener() {
            @Override
            public void onSuccess(String token, String token2) {
                digest = token2;
                JSONObject json = new JSONObject();
                try {
                    json.put("Digest", token2);
                    json.put("DestinationSys", "08");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient2.getInstance().postJson(this, "login.json", json.toString(), new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String cookie = response.header("Set-Cookie");
                        if (TextUtils.isEmpty(cookie)) {
                            onFail(s);
                            return;
                        }
                        HttpClient2.cookie = cookie;
                        if (listener != null) {
                            listener.onLoginSuccess(cookie);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        onFail(e.getMessage());
                    }
                });
            }

            @Override
            public void onFail(String errorType) {
                if (listener != null) {
                    listener.onLoginFailure(errorType);
                }
            }
        });
    }

    /**
     * The page logged out: the cookie is dropped, then the screen is left as by exit.
     */
    public void logout(Context context) {
        HttpClient2.cookie = Constants.BLANK;
        exit(context);
    }

    /**
     * Hands the digest back to the host, which takes its own session up again, and closes the
     * screen.
     */
    public void exit(Context context) {
        CsiiCommunityInteraction community = CsiiLoginUtils.getInstances().getTransCommunity();
        if (community != null) {
            community.LoginOut(context, digest, null);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
