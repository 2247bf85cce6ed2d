/*
 * Background job that posts a JSON request for a branch's live counter data to the secure
 * transaction URL and stores the reply's fields on the owning detail fragment. The request carries
 * the fragment's branch number plus network and device details, and the fragment's HTTP client is
 * created on first use. In every case the finally block closes the loading dialog and sends
 * loadHandler a message whose what code reports the outcome.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

/*
 * 获取网点实时信息
 */
class CounterInfoFetchTask implements Runnable {
	final NodeItemDetailFragment	owner;

	CounterInfoFetchTask(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// Outcome codes: 8 means data stored, 4 another STATUS, 3 a non-200 reply, 2 a network
		// error, 1 a JSON error; it stays 0 for STATUS "005".
		int resultType = 0;
		// 执行http 请求
		if (owner.restClient == null) {
			// The client is kept on the fragment, so later runs reuse it.
			owner.restClient = HttpClientProvider
					.getInstance(owner.hostActivity).getHttpClient();
		}
		// 构造post实体
		JSONObject requestJSON = new JSONObject();
		HttpResponse httpResponse;
		try {
			requestJSON.put("OrganId", owner.branchNo);
			requestJSON.put("TransId", "TransOrderServerNumber");
			requestJSON.put("NetWorkType",
					NetworkUtils.getNetworkType(owner.hostActivity));
			requestJSON.put("NetWorkName",
					NetworkUtils.getNetworkIdentifier(owner.hostActivity));
			requestJSON.put("DeviceInfo",
					ScreenUtils.getDeviceInfo(owner.hostActivity));
			// DeviceDigest is the SHA-1 hex of the same getDeviceInfo string that is sent as
			// DeviceInfo.
			requestJSON.put(
					"DeviceDigest",
					Sha1Util.sha1Hex(ScreenUtils
							.getDeviceInfo(owner.hostActivity)));
			StringEntity postEntity = new StringEntity(requestJSON.toString(),
					"UTF-8");
			// post请求
			HttpPost httpPost = new HttpPost(
					UrlConfig.getSecureUrl("TRANSACTION_URL"));
			httpPost.setEntity(postEntity);
			// 发送post请求
			httpResponse = owner.restClient.execute(httpPost);
			// Only status 200 is parsed; any other code reports 3 and its body is discarded.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String respStr = EntityUtils
						.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(respStr);
				// getString throws JSONException when a key is absent, whether STATUS or a data
				// field, so the run reports 1.
				if (jsonObject.getString("STATUS").equals("1")) {
					// 初始化配置参数
					owner.openCounterText = (jsonObject
							.getString("OpenCountersNum") != null) ? jsonObject
							.getString("OpenCountersNum") : "";
					owner.queueNumberText = (jsonObject
							.getString("QueueTotalNum") != null) ? jsonObject
							.getString("QueueTotalNum") : "";
					owner.businessText = (jsonObject
							.getString("BranchServiceType") != null) ? jsonObject
							.getString("BranchServiceType") : "";
					owner.transportText = (jsonObject.getString("Traffic") != null) ? jsonObject
							.getString("Traffic") : "";
					owner.detailAddress = (jsonObject.getString("Postcode") != null) ? jsonObject
							.getString("Postcode") : "";
					owner.phone = (jsonObject.getString("ConnPhoneNum") != null) ? jsonObject
							.getString("ConnPhoneNum") : "";
					owner.businessDate = (jsonObject.getString("BranchDate") != null) ? jsonObject
							.getString("BranchDate") : "";
					owner.orderStatus = (jsonObject.getString("Flag") != null) ? jsonObject
							.getString("Flag") : "";
					resultType = 8;
				} else if (jsonObject.getString("STATUS").equals("005")) {
					// Status "005" calls scheduleRefresh on the fragment and leaves the result
					// code at 0, so loadHandler still gets a message.
					owner.scheduleRefresh();
				} else {
					resultType = 4;
				}
			} else {
				resultType = 3;
				if (httpResponse.getEntity() != null) {
					// The unread body is consumed so the connection of the shared client is
					// released.
					httpResponse.getEntity().consumeContent();
				}
			}
		} catch (ClientProtocolException e) {
			resultType = 2;
			e.printStackTrace();
		} catch (IOException e) {
			resultType = 2;
			e.printStackTrace();
		} catch (JSONException e) {
			resultType = 1;
			e.printStackTrace();
		} finally {
			// Because this runs in finally, the dialog closes and loadHandler is told the result
			// after success and after every caught error.
			owner.loadingDialog.dismiss();
			msg.what = resultType;
			owner.loadHandler.sendMessage(msg);
		}
	}
}
