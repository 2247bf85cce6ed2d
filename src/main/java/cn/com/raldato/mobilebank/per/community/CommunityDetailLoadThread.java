/*
 * Background thread for the community detail screen that sends one of three queries, chosen by the
 * transaction id it was built with, and stores the parsed result on the activity. The request body
 * carries the village id, the transaction id and network and device fields, and the reply must be
 * HTTP 200 with STATUS "1". The message code tells the handler which result is ready: 1 for
 * community info, 6 for branch info, 7 for managers, 0 for an unmatched transaction id, 2 for a
 * bad STATUS or protocol or JSON errors, 3 for a non-200 reply or I/O errors.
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
import cn.com.raldato.mobilebank.per.model.BranchInfo;
import cn.com.raldato.mobilebank.per.model.CommunityInfo2;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class CommunityDetailLoadThread extends Thread {

	final CommunityDetailActivity activity;
	final String villId;
	final String transId;

	CommunityDetailLoadThread(CommunityDetailActivity activity, String villId, String transId) {
		this.activity = activity;
		this.villId = villId;
		this.transId = transId;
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

			jsonParams.put("VillId", villId);
			jsonParams.put("TransId", transId);
			jsonParams.put("NetWorkType", NetworkUtils.getNetworkType(activity.activity));
			jsonParams.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity.activity));
			jsonParams.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity.activity));
			jsonParams.put("DeviceDigest",
					Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity.activity)));


			// -------------------联网-----------------------------------------------------
			HttpPost httpPost = new HttpPost(UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL"));

			// Sets a 30000 ms socket timeout on the activity's shared client, so it stays in
			// effect for later requests made with that client.
			activity.httpClient.getParams().setParameter("http.socket.timeout", new Integer(30000));

			httpPost.setEntity(new StringEntity(jsonParams.toString(), "UTF-8"));

			HttpResponse response = activity.httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResponse = EntityUtils.toString(response.getEntity());

				JSONObject tmp = new JSONObject(strResponse);

				if (tmp.getString("STATUS").equals("1")) {

					// Each field is read behind a has() check, so a missing key becomes an empty
					// string instead of a JSONException. Only STATUS, and List in the manager
					// branch, must be present.
					if (transId.equals("MbankAmbitusCommunityInfo")) {
						// 检测null值
						activity.communityInfo = new CommunityInfo2();
						activity.communityInfo.setVillId(tmp.has("VillId") ? tmp.getString("VillId")
								: "");// 小区ID
						activity.communityInfo.setVillName(tmp.has("VillName")
								? tmp.getString("VillName")
								: "");// 小区名称
						activity.communityInfo.setVillAddress(tmp.has("VillAddress")
								? tmp.getString("VillAddress")
								: "");// 小区地址
						activity.communityInfo.setBkNoticeInfo(tmp.has("BkNoticeInfo")
								? tmp.getString("BkNoticeInfo")
								: "");
						activity.communityInfo
								.setBkId(tmp.has("BkId") ? tmp.getString("BkId") : "");

						errorMark = 1;
					} else if (transId.equals("MbankBranchInfoDetailQuery")) {
						activity.branchInfo = new BranchInfo();
						activity.branchInfo.setBkName(
								tmp.has("BkName") ? tmp.getString("BkName") : "");
						activity.branchInfo
								.setVillId(tmp.has("VillId") ? tmp.getString("VillId") : "");
						activity.branchInfo
								.setBkAddr(tmp.has("BkAddr") ? tmp.getString("BkAddr") : "");
						activity.branchInfo.setBkNoticeInfo(
								tmp.has("BkNoticeInfo") ? tmp.getString("BkNoticeInfo") : "");
						activity.branchInfo
								.setBkPhone(tmp.has("BkPhone") ? tmp.getString("BkPhone") : "");
						// Branch coordinates come from the lowercase pos_x and pos_y keys and are
						// kept as strings.
						activity.branchInfo.setPosX(tmp.has("pos_x") ? tmp.getString("pos_x") : "");//银行X
						activity.branchInfo.setPosY(tmp.has("pos_y") ? tmp.getString("pos_y") : "");//银行Y

						// Code 6 lets the handler tell a branch result apart from a community
						// result, which uses code 1.
						errorMark = 6;
					} else if (transId.equals("MbankVillageClientManagerQuery")) {
						// Both previous collections are emptied first. managers is then replaced
						// by the parsed list, while managerList is left empty here.
						if (activity.managerList != null && activity.managerList.size() > 0) {
							activity.managerList.clear();
						}

						if (activity.managers != null && activity.managers.size() > 0) {
							activity.managers.clear();
						}

						// A reply without List throws a JSONException here, which reports code 2
						// and leaves managers as it was.
						JSONArray jList = tmp.getJSONArray("List");

						activity.managers = activity.parseManagers(jList);

						errorMark = 7;
					} else {
						// An unmatched transaction id still received a STATUS "1" reply, but
						// nothing is stored and code 0 is reported.
						errorMark = 0;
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
			// Runs on every exit from the try, so the progress dialog closes before the result
			// message is posted, or even if a runtime exception stops the thread.
			activity.dismissProgress();
		}

		msg.what = errorMark;

		activity.handler.sendMessage(msg);
	}

}
