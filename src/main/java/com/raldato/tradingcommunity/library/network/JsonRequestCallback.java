/*
 * OkGo string callback used by doRequest that manages the loading dialog and routes each response
 * to the JsCallback. onBefore shows the dialog when asked and onAfter dismisses it. A response to
 * the login action stores its Set-Cookie header in HttpClient2.cookie; a response or error naming
 * an invalid session brings up a one-button dialog that leads to a new login, and I/O errors bring
 * up a network-error dialog. In each case the JsCallback still receives the raw body or the error
 * message.
 */
package com.raldato.tradingcommunity.library.network;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.dialog.LoadingDialog;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.web.JsCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class JsonRequestCallback extends StringCallback {
    final HttpClient2 client;
    final boolean showProgress;
    final LoadingDialog progressDialog;
    final String apiName;
    final Activity activity;
    final JsCallback callback;

    JsonRequestCallback(HttpClient2 client, boolean showProgress, LoadingDialog progressDialog, String apiName, Activity activity, JsCallback callback) {
        this.client = client;
        this.showProgress = showProgress;
        this.progressDialog = progressDialog;
        this.apiName = apiName;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAfter(String s, Exception e) {
        dismissProgress(s, e);
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        handleResponse(s, call, response);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (showProgress) {
            // The isShowing check keeps a second show off a dialog that is already up.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void handleResponse(String s, Call call, Response response) {
        if (TextUtils.equals("login", apiName)) {
            // response.header returns null when the header is absent; cookie then counts as empty,
            // so the next request goes through login first.
            client.cookie = response.header("Set-Cookie");
        }

        JSONObject resultJson;
        try {
            // A body that does not parse leaves resultJson null before the field lookups.
            resultJson = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
            resultJson = null;
        }

        String responseCode = JsonUtils2.getString(resultJson, "ResponseCode");
        String responseMsg = JsonUtils2.getString(resultJson, "ResponseMsg");

        // Either check is enough: the code json.role_invalid_user, or a message containing the
        // session_invalidation string.
        if (TextUtils.equals("json.role_invalid_user", responseCode)
                || responseMsg.contains(activity.getString(R.string.session_invalidation))) {
            AppUtils.showDialogWithOneButton(activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.session_invalidation_tips),
                    activity.getString(R.string.confirm),
                    new ReloginDialogListener(this));
        }
        // Runs whether or not the dialog was shown, so the page always gets the raw body.
        callback.onCallBack(s);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Any IOException, timeouts and refused connections included, gets the network-error
        // dialog; only other errors are checked for the session text.
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof IOException) {
            AppUtils.showDialogWithOneButton(activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.net_error),
                    activity.getString(R.string.confirm),
                    new NetErrorDialogListener(this));
        } else if (e.getMessage() != null
                && e.getMessage().contains(activity.getString(R.string.session_invalidation))) {
            AppUtils.showDialogWithOneButton(activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.session_invalidation_tips),
                    activity.getString(R.string.confirm),
                    new SessionExpiredDialogListener(this));
        }
        // The page gets the exception message, which can be null.
        callback.onCallBack(e.getMessage());
    }

    public void dismissProgress(String s, Exception e) {
        // Runs the parent's onAfter first, then hides the loading dialog if it is up.
        super.onAfter(s, e);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
