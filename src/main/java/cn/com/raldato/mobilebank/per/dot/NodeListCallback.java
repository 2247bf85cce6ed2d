/*
 * Parses the JSON reply of a branch list request, fills the fragment's result list and sends one
 * load-state code through the supplied Message to fragment.resultHandler. Failures reported by the
 * HTTP layer instead dismiss the dialog and show the error text.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class NodeListCallback extends ResponseCallback<String> {
    final NodeFromWindowSearchListFragment fragment;
    final Message message;

    NodeListCallback(final NodeFromWindowSearchListFragment fragment, final Class cls, final Message message) {
        super(cls);
        this.fragment = fragment;
        this.message = message;
    }

    /**
     * loadState becomes 1 for 10 or more rows, 4 for a shorter last page and 2 for an empty list.
     * For any other STATUS, or a parse error, code 3 (load error) is sent instead.
     */
    @Override
    public void onSuccess(final String response) {
        boolean loaded = false;
        try {
            JSONObject jobj = new JSONObject(response);
            String status = jobj.getString("STATUS");
            if (status.equals("1")) {
                JSONArray jarray = jobj.getJSONArray("List");
                if (jarray.length() > 0) {
                    // parseBranches turns the List array into resultList, and fillBranchList runs
                    // before loadState is set.
                    fragment.resultList = fragment.parseBranches(jarray);
                    fragment.fillBranchList();
                    // 不足10条说明已加载完毕
                    if (jarray.length() >= 10) {
                        fragment.loadState = 1;
                    } else {
                        fragment.loadState = 4;
                    }
                } else {
                    fragment.loadState = 2;
                }
                loaded = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the dialog and sends the message exactly once, even when
            // parsing throws; e.g. a reply with 7 rows sends 4.
            fragment.loadingDialog.dismiss();
            message.what = loaded ? fragment.loadState : 3;
            fragment.resultHandler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(final String code, final String errorMessage) {
        // Only error code "005" triggers postUpdate. Every failure still closes the dialog and
        // shows errorMessage through showSingleToast.
        if (TextUtils.equals(code, "005")) {
            fragment.postUpdate();
        }

        fragment.loadingDialog.dismiss();
        ToastUtil.showSingleToast(fragment.context, errorMessage);
    }
}
