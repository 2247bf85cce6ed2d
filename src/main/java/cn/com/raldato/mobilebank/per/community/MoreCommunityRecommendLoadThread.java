/*
 * Background thread that asks the server for recommended hot products for the fragment's village
 * and leaves the parsed list in beanList for the handler. It creates the fragment's HTTP client on
 * first use and posts a JSON body with the transaction id, village id and network and device
 * fields to the fragment's request URL. It reports through the fragment's handler: 1 for a
 * non-empty list; 4 for an empty list; 2 for a STATUS other than "1" or for protocol or JSON
 * errors; 3 for a non-200 reply or I/O errors.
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

class MoreCommunityRecommendLoadThread extends Thread {

	final MoreCommunityRecommendFragment fragment;

	MoreCommunityRecommendLoadThread(MoreCommunityRecommendFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {

		Message msg = new Message();
		int errorMark = 1;

		try {

			//HTTPCLIENT
			if (fragment.httpClient == null) {
				fragment.httpClient =
						HttpClientProvider.getInstance(fragment.context).getHttpClient();

			}

			// 构造查询上传参数
			JSONObject jsonParams = new JSONObject();// 需传递的数据

			jsonParams.put("TransId", "MbankRecommendHotProductQuery");
			jsonParams.put("VillBankEndId", fragment.villageId);
			jsonParams.put("NetWorkType",
					NetworkUtils.getNetworkType(fragment.context));
			jsonParams.put("NetWorkName",
					NetworkUtils.getNetworkIdentifier(fragment.context));
			jsonParams.put("DeviceInfo", ScreenUtils.getDeviceInfo(fragment.context));
			jsonParams.put("DeviceDigest",
					Sha1Util.sha1Hex(ScreenUtils
							.getDeviceInfo(fragment.context)));

			//HTTP
			HttpPost httpPost = new HttpPost(fragment.getRequestUrl());

			// Sets a 60000 ms socket timeout, twice the one used by the detail queries, and it
			// stays on the shared client for later requests.
			fragment.httpClient.getParams().setParameter("http.socket.timeout",
					new Integer(60000));

			httpPost.setEntity(new StringEntity(jsonParams
					.toString(), "UTF-8"));

			HttpResponse response = fragment.httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResponse = EntityUtils.toString(response.getEntity());

				JSONObject tmp = new JSONObject(strResponse);

				if (tmp.getString("STATUS").equals("1")) {

					JSONArray jList = tmp.getJSONArray("List");

					// An empty list reports code 4 instead of success, so the handler shows its
					// no-more-data toast and beanList keeps its earlier value.
					if (jList.length() > 0) {

						fragment.beanList = fragment.parseRecommendList(jList);

						errorMark = 1;
					} else {

						errorMark = 4;
					}

				} else {

					errorMark = 2;
				}

			} else {

				// The unread body of a non-200 reply is consumed so that the shared client's
				// connection is released.
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				errorMark = 3;

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			errorMark = 2;
		} catch (IOException e) {
			e.printStackTrace();
			errorMark = 3;
		} catch (JSONException e) {
			e.printStackTrace();
			errorMark = 2;

		} finally {
			// The loading dialog is closed on every exit, before the message is posted; the check
			// covers the case where no dialog exists.
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
		}

		msg.what = errorMark;

		fragment.handler.sendMessage(msg);

	}

}
