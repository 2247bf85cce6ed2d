/*
 * Posts a hot-product recommendation query for the fragment's village and turns the outcome into a
 * message code for fragment.handler. The request JSON carries the village id, the network type and
 * name, the device info and its SHA-1 hex digest. A reply counts as success only when it is HTTP
 * 200 with STATUS "1" and a non-empty List. The parsed items are stored in fragment.recommendItems
 * before code 1 is sent, and the loading dialog is dismissed before the message goes out.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class CommunityRecommendLoader implements Runnable {

    final CommunityRecommendFragment fragment;

    CommunityRecommendLoader(CommunityRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONArray array;
        String result;
        HttpResponse response;
        int responseCode;
        JSONObject request;
        HttpPost post;
        JSONObject responseJson;
        Message message = new Message();
        try {
            // The client is created once from the activity and kept on the fragment, so later runs
            // reuse it.
            if (fragment.httpClient == null) {
                fragment.httpClient = HttpClientProvider.getInstance((Context) fragment.activity).getHttpClient();
            }
            request = new JSONObject();
            request.put("TransId", "MbankRecommendHotProductQuery");
            request.put("VillBankEndId", fragment.villId);
            request.put("NetWorkType", NetworkUtils.getNetworkType(fragment.activity));
            request.put("NetWorkName", NetworkUtils.getNetworkIdentifier(fragment.activity));
            request.put("DeviceInfo", ScreenUtils.getDeviceInfo(fragment.activity));
            // Device info is read twice: once sent as is and once as its SHA-1 hex digest.
            request.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.activity)));
            post = new HttpPost(fragment.getNearbyListUrl());

            // Sets a 60,000 ms socket timeout on the shared client's parameters, so the setting
            // also stays in effect for other requests made with that client.
            fragment.httpClient.getParams().setParameter("http.socket.timeout", 60 * 1000);
            post.setEntity(new StringEntity(request.toString(), "UTF-8"));
            response = fragment.httpClient.execute(post);
            responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == 200) {
                result = EntityUtils.toString(response.getEntity());
                responseJson = new JSONObject(result);
                // getString throws JSONException when STATUS is absent, and the catch below turns
                // that into code 2.
                if (responseJson.getString("STATUS").equals("1")) {
                    array = responseJson.getJSONArray("List");
                    // An empty List yields code 4 and leaves recommendItems as it was.
                    if (array.length() > 0) {
                        fragment.recommendItems = fragment.parseRecommendItems(array);
                        message.what = 1;
                    } else {
                        message.what = 4;
                    }
                } else {
                    message.what = 2;
                }

            } else {
                if (response.getEntity() != null) {
                    // Consuming the entity of a non-200 reply releases its connection so the
                    // shared client can use it again.
                    response.getEntity().consumeContent();
                }
                message.what = 3;
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so this catch must stay above
            // the IOException catch for protocol errors to map to 2 instead of 3.
            message.what = 2;
            e.printStackTrace();

        } catch (IOException e) {
            message.what = 3;
            e.printStackTrace();
        } catch (JSONException e) {
            // parse errors are reported as code 2
            message.what = 2;
            e.printStackTrace();
        } finally {
            // Placed in finally so the dialog closes after a success and after each caught error,
            // before the handler receives the result.
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
        }
        // By this point what is 1, 2, 3 or 4, and the handler reads nothing else from the message.
        fragment.handler.sendMessage(message);
    }
}
