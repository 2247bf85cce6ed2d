/*
 * Handles the JSON reply of a branch search for FoundNodeSearchListFragment. On success it parses
 * the List array into the fragment's branches, refills its result items, records a result code in
 * loadResult, and sends the given Message with that code to the fragment's uiHandler; on failure
 * it shows the error text instead.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SearchCallback extends ResponseCallback<String>
{
    final FoundNodeSearchListFragment fragment;
    final Message message;
    
    SearchCallback(FoundNodeSearchListFragment fragment, Class responseClass, Message message)
    {
        super(responseClass);
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSuccess(String result)
    {
        boolean loaded = false;
        try
        {
            JSONObject obj = new JSONObject(result);
            String status = obj.getString("STATUS");
            // Only STATUS "1" updates loadResult. For other statuses or a JSON error, the finally
            // block sends code 3 (load error) instead.
            if (status.equals("1"))
            {
                // 返回搜索结果成功
                JSONArray array = obj.getJSONArray("List");
                // An empty List gives code 2; otherwise the rows are parsed and ten or more mean
                // another page may follow, e.g. 10 rows give code 1 and 7 rows give code 4.
                if (array.length() > 0)
                {
                    this.fragment.fetchedBranches = this.fragment.parseBranches(array);
                    this.fragment.fillResultItems();
                    // 判断还有没有下一页数据
                    if (array.length() >= 10)
                    {
                        this.fragment.loadResult = 1;
                    }
                    else
                    {
                        this.fragment.loadResult = 4;
                    }
                }
                else
                {
                    // no result
                    this.fragment.loadResult = 2;
                }
                // Set for every STATUS "1" reply, including the empty one, so loadResult rather
                // than 3 is sent.
                loaded = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, including a JSONException, so the dialog is closed and one
            // message is sent per reply.
            fragment.loadingDialog.dismiss();
            this.message.what = loaded ? this.fragment.loadResult : 3;
            this.fragment.uiHandler.sendMessage(this.message);
        }
    }

    @Override
    public void onFailure(String code, String errorMsg)
    {
        // Code "005" additionally calls postUpdate; failure sends no message to uiHandler, only
        // dismisses the dialog and shows the error text.
        if (TextUtils.equals(code, "005"))
            this.fragment.postUpdate();
        this.fragment.loadingDialog.dismiss();
        ToastUtil.showSingleToast(this.fragment.context, errorMsg);
    }
}
