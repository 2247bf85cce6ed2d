/*
 * Sends form-encoded POST requests through one HTTP client and returns each response body as one
 * string. post keeps a Set-Cookie value from its replies in instance state and sends it back on
 * this instance's next post, while postWithSession sends the cookies in MBApplication.cookies
 * instead and leaves that stored value alone. logParams writes a request's parameters to the log.
 */
package com.garnevex.face.vservice;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.brinevik.http.AsyncHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicHeader;

public class HttpClientHelper {
	private CloseableHttpClient httpClient = null;
	/**
	 * Whole value of the first Set-Cookie header of the latest reply that had one, attributes
	 * included; null until then.
	 */
	private String cookie;

	public HttpClientHelper() {
		super();
		// android-all's own org.apache.http.conn.ssl classes break HttpClients.createDefault() here
		httpClient = (CloseableHttpClient) new AsyncHttpClient().getHttpClient();
	}

	public String post(String url, List<NameValuePair> urlParameters) throws IOException {

		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

		// Only null skips the header, so an empty string left by the catch below still sends an
		// empty Cookie header.
		if (cookie != null) {
			post.addHeader(new BasicHeader("Cookie", cookie));
		}

		HttpResponse response = httpClient.execute(post);

		try {
			Header header = response.getFirstHeader("Set-Cookie");
			if (header != null) {
				cookie = header.getValue();
			}
		} catch (Exception ex) {
			// unreadable Set-Cookie header in the response
			cookie = "";
		}
		// The status is only logged; error statuses still have their body read and returned.
		Logger2.error("HttpClientHelper", "POST Response Status:: " + response.getStatusLine().getStatusCode());
		// No charset is given, so the body is decoded with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

		String line = "";
		StringBuffer result = new StringBuffer();
		try {
			// readLine drops line breaks, so a body "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} finally {
			reader.close();
		}
		return result.toString();
	}
	
	// 带上会话 cookie 的网络请求
	public String postWithSession(String url, List<NameValuePair> urlParameters) throws IOException {

		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(urlParameters, "UTF-8"));

		if (MBApplication.cookies != null) {
			for (int i = 0; i < MBApplication.cookies.size(); i++) {
				// Each entry becomes its own Cookie header; name sid, value 42, domain a.example,
				// path / gives "sid=42;domain=a.example;path=/".
				String sessionString = MBApplication.cookies.get(i).getName() + "=" + MBApplication.cookies.get(i).getValue() + ";domain=" + MBApplication.cookies.get(i).getDomain() + ";path=" + MBApplication.cookies.get(i).getPath();
				Logger2.error("HttpClientHelper", "session cookie==" + MBApplication.cookies.get(i).getName());
				post.addHeader(new BasicHeader("Cookie", sessionString));
			}
		}

		HttpResponse response = httpClient.execute(post);
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

		String line = "";
		StringBuffer result = new StringBuffer();
		try {
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} finally {
			reader.close();
		}
		return result.toString();
	}

	public void logParams(List<NameValuePair> urlParameters) {
		for (NameValuePair pair : urlParameters) {
			Logger2.error("HttpClientHelper", pair.getName() + "=" + pair.getValue());
			// indexOf compares by equals, so a last pair equal to an earlier one is followed by
			// "&" rather than "".
			if (urlParameters.indexOf(pair) != urlParameters.size() - 1) {
				Logger2.error("HttpClientHelper", "&");
			} else {
				Logger2.error("HttpClientHelper", "");
			}
		}
	}
}
