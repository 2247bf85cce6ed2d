/*
 * Background thread that posts a city-detail query to the server and leaves the parsed cities on
 * the activity for the handler to display. It reuses the activity's HTTP client, creating it from
 * the provider on first use, and sends a JSON body with the transaction id and network and device
 * fields. It maps the outcome to a message code: 1 for a parsed list; 2 for a STATUS other than
 * "1" or for protocol or JSON errors; 3 for a non-200 reply or I/O errors. The progress dialog is
 * dismissed before the message is sent.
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

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class CityDetailLoadThread extends Thread {

	final CommunityCityChoiceActivity activity;

	CityDetailLoadThread(CommunityCityChoiceActivity activity) {
		this.activity = activity;
	}

	public void run() {

		Message msg = new Message();
		int errorMark = 1;

		try {
			if (activity.httpClient == null) {
				activity.httpClient =
						HttpClientProvider.getInstance((Context) activity.activity).getHttpClient();
			}

			// 构造查询上传参数
			JSONObject jsonParams = new JSONObject();// 需传递的数据

			jsonParams.put("TransId", "MbankVillageInfoCityDetailQuery");
			jsonParams.put("NetWorkType", NetworkUtils.getNetworkType(activity.activity));
			jsonParams.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity.activity));
			jsonParams.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity.activity));
			// DeviceDigest is the SHA-1 hex of the same device info string that is sent in
			// DeviceInfo.
			jsonParams.put("DeviceDigest",
					Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity.activity)));


			// -------------------联网-----------------------------------------------------
			HttpPost httpPost = new HttpPost(UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL"));

			// Sets a 30000 ms socket timeout on the activity's shared client, so it also stays in
			// effect for later requests made with that client.
			activity.httpClient.getParams().setParameter("http.socket.timeout", new Integer(30000));

			httpPost.setEntity(new StringEntity(jsonParams.toString(), "UTF-8"));

			HttpResponse response = activity.httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResponse = EntityUtils.toString(response.getEntity());

				JSONObject tmp = new JSONObject(strResponse);

				if (tmp.getString("STATUS").equals("1")) {

					JSONArray jList = tmp.getJSONArray("List");

					if (jList.length() >= 0) {

						// The parsed list replaces cityList on the activity from this background
						// thread, and the handler reads it after it receives code 1.
						activity.cityList = activity.parseCities(jList);

						errorMark = 1;
					} else {

						errorMark = 2;
					}

				} else {

					errorMark = 2;
				}

			} else {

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
			// Runs on every exit from the try, including an uncaught runtime exception, so the
			// progress dialog closes even when no message is sent.
			activity.dismissProgress();
		}

		msg.what = errorMark;

		activity.handler.sendMessage(msg);
	}

}
