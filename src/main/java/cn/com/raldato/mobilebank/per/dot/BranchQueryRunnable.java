/*
 * Background task that sends one branch search to the transaction endpoint and reports the outcome
 * to the fragment's postHandler as a status code in Message.what. It reads the fragment's
 * coordinates, city name, page size, offset and scope, and creates the shared HTTP client on the
 * fragment if it is missing. On success it stores the parsed list in fragment.branches before
 * signalling. Codes are 1 for a list, 2 for an empty list, 3 for HTTP, transport or JSON failures,
 * and 0 when the server answers 005. The finally block closes the loading dialog and sends the
 * message whether the request succeeded or threw.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.os.Message;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点位置加载事务处理器。
 * <p>
 * 构建 JSON 格式的请求参数（含经纬度、搜索范围等），
 * 发送 HTTP POST 请求获取网点列表数据，校验 STATUS 并解析网点列表，
 * 结果通过 Message.what 通知 Handler。
 * </p>
 */
class BranchQueryRunnable implements Runnable {
    final NodeSearchFragment fragment;

    BranchQueryRunnable(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // Stays 0 unless a branch below changes it, so the 005 reply reaches the handler as 0.
        int status = 0;
        // Created only on first use and cached on the fragment, so other tasks that check the same
        // field reuse it.
        if (fragment.httpClient == null) {
            fragment.httpClient = HttpClientProvider.getInstance(
                    (Context) fragment.activity).getHttpClient();
        }
        JSONObject jsonObject = null;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("Channel", "08");
            jsonObject.put("OperationMenuCode", "990001");
            jsonObject.put("BranchName", "");
            // PosX carries the longitude and PosY the latitude.
            jsonObject.put("PosX", fragment.longitude);
            jsonObject.put("PosY", fragment.latitude);
            jsonObject.put("CityName", fragment.searchName);
            jsonObject.put("QueryNumber", fragment.searchRange);
            // QueryNumber comes from searchRange and BeginNumber from errorCount, so paging
            // depends on both fields being set before the task runs.
            jsonObject.put("BeginNumber", fragment.errorCount);
            jsonObject.put("SearchScope", fragment.searchScope);
            jsonObject.put("TransId", "TransOofOrderQuery");
            jsonObject.put("NetWorkType",
                    NetworkUtils.getNetworkType(fragment.activity));
            jsonObject.put("NetWorkName",
                    NetworkUtils.getNetworkIdentifier(fragment.activity));
            jsonObject.put("DeviceInfo",
                    ScreenUtils.getDeviceInfo(fragment.activity));
            // Hashes a second call to getDeviceInfo, so it matches DeviceInfo only while that call
            // returns the same string.
            jsonObject.put(
                    "DeviceDigest",
                    Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.activity)));
            HttpPost httpPost = new HttpPost(
                    UrlConfig.getSecureUrl("TRANSACTION_URL"));
            StringEntity se = null;
            se = new StringEntity(jsonObject.toString(), "UTF-8");
            httpPost.setEntity(se);

            HttpResponse response;
            response = fragment.httpClient.execute(httpPost);
            // Only HTTP 200 is parsed; any other code ends as status 3.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String content = EntityUtils.toString(response.getEntity());
                jsonObject = new JSONObject(content);
                String retStatus = jsonObject.getString("STATUS");
                // STATUS "1" means success; the list is then checked so that an empty result
                // reports 2 rather than 1.
                if (retStatus.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("List");
                    if (jsonArray.length() > 0) {
                        fragment.branches = fragment.parseBranches(jsonArray);
                        status = 1;
                    } else {
                        status = 2;
                    }
                } else {
                    // "005" refreshes the markers and leaves status at 0, which the handler
                    // receives as a separate case.
                    if (retStatus.equals("005")) {
                        fragment.refreshMarkers();
                    } else {
                        status = 3;
                    }
                }
            } else {
                // Consuming the entity releases the connection back to the shared client.
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                status = 3;
            }

        } catch (ClientProtocolException e) {
            status = 3;
        } catch (IOException e) {
            status = 3;
        } catch (JSONException e) {
            status = 3;
        } finally {
            // Runs after every catch, so the dialog closes and the handler is notified even on
            // failure.
            fragment.loadingDialog.dismiss();
            msg.what = status;
            fragment.postHandler.sendMessage(msg);
        }
    }
}
