/*
 * Builds a JSON village query from the fragment's position, search radius, city id and device
 * details and posts it through an HTTP client that is created on first use and then kept on the
 * fragment for later runs. The task reads and writes the fragment's fields directly, so
 * hostActivity, refreshHandler and the query fields must be set before it runs. On success the
 * parsed rows are stored in fragment.sourceVillages, and refreshHandler then reads them on its own
 * thread once the result code arrives. The loading dialog is closed in the finally block, before
 * the code is sent.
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
 * Background query for nearby villages. It sends 1 on parsed rows, 4 on an empty list, 2 on a
 * STATUS other than "1", a protocol error or a JSON error, and 3 on a non-200 reply or an
 * I/O error.
 */
class CommunityCityInfoTask implements Runnable {

	final CommunityListFragment fragment;

	CommunityCityInfoTask(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			if (fragment.httpClient == null) {
				// The client is created only once and stored on the fragment, so later runs reuse
				// it. The cast requires hostActivity to be a Context.
				fragment.httpClient = HttpClientProvider.getInstance((Context) fragment.hostActivity).getHttpClient();
			}
			// 定位失败时提示用户
			if (fragment.currentLocation != null) {
				// Longitude goes into originX and latitude into originY, matching VillX and VillY
				// below. With no location, originX and originY keep whatever values they already
				// hold, and those values are still sent.
				fragment.originX = fragment.currentLocation.getLongitude();
				fragment.originY = fragment.currentLocation.getLatitude();
			} else {
				// The toast is posted to the handler because this code runs off the UI thread. The
				// request continues either way.
				fragment.refreshHandler.post(new CommunityLocationToastTask(this));
			}
			JSONObject requestObject = new JSONObject();
			requestObject.put("TransId", "MbankBankCityInfoQuery");
			requestObject.put("VillX", fragment.originX);
			requestObject.put("VillY", fragment.originY);
			requestObject.put("SearchScope", fragment.searchScope);
			requestObject.put("VillCityId", fragment.cityId);
			requestObject.put("NetWorkType", NetworkUtils.getNetworkType(fragment.hostActivity));
			
			requestObject.put("NetWorkName", NetworkUtils.getNetworkIdentifier(fragment.hostActivity));
			requestObject.put("DeviceInfo", ScreenUtils.getDeviceInfo(fragment.hostActivity));
			// The digest is the SHA-1 hex of the same device-info text sent as DeviceInfo, which
			// is fetched a second time here.
			requestObject.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(fragment.hostActivity)));
			HttpPost httpPost = new HttpPost(fragment.getUrl());
			// This sets a 60-second socket read timeout on the shared client object, so it also
			// covers any later request made with that client.
			fragment.httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, new Integer(60000));
			StringEntity se = new StringEntity(requestObject.toString(), "UTF-8");
			httpPost.setEntity(se);

			HttpResponse response = fragment.httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				// The whole body is read as text. Malformed JSON, or a missing STATUS or List key,
				// raises JSONException and ends as code 2.
				String result = EntityUtils.toString(response.getEntity());
				JSONObject resultObject = new JSONObject(result);
				String status = resultObject.getString("STATUS");
				if (status.equals("1")) {
					JSONArray list = resultObject.getJSONArray("List");

					if (list.length() > 0) {
						// sourceVillages is replaced only when the list is non-empty. With code 4
						// the previous rows stay.
						fragment.sourceVillages = fragment.parseVillages(list);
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
			// Because this runs in finally, the dialog also closes when one of the caught
			// exceptions occurs.
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
		}
		// Exactly one message per run carries the code chosen above.
		fragment.refreshHandler.sendMessage(msg);
	}
}
