/*
 * Handles the reply to an order-cancel request. A JSON body with STATUS "1" posts message code
 * 4444 to the fragment's uiHandler, which shows the success text. Any other STATUS toasts the
 * server's message instead. On failure, code "005" refreshes the list and anything else is
 * toasted.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class DidiCancelOrderCallback extends ResponseCallback<String> {
    final SpdbFinancailDidiFragment fragment;
    Message message = new Message();
    DidiCancelOrderCallback(SpdbFinancailDidiFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String result) {
        String resmsg;
        try {
            // The loading indicator is hidden first, inside the try, so it goes away even when the
            // body fails to parse and the JSONException is only printed.
            fragment.hideLoading();
            JSONObject jsonObject = new JSONObject(result);
            // A reply with no STATUS key produces no message and no toast.
            if (jsonObject.has("STATUS")) {
                if (TextUtils.equals("1", jsonObject.getString("STATUS"))) {
                    this.message.what = 4444;
                    fragment.uiHandler.sendMessage(this.message);

                } else {
                    // MSG wins over ResponseMsg. If neither key exists, the toast gets the initial
                    // empty text.
                    resmsg = "";
                    if (jsonObject.has("MSG")) {
                        resmsg = jsonObject.getString("MSG");
                    } else if (jsonObject.has("ResponseMsg")) {
                        resmsg = jsonObject.getString("ResponseMsg");
                    }
                    ToastUtil.showSingleToast(fragment.activity, resmsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        fragment.hideLoading();
        // The "005" code triggers a list refresh instead of a toast.
        if (TextUtils.equals(responseCode, "005")) {
            fragment.refreshList();
        } else {
            ToastUtil.showLong(fragment.context, errorResp);
        }
    }
}
