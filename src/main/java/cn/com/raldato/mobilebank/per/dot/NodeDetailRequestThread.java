/*
 * Sends one POST for the branch detail screen on its own thread and reports the outcome to
 * fragment.updateHandler as a result code. The transId decides where the JSON reply is stored:
 * community info goes to dataLoader, branch detail to dataCache with code 6, and the manager list
 * replaces contacts with code 7. Failures map to 2 or 3, and the loading dialog is dismissed once
 * the request ends.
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

import cn.com.raldato.mobilebank.per.model.BranchInfo;
import cn.com.raldato.mobilebank.per.model.CommunityInfo2;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class NodeDetailRequestThread extends Thread {

    final NodeItemDetailFragment fragment;
    final String villId;
    final String transId;

    NodeDetailRequestThread(final NodeItemDetailFragment fragment, final String villId, final String transId) {
        this.fragment = fragment;
        this.villId = villId;
        this.transId = transId;
    }

    public void run() {
        Message message = new Message();
        HttpResponse hResponse;
        JSONObject jobject = null;

        // Stays 1 for the community-info case. NodeDetailMessageHandler
        // ignores 1.
        int resultCode = 1;

        try {
            // The HTTP client is fetched once and cached on the fragment, so later request threads
            // reuse it.
            if (fragment.httpClient == null) {
                fragment.httpClient = HttpClientProvider.getInstance((Context) fragment.activity).getHttpClient();
            }
            jobject = new JSONObject();
            jobject.put("VillId", villId);

            jobject.put("TransId", transId);
            // Each request also carries the network type and name, the device description and that
            // description's SHA-1 hex digest.
            jobject.put("NetWorkType", NetworkUtils.getNetworkType(fragment.activity));
            jobject.put("NetWorkName", NetworkUtils.getNetworkIdentifier(fragment.activity));
            jobject.put("DeviceInfo", ScreenUtils.getDeviceInfo(fragment.activity));
            jobject.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.activity)));


            // Every transaction id posts to the same COMMUNITY_NEARBY_LIST_URL endpoint.
            HttpPost httpPost = new HttpPost(UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL"));
            // The 30000 ms (30 s) socket timeout is set on the shared client's params, so it also
            // applies to other requests that use the same client.
            fragment.httpClient.getParams().setParameter("http.socket.timeout", new Integer(30000));
            StringEntity reqEntity = new StringEntity(jobject.toString(), "UTF-8");

            httpPost.setEntity(reqEntity);
            hResponse = fragment.httpClient.execute(httpPost);

            int statusCode = hResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                String strResult = EntityUtils.toString(hResponse.getEntity());
                JSONObject jobj = new JSONObject(strResult);
                String status = jobj.getString("STATUS");
                //返回成功
                if (status.equals("1")) {

                    if (transId.equals("MbankAmbitusCommunityInfo")) {
                        fragment.dataLoader = new CommunityInfo2();
                        // An absent key is stored as an empty string, not null; e.g. a reply
                        // without VillAddress stores "".
                        fragment.dataLoader.setVillId(jobj.has("VillId") ? jobj.getString("VillId") : "");
                        fragment.dataLoader.setVillName(jobj.has("VillName") ? jobj.getString("VillName") : "");
                        fragment.dataLoader.setVillAddress(jobj.has("VillAddress") ? jobj.getString("VillAddress") : "");
                        fragment.dataLoader.setBkNoticeInfo(jobj.has("BkNoticeInfo") ? jobj.getString("BkNoticeInfo") : "");
                        fragment.dataLoader.setBkId(jobj.has("BkId") ? jobj.getString("BkId") : "");
                    } else if (transId.equals("MbankBranchInfoDetailQuery")) {

                        fragment.dataCache = new BranchInfo();

                        fragment.dataCache.setBkName(jobj.has("BkName") ? jobj.getString("BkName") : "");
                        fragment.dataCache.setVillId(jobj.has("VillId") ? jobj.getString("VillId") : "");
                        fragment.dataCache.setBkAddr(jobj.has("BkAddr") ? jobj.getString("BkAddr") : "");
                        fragment.dataCache.setBkNoticeInfo(jobj.has("BkNoticeInfo") ? jobj.getString("BkNoticeInfo") : "");
                        fragment.dataCache.setBkPhone(jobj.has("BkPhone") ? jobj.getString("BkPhone") : "");
                        fragment.dataCache.setPosX(jobj.has("pos_x") ? jobj.getString("pos_x") : "");
                        fragment.dataCache.setPosY(jobj.has("pos_y") ? jobj.getString("pos_y") : "");

                        resultCode = 6;
                    } else if (transId.equals("MbankVillageClientManagerQuery")) {
                        // Both lists are emptied before the List array is parsed into contacts. A
                        // reply without List throws JSONException and ends as 2.
                        if (fragment.contactData != null && fragment.contactData.size() > 0) {
                            fragment.contactData.clear();
                        }

                        if (fragment.contacts != null && fragment.contacts.size() > 0) {
                            fragment.contacts.clear();
                        }
                        JSONArray jsonArray = jobj.getJSONArray("List");
                        fragment.contacts = fragment.parseContacts(jsonArray);
                        resultCode = 7;
                    } else {
                        // An unrecognised transId with STATUS "1" reports 0.
                        resultCode = 0;
                    }

                } else {
                    resultCode = 2;
                }
            } else {
                // Any HTTP status other than 200 maps to 3, the same code as a network
                // IOException.
                resultCode = 3;
            }

        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so it has to be caught first
            // to report 2 rather than 3.
            e.printStackTrace();
            resultCode = 2;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 3;
        } catch (JSONException ex) {
            ex.printStackTrace();
            resultCode = 2;
        } finally {
            // The finally block closes the dialog after success and after each caught failure
            // alike.
            fragment.loadingDialog.dismiss();
        }

        // e.g. a branch-detail reply with STATUS "1" sends 6.
        message.what = resultCode;
        fragment.updateHandler.sendMessage(message);
    }
}
