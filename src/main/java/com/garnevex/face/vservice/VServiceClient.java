/*
 * Wraps a form-POST service: each call builds a parameter list whose "cmd" field names the
 * operation, posts it to the url given at construction and returns the raw body unparsed. All
 * calls share the instance's one HttpClientHelper, so a cookie set by any reply, such as login's,
 * is sent on later calls through the same instance. Parameters are logged only after a request
 * returns, so nothing is logged when it throws. sendTransaction instead posts to a URL from
 * UrlConfig with the application-wide session cookies, and extractJsonValue pulls one field from a
 * JSON reply as a string.
 */
package com.garnevex.face.vservice;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VServiceClient {

	/**
	 * Static timers shared by every instance; each java.util.Timer starts its own background
	 * thread when the class loads.
	 */
	static Timer taskTimer = new Timer();
	static Timer retryTimer = new Timer();
	static Timer sessionTimer = new Timer();
	/**
	 * Public and non-final, so any code may reassign it; an instance built earlier keeps the url
	 * passed to its constructor.
	 */
	public static String serviceUrl = "http://service.example/eservice/phone.do";

	private String url;
	/**
	 * Created per instance, so cookie state is not shared between VServiceClient objects.
	 */
	private HttpClientHelper helper;

	public VServiceClient(String url) {

		this.url = url;
		this.helper = new HttpClientHelper();
	}

	public String login(String masterId, String busiType, String name, String spdb_sex, String certificate_no) throws IOException {
		Logger2.error("VServiceClient", "准备请求: cmd = login" + this.url);
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "login"));
		urlParameters.add(new BasicNameValuePair("spdb_masterId", masterId));
		urlParameters.add(new BasicNameValuePair("busiType", busiType));// 业务类型
		urlParameters.add(new BasicNameValuePair("spdb_name", name));
		urlParameters.add(new BasicNameValuePair("spdb_sex", spdb_sex));
		urlParameters.add(new BasicNameValuePair("certificate_no", certificate_no));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	public String talkToWithQueue(String groupId, String companyId) throws IOException {
		Logger2.error("VServiceClient", "准备请求: cmd = talkToWithQueue" + this.url);
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "talkToWithQueue"));
		urlParameters.add(new BasicNameValuePair("groupId", groupId));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	public String waitQueue(String groupId, String companyId, String visitorId) throws IOException {
		Logger2.error("VServiceClient", "准备请求: cmd = waitQueue" + this.url);
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "waitQueue"));
		urlParameters.add(new BasicNameValuePair("groupId", groupId));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));
		urlParameters.add(new BasicNameValuePair("visitorId", visitorId));
		// visitorId is sent twice, as visitorId and as fromId; exitQueue, addEvent, getMessage and
		// endChat do the same.
		urlParameters.add(new BasicNameValuePair("fromId", visitorId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	public String exitQueue(String groupId, String companyId, String visitorId) throws IOException {
		Logger2.error("VServiceClient", "准备请求: cmd = exitQueue" + this.url);
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "exitQueue"));
		urlParameters.add(new BasicNameValuePair("groupId", groupId));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));
		urlParameters.add(new BasicNameValuePair("fromId", visitorId));
		urlParameters.add(new BasicNameValuePair("visitorId", visitorId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	public String addEvent(String companyId, String chatId, String visitorId, String customerId, String msg) throws IOException {
		Logger2.error("VServiceClient", "准备请求: cmd = addEvent" + this.url);
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "addEvent"));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));
		urlParameters.add(new BasicNameValuePair("chatId", chatId));
		urlParameters.add(new BasicNameValuePair("visitorId", visitorId));
		urlParameters.add(new BasicNameValuePair("fromId", visitorId));
		urlParameters.add(new BasicNameValuePair("customerId", customerId));
		urlParameters.add(new BasicNameValuePair("msg", msg));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	public String getMessage(String groupId, String companyId, String visitorId, String chatId) throws IOException {
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "getMessage"));
		urlParameters.add(new BasicNameValuePair("groupId", groupId));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));
		urlParameters.add(new BasicNameValuePair("visitorId", visitorId));
		urlParameters.add(new BasicNameValuePair("fromId", visitorId));
		urlParameters.add(new BasicNameValuePair("chatId", chatId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);

		return result;
	}

	public String sendEventMessage(String chatId, String eventId, String fromId, String toId) throws IOException {
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "sendEventMessage"));
		urlParameters.add(new BasicNameValuePair("chatId", chatId));
		urlParameters.add(new BasicNameValuePair("eventId", eventId));
		urlParameters.add(new BasicNameValuePair("fromId", fromId));
		urlParameters.add(new BasicNameValuePair("toId", toId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);

		return result;
	}

	public String sendEventMessageWithMsg(String chatId, String eventId, String fromId, String toId, String msg) throws IOException {
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		// Uses the same cmd as sendEventMessage and differs only by adding a msg field.
		urlParameters.add(new BasicNameValuePair("cmd", "sendEventMessage"));
		urlParameters.add(new BasicNameValuePair("chatId", chatId));
		urlParameters.add(new BasicNameValuePair("eventId", eventId));
		urlParameters.add(new BasicNameValuePair("fromId", fromId));
		urlParameters.add(new BasicNameValuePair("toId", toId));
		urlParameters.add(new BasicNameValuePair("msg", msg));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);

		return result;
	}

	public String endChat(String companyId, String visitorId, String chatId) throws IOException {
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("cmd", "endChat"));
		urlParameters.add(new BasicNameValuePair("companyId", companyId));
		urlParameters.add(new BasicNameValuePair("visitorId", visitorId));
		urlParameters.add(new BasicNameValuePair("fromId", visitorId));
		urlParameters.add(new BasicNameValuePair("chatId", chatId));

		String result = this.helper.post(url, urlParameters);
		this.helper.logParams(urlParameters);

		return result;
	}
	
	//发起交易
	public String sendTransaction() throws IOException {
		Logger2.error("VServiceClient", "------------------------会话连接请求: cmd = sendtrans");
		List<NameValuePair> urlParameters = new LinkedList<NameValuePair>();
		// No cmd field is sent; the request carries only TransId.
		urlParameters.add(new BasicNameValuePair("TransId", "WXTAcctInfoQuery"));
		// postWithSession sends MBApplication.cookies rather than the cookie this helper stored
		// from earlier posts.
		String result = this.helper.postWithSession(UrlConfig.getSecureUrl("TRANSACTION_URL"), urlParameters);
		this.helper.logParams(urlParameters);
		return result;
	}

	/*
	 * 解析json字符串 { "key1": XXX, "key2": "XXX" }
	 */
	public static String extractJsonValue(String jsonString, String key) {
		String ret = null;
		Gson gs = new Gson();

		// Gson reads JSON numbers in an Object-typed map as Double, so 12 arrives as 12.0;
		// malformed JSON throws an unchecked JsonSyntaxException that is not caught here.
		Map<String, Object> keyValue = gs.fromJson(jsonString, new StringObjectMapToken().getType());
  
		// fromJson returns null for null input, giving a null result here, as does a missing key
		// or a JSON null value.
		Object o = keyValue == null ? null : keyValue.get(key);
		if (o !=null) { 
			// A nested object or array gives its map or list text, which fails to parse as a
			// number below and is kept as is.
			ret = o.toString(); 
 
			try {
				double valDouble = Double.parseDouble(ret);
				long valLong = (long) valDouble;
				// Only whole JSON numbers are rewritten: 12.0 becomes "12" and 1e7, whose text is
				// "1.0E7", becomes "10000000", while 12.5 stays "12.5" and the JSON string "7.0"
				// stays "7.0". Values past the long range, such as 1e20, cast to Long.MAX_VALUE,
				// fail the equality and keep their double text.
				if (o instanceof Number && valDouble == valLong) {// 只存在整型值!即没有小数点
					ret = "" + valLong;
				}
			} catch (Exception ex) {
				// not numeric: keep the plain string value
			}
		}
		 
		return ret;
	}

}
