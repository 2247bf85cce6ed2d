/*
 * Base OkGo string callback that shows a progress dialog while a request runs and turns the JSON
 * reply into either the raw body or an exception. onBefore shows the dialog, parseResponse
 * dismisses it and checks ResponseCode, and onError dismisses it and shows a one-button alert for
 * network or session failures. The activity is shared with the alert listeners, which use it to
 * open login.
 */
package com.raldato.tradingcommunity.library.network;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.dialog.ProgressDialog;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DialogCallback extends AbsCallback<String> {

    private ProgressDialog dialog;
    /**
     * When false, onBefore skips showing the progress dialog, though the dialog is still created.
     */
    private boolean showDialog = true;
    /**
     * Package-visible so SessionExpiredListener can hand it to the login navigation.
     */
    Activity activity;

    @Override
    public String convertSuccess(Response response) throws JSONException, ServiceException, IOException {
        return parseResponse(response);
    }

    @Override
    public void onAfter(String s, Exception e) {
        // Goes through notifyAfter, which calls the base onAfter, so subclasses can override
        // notifyAfter to run code after every request.
        notifyAfter(s, e);
    }

    public DialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        this.activity = activity;
    }

    public DialogCallback(Activity activity, boolean dialog) {
        this.dialog = new ProgressDialog(activity);
        this.activity = activity;
        showDialog = dialog;
    }

    public String parseResponse(Response response) throws ServiceException, JSONException, IOException {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String result = response.body().string();
        // An empty body returns null rather than failing in the JSON parser.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject obj = new JSONObject(result);
        String ResponseCode = JsonUtils2.getString(obj, "ResponseCode");
        String ResponseMsg = JsonUtils2.getString(obj, "ResponseMsg");
        // Only this code counts as success and returns the unparsed body. role_invalid_user throws
        // ServiceException, which onError turns into the session prompt, and any other code throws
        // IllegalStateException with the trimmed message.
        if (TextUtils.equals("AAAAAAA", ResponseCode)) {
            return result;
        }
        if (TextUtils.equals("json.role_invalid_user", ResponseCode)) {
            throw new ServiceException(ResponseMsg);
        } else {
            throw new IllegalStateException(ResponseMsg.trim());
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing() && showDialog) {
            dialog.show();
        }
    }

    public void notifyAfter(String s, Exception e) {
        super.onAfter(s, e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Timeouts, refused connections and any other IOException show the network-error alert;
        // exceptions outside both branches, such as IllegalStateException, get no alert here.
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof IOException) {
            AppUtils.showDialogWithOneButton(
                    activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.net_error),
                    activity.getString(R.string.confirm),
                    new NetErrorListener(this)
            );
        } else if (e instanceof ServiceException) {
            AppUtils.showDialogWithOneButton(
                    activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.session_invalidation_tips),
                    activity.getString(R.string.confirm),
                    new SessionExpiredListener(this)
            );
        }
    }
}
