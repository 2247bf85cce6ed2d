/*
 * Posts a discount query for one village, built from the fragment's village id and coordinates, a
 * fixed search scope and the device and network details. The HTTP client is created on first use
 * and kept on the fragment. A 200 reply with STATUS "1" and a non-empty List is parsed into
 * fragment.discounts, which DiscountHandler reads after the result code arrives. loadingDialog is
 * dismissed in finally without a null check, so it must exist before this task runs.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.os.Message;

import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the UI thread and sends one code to fragment.handler: 1 on parsed rows, 4 on an empty
 * list, 2 on a STATUS other than "1", a protocol error or a JSON error, 3 on a non-200
 * reply or an I/O error.
 */
class DiscountLoadTask implements Runnable {

	final CommunityDiscountFragment fragment;

	DiscountLoadTask(CommunityDiscountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		try {
			if (fragment.httpClient == null) {
				fragment.httpClient = HttpClientProvider.getInstance((Context) fragment.hostActivity).getHttpClient();
			}
			JSONObject requestObject = new JSONObject();
			requestObject.put("TransId", "MbankDiscountDetailInfoQuery");
			requestObject.put("VillId", fragment.villId);
			requestObject.put("VillBankX", fragment.villX);
			requestObject.put("VillBankY", fragment.villY);
			// The scope is sent as the JSON string "5000", not as a number.
			requestObject.put("SearchScope", "5000");
			requestObject.put("NetWorkType", NetworkUtils.getNetworkType(fragment.hostActivity));
			requestObject.put("NetWorkName", NetworkUtils.getNetworkIdentifier(fragment.hostActivity));
			requestObject.put("DeviceInfo", ScreenUtils.getDeviceInfo(fragment.hostActivity));
			// The digest is the SHA-1 hex of the same device-info text sent as DeviceInfo.
			requestObject.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.hostActivity)));
			HttpPost httpPost = new HttpPost(fragment.getUrl());
			// This 60-second read timeout is set on the shared client object, so it stays in force
			// for any later request made with that client.
			fragment.httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, new Integer(60000));
			StringEntity se = new StringEntity(requestObject.toString(), "UTF-8");
			httpPost.setEntity(se);
			HttpResponse response = fragment.httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				// The whole body is read as text. Bad JSON, or a missing STATUS or List key,
				// raises JSONException and gives code 2.
				String result = EntityUtils.toString(response.getEntity());
				JSONObject resultObject = new JSONObject(result);
				String status = resultObject.getString("STATUS");
				if (status.equals("1")) {
					JSONArray list = resultObject.getJSONArray("List");
					if (list.length() > 0) {
						// discounts changes only on this path. With an empty list (code 4) the
						// previous entries stay.
						fragment.discounts = fragment.parseDiscounts(list);
						msg.what = 1;
					} else {
						msg.what = 4;
					}
				} else { // STATUS的值为0或其他时，将错误信息传递给handler
					msg.what = 2;
				}
			} else {
				if (response.getEntity() != null) {
					// The body of a non-200 reply is drained so the client's connection is
					// released.
					response.getEntity().consumeContent();
				}
				msg.what = 3;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 2;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 2;
		} finally {
			// This runs before the message is sent, whether the request succeeded or a caught
			// exception occurred.
			fragment.loadingDialog.dismiss();
		}
		// The handler, not this thread, touches the list views.
		fragment.handler.sendMessage(msg);
	}
	
}
