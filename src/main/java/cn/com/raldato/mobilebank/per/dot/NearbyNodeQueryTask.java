/*
 * Posts a JSON branch query to the transaction URL on a background thread and stores the parsed
 * branches on the fragment. The query carries the fragment's position, city keyword, page size,
 * offset and search radius. It also carries network and device details, plus a SHA-1 digest of the
 * device info. The finally block always sends the outcome to locationHandler as what: 1 for a full
 * page, 4 for a short page, 2 for an empty list, 3 for errors and 0 otherwise.
 */
package cn.com.raldato.mobilebank.per.dot;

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

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class NearbyNodeQueryTask implements Runnable {

    final FoundNodeNearbyListFragment fragment;

    NearbyNodeQueryTask(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
        this.fragment = foundNodeNearbyListFragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        // Stays 0 only when the server answers STATUS "005", which is neither success nor treated
        // as an error.
        byte indexResultCode = 0;
        if (this.fragment.httpClient == null) {
            this.fragment.httpClient = HttpClientProvider.getInstance((Context) this.fragment.activity).getHttpClient();
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("Channel", "08");
            requestBody.put("OperationMenuCode", "990001");
            requestBody.put("BranchName", "");
            // PosX carries the longitude and PosY the latitude.
            requestBody.put("PosX", this.fragment.longitude);
            requestBody.put("PosY", this.fragment.latitude);
            requestBody.put("CityName", this.fragment.keyword);
            // Paging: QueryNumber is the page size and BeginNumber is the offset of the first
            // item.
            requestBody.put("QueryNumber", this.fragment.pageSize);
            requestBody.put("BeginNumber", this.fragment.pageOffset);
            requestBody.put("SearchScope", this.fragment.searchScope);
            requestBody.put("TransId", "TransOofOrderQuery");
            requestBody.put("NetWorkType", NetworkUtils.getNetworkType(this.fragment.activity));
            requestBody.put("NetWorkName", NetworkUtils.getNetworkIdentifier(this.fragment.activity));
            requestBody.put("DeviceInfo", ScreenUtils.getDeviceInfo(this.fragment.activity));
            requestBody.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(this.fragment.activity)));

            HttpPost requsetPost = new HttpPost(UrlConfig.getUrl("TRANSACTION_URL"));
            requsetPost.setEntity(new StringEntity(requestBody.toString(), "UTF-8"));
            HttpResponse httpResponse = this.fragment.httpClient.execute(requsetPost);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String responseStr = EntityUtils.toString(httpResponse.getEntity());
                JSONObject responseBody = new JSONObject(responseStr);
                String statusCode = responseBody.getString("STATUS");
                if (statusCode.equals("1")) {
                    JSONArray branchesJSON = responseBody.getJSONArray("List");
                    if (branchesJSON.length() > 0) {
                        // parseBranches builds the fragment's branchItems from the array before
                        // fillBranchList is called.
                        this.fragment.branchItems = this.fragment.parseBranches(branchesJSON);
                        this.fragment.fillBranchList();
                        // Ten or more entries give 1 and fewer give 4. For example, 10 entries
                        // yield 1 and 7 yield 4, so the receiver can tell a page of at least ten
                        // from a shorter one.
                        indexResultCode = (byte) (branchesJSON.length() >= 10 ? 1 : 4);
                    } else {
                        indexResultCode = 2;
                    }
                } else if (!statusCode.equals("005")) {
                    indexResultCode = 3;
                }
            } else {
                indexResultCode = 3;
                // On a non-200 reply the dialog is closed here, and the body is consumed so the
                // shared connection is released.
                this.fragment.loadingDialog.dismiss();
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            }
        } catch (ClientProtocolException error) {
            indexResultCode = 3;
            error.printStackTrace();
        } catch (IOException error) {
            indexResultCode = 3;
            error.printStackTrace();
        } catch (JSONException error) {
            indexResultCode = 3;
            error.printStackTrace();
        } finally {
            // Runs whatever path was taken, so locationHandler receives exactly one message per
            // run.
            message.what = indexResultCode;
            this.fragment.locationHandler.sendMessage(message);
        }
    }
}
