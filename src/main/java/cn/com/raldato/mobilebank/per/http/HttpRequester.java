/*
 * Static entry point for posting through an async HTTP client. post logs the URL and parameters
 * and sends either the params string or, in the encoding variant, a UTF-8 string entity, with the
 * caller's handler. For the login and transaction servlet URLs it appends network and device
 * fields to the params. Each post stores its client in the static field that cancel uses, so
 * cancel targets the client of the latest post. request, send and sendRequest only delegate to
 * post.
 */
package cn.com.raldato.mobilebank.per.http;

import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

import com.brinevik.http.AsyncHttpClient;
import com.brinevik.http.AsyncHttpResponseHandler;
import com.brinevik.http.ResponseHandlerInterface;
import com.brinevik.utils.StringTools;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class HttpRequester {

	public static AsyncHttpClient client = new AsyncHttpClient(20 * 1000, 30 * 1000, 3);
	
	static {
		client.setTimeout(30 * 1000);
		client.addHeader("user-agent", "android");
	}
	
	public static void post(AsyncHttpClient client, Context context, String url, String params, 
			AsyncHttpResponseHandler responseHandler) {

		Logger2.warn("post-url", url);
		// Only spaces are escaped, to %20; every other character is sent as given.
		url = url.replace(" ", "%20");
		
		// 登录和交易请求附带设备信息
		if (!TextUtils.isEmpty(url)
				&& (url.contains("/pmclient/svt/loginservlet.shtml") || url.contains("/pmclient/svt/transservlet.shtml"))) {
			// The extra fields follow a "||" separator as quoted name:value pairs. For example,
			// "A" becomes "A||'NetWorkType':'…',…,'MAC':'…'", and an empty params string yields a
			// string starting with "||". DeviceDigest is the SHA-1 hex of the same device info,
			// and HDSerial is the serial and its suffix joined directly.
			params += "||"
					+ "'NetWorkType':'"
					+ NetworkUtils.getNetworkType(context)
					+ "'"
					+ ","
					+ "'NetWorkName':'"
					+ NetworkUtils.getNetworkIdentifier(context)
					+ "'"
					+ ","
					+ "'DeviceInfo':'"
					+ ScreenUtils.getDeviceInfo(context)
					+ "'"
					+ ","
					+ "'DeviceDigest':'"
					+ Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(context))
					+ "'"
					+ ","
					+ "'HDSerial':'"
					+ ScreenUtils.getHdSerial(context)
					+ ""
					+ ScreenUtils.getHdSerialSuffix(context)
					+ "'"
					+ ","
					+ "'MAC':'"
					+ NetworkUtils.getMacAddress(context)
					+ "'";
		}
		Logger2.error("DEMO_POS_PARAMS", params.toString());
		client.post(context, url, params, responseHandler);
		// Replaces the shared static client with the one just used, so later cancel calls act on
		// it.
		HttpRequester.client = client;
	}

	public static void post(AsyncHttpClient client, Context context, String url,
			String params, String encoding, AsyncHttpResponseHandler responseHandler) {

		Logger2.warn("post-url", url);
		url = url.replace(" ", "%20");
		Logger2.error("DEMO_POS_PARAMS", params.toString());
		// An empty params string gives a null entity here.
		client.post(context, url, buildEntity(params, responseHandler), encoding, responseHandler);
		HttpRequester.client = client;
	}

	private static HttpEntity buildEntity(String str,
			ResponseHandlerInterface responseHandler) {
		StringEntity entity = null;
		try {
			// If building the entity throws, the handler gets a failure message with status 0, and
			// the method still returns null.
			if (StringTools.isNotEmpty(str))
				entity = new StringEntity(str, "UTF-8");
		} catch (Throwable e) {
			if (responseHandler != null)
				responseHandler.sendFailureMessage(0, null, null, e);
			else
				e.printStackTrace();
		}
		return entity;
	}



	public static void request(AsyncHttpClient client, Context context, String url, String params,
			AsyncHttpResponseHandler responseHandler) {
		post(client, context, url, params, responseHandler);
	}

	public static void send(AsyncHttpClient client, Context context, String url, String params,
			AsyncHttpResponseHandler responseHandler) {
		post(client, context, url, params, responseHandler);
	}

	public static void send(AsyncHttpClient client, Context context, String url,
			String params, String encoding, AsyncHttpResponseHandler responseHandler) {
		post(client, context, url, params, encoding, responseHandler);
	}

	public static void sendRequest(AsyncHttpClient client, Context context, String url, String params,
			AsyncHttpResponseHandler responseHandler) {
		post(client, context, url, params, responseHandler);
	}

	public static void cancel(Context context) {
		// Acts on whichever client the latest post stored.
		client.cancelRequests(context, true);
	}

	public static void cancelRequests(Context context) {
		cancel(context);
	}

}
