/*
 * Runs the community search request for CommunitySearchListFragment and reports the outcome to the
 * fragment's resultHandler as a Message code. It reuses or lazily creates the fragment's HTTP
 * client and posts a JSON body to the fragment's nearby-list URL. On a good reply it stores the
 * parsed communities in fragment.communityList before the message is sent. The loading dialog is
 * dismissed in the finally block, before sending. Codes are 1 for success, 2 for JSON, protocol or
 * server STATUS failures, 3 for transport or non-200 failures, and 4 for an empty result list.
 */
package cn.com.raldato.mobilebank.per.community;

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

class CommunitySearchQueryTask implements Runnable {
    
    final CommunitySearchListFragment fragment;
    
    CommunitySearchQueryTask(CommunitySearchListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        
        Message msg = new Message();
        // The default is success. Only the failure paths overwrite it, and a JSONException sets 2.
        msg.what = 1;
        
        try {
            
            // Created once and kept on the fragment, so later runs reuse the same client.
            if (fragment.httpClient == null) {
                fragment.httpClient = HttpClientProvider.getInstance(fragment.context).getHttpClient();
            }

            JSONObject requestJson = new JSONObject();
            requestJson.put("TransId", "MbankVillageBankEndQuery");
            requestJson.put("VillName", fragment.communityName);
            requestJson.put("NetWorkType", NetworkUtils.getNetworkType(fragment.context));
            requestJson.put("NetWorkName",NetworkUtils.getNetworkIdentifier(fragment.context));
            requestJson.put("DeviceInfo",ScreenUtils.getDeviceInfo(fragment.context));
            // DeviceDigest is the SHA-1 hex of the same DeviceInfo string sent in the field above.
            requestJson.put("DeviceDigest",Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.context)));


            HttpPost request = new HttpPost(fragment.getNearbyListUrl());
            // This changes the params of the fragment's client object itself, so the 60000 ms
            // socket timeout also applies to later requests made through that client.
            fragment.httpClient.getParams().setParameter("http.socket.timeout", new Integer(60000));
            StringEntity se = new StringEntity(requestJson.toString(), "UTF-8");
            request.setEntity(se);
            
            HttpResponse response = fragment.httpClient.execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {

                String jsonString = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(jsonString);

                // A missing STATUS key throws JSONException and falls to the catch, which sets
                // what to 2.
                if (json.getString("STATUS").equals("1")) {

                    JSONArray array = json.getJSONArray("List");

                    // An accepted reply with an empty List is reported as 4, not as success, and
                    // communityList keeps its previous value.
                    if (array.length() > 0) {
                        fragment.communityList = fragment.parseCommunities(array);
                    } else {
                        msg.what = 4;
                    }
                } else {
                    msg.what = 2;
                }

            } else {
                if (response.getEntity() != null) {
                    // Drains the unused body so the connection can go back to the client.
                    response.getEntity().consumeContent();
                }
                msg.what = 3;
            }

        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, and this earlier catch makes protocol
            // errors report 2 rather than 3.
            msg.what = 2;
            e.printStackTrace();
        } catch (IOException e) {
            msg.what = 3;
            e.printStackTrace();
        } catch (JSONException e) {
            msg.what = 2;
            e.printStackTrace();
        } finally {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
        }

        // Example: HTTP 500 gives 3, STATUS "0" gives 2, and STATUS "1" with List [] gives 4.
        fragment.resultHandler.sendMessage(msg);
        
    }
}
