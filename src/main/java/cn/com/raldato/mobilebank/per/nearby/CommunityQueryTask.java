/*
 * Background job that queries nearby communities. It builds a JSON request from the fragment's
 * coordinates, search scope and device data, and posts it to getListUrl. A successful reply is
 * parsed into communityItems, and a result code is sent to delayHandler. Fragment fields are read
 * and written directly from this worker thread.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class CommunityQueryTask implements Runnable {

	final CommunityThreadStarter starter;

	CommunityQueryTask(CommunityThreadStarter starter) {
		this.starter = starter;
	}

	public void run() {

		// 1:加载成功;2:协议数据异常;3:系统异常;4:无更多数据
		int what = 1;
		Message msg = new Message();
		try {
			// The client is created lazily once and kept on the fragment, so later queries reuse
			// the same client.
			if (null == starter.fragment.httpClient) {
				HttpClientProvider clientProvider = HttpClientProvider
						.getInstance(starter.fragment.context);
				starter.fragment.httpClient = clientProvider.getHttpClient();
			}
	
			// Without a location the request still goes out after a failure toast is posted, using
			// the coordinates already in defaultLongitude and defaultLatitude.
			if (null != starter.fragment.location) {
				starter.fragment.defaultLongitude = starter.fragment.location.getLongitude();
				starter.fragment.defaultLatitude = starter.fragment.location.getLatitude();
			} else {
				starter.fragment.delayHandler.post(new CommunityLocationErrorRunnable(this));
			}
			// 构造post请求
			JSONObject json = new JSONObject();
			json.put("TransId", "MbanAmbitusCommunityQuery");// 交易码
			json.put("VillX", starter.fragment.defaultLongitude);// 经度
			json.put("VillY", starter.fragment.defaultLatitude);// 纬度
			json.put("SearchScope", starter.fragment.searchScope);
			json.put("NetWorkType",
					NetworkUtils.getNetworkType(starter.fragment.context));
			json.put("NetWorkName",
					NetworkUtils.getNetworkIdentifier(starter.fragment.context));
			json.put("DeviceInfo", ScreenUtils.getDeviceInfo(starter.fragment.context));
			json.put("DeviceDigest",
					Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(starter.fragment.context)));
	
			HttpPost httpPost = new HttpPost(starter.fragment.getListUrl());
			// Sets a read timeout of 60000 ms on the shared client's parameters, so it also
			// applies to later requests on that client.
			starter.fragment.httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, new Integer(60000));
			StringEntity se = new StringEntity(json.toString(), "UTF-8");
			httpPost.setEntity(se);
	
			HttpResponse httpResponse = starter.fragment.httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 处理httpResponse
				String result = EntityUtils.toString(httpResponse.getEntity());// 获取返回信息
				JSONObject jsonResponse = new JSONObject(result);// 转换返回为JSON格式
				String STATUS = jsonResponse.getString("STATUS");
				// Success needs STATUS "1" and a non-empty List; an empty List gives 4, and any
				// other status gives 2.
				if (STATUS.equals("1")) {
					JSONArray volist = jsonResponse.getJSONArray("List");
					if (volist.length() > 0) {
						// 解析服务器返回的列表
						starter.fragment.communityItems = starter.fragment.parseCommunities(volist);
					} else {
						// 无更多数据
						what = 4;
					}
				} else {
					// 协议数据异常
					what = 2;
				}
			} else {
				// HTTP状态异常
				what = 3;
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException and is caught first, so protocol errors
			// map to 2 and other I/O failures map to 3.
			what = 2;
			e.printStackTrace();
		} catch (IOException e) {
			what = 3;
			e.printStackTrace();
		} catch (JSONException e) {
			what = 2;
			e.printStackTrace();
		}finally{
			// This runs on every outcome, so the loading indicator is hidden before the code is
			// sent. Unchecked exceptions also pass through here, but then no message is sent.
			starter.fragment.hideLoading();
		}
		msg.what = what;
		starter.fragment.delayHandler.sendMessage(msg);
	}
}
