/*
 * Handles the response to a request made from the call-manager result screen. Both paths first
 * dismiss the activity's loading dialog if one exists. A success body is parsed as JSON: a STATUS
 * of "1" sends message 1003 to the activity's uiHandler, and any other STATUS toasts the server
 * message. A failure with code "005" refreshes the result UI instead of showing a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * Response callback for a CallManagerResultActivity request.
 */
class CallManagerResultCallback extends ResponseCallback<String> {

    final CallManagerResultActivity activity;
    int counter = 0;
    Message message = new Message();

    CallManagerResultCallback(CallManagerResultActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject ob1 = new JSONObject(responseString);

            // A body without a STATUS key produces no message and no toast.
            if (ob1.has("STATUS")) {
                if (TextUtils.equals("1", ob1.getString("STATUS"))) {
                    message.what = 1003;
                    activity.uiHandler.sendMessage(message);
                } else {
                    // MSG is preferred over ResponseMsg; if neither key exists, an empty string is
                    // shown.
                    String msg = "";
                    if (ob1.has("MSG")) {
                        msg = ob1.getString("MSG");
                    } else if (ob1.has("ResponseMsg")) {
                        msg = ob1.getString("ResponseMsg");
                    }
                    ToastUtil.showSingleToast(activity.activity, msg);
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only printed, so the user sees nothing beyond the dismissed
            // dialog.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String error_code, String error_msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (TextUtils.equals(error_code, "005")) {
            activity.updateResultUi();
        } else {
            ToastUtil.showLong(activity.context, error_msg);
        }
    }
}
