/*
 * Sends form-encoded POST requests over HttpURLConnection. It adds the shared cookie string from
 * CookieStore2 to each request and merges any Set-Cookie headers back into it. get splits a URL at
 * its '?' and posts the query part as the body. Results are reported through instance state:
 * status becomes 1 on HTTP 200 and 2 on failure, and message holds the reason, so callers read
 * getStatus and getMessage after the call returns.
 */
package com.selbelix.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequester {
	private int status;
	private String message;

	public String get(String url) {
		// For example, "host/x?a=1" posts "a=1" to "host/x". A '?' at index 0 is not treated as a
		// query.
		if (url.indexOf("?") > 0) {
			String[] strs = url.split("\\?");
			return post(strs[0], strs[1], "utf-8");
		} else {
			return post(url, "", "utf-8");
		}
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	/* jdk中自带的http请求方法，模拟form表单的数据提交 */
	public String post(String httpUrl, String params, String encode) {
		// Content-Length below is set from this byte count, not from the character count of
		// params.
		byte[] postData = params.getBytes();

		int statusCode = 0;
		try {

			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 请求中加入cookie

			String cookie_header = CookieStore2.getCookie();
			if (cookie_header.length() > 0)
				conn.setRequestProperty("Cookie", cookie_header);
			// 连接超时时间3000毫秒
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);

			// 使用 URLConnection 来设置Headers
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",
					String.valueOf(postData.length));

			OutputStream outStream = conn.getOutputStream();
			outStream.write(postData);

			// Keys are read from index 1 up to the first null key. Index 0 can hold the status
			// line, which has no key.
			int i = 1;
			while (true) {
				String key = conn.getHeaderFieldKey(i);
				if (null == key) {
					break;
				}
				// 保存cookie信息
				if (key.equalsIgnoreCase("set-cookie")) {
					String tempTable = conn.getHeaderField(i);
					int end = tempTable.indexOf(";");
					// Only "name=value" before the first ';' is kept. Each Set-Cookie is appended
					// with ';', replacing any stored cookie of the same name.
					String newValue = end >= 0 ? tempTable.substring(0, end)
							: tempTable;
					// 累加所有cookie
					cookie_header = replaceCookie(cookie_header, newValue);
					CookieStore2.setCookie(cookie_header);
				}
				i++;
			}

			statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				// 服务端有返回信息
				InputStream is = conn.getInputStream();
				// Status is set before the body is read. If reading fails, readStream overwrites
				// it with 2, but the partial body is still returned.
				status = 1;

				try {
					return readStream(is);
				} finally {
					is.close();
				}
			} else {
				status = 2;
				message = "错误response:" + statusCode + "!";
			}
		} catch (java.io.IOException e) {
			status = 2;
			message = String.valueOf(e.getMessage());
		}

		return "";

	}

	public String readStream(InputStream in) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] by = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(by)) != -1) {
				bos.write(by, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = 2;
			message = String.valueOf(e.getMessage());
		}

		return new String(bos.toByteArray());
	}

	/**
	 * For example, header "a=1;b=2;" with newValue "a=3" gives "b=2;a=3;". Any part whose name
	 * matches is dropped, and the new value is appended last.
	 */
	private static String replaceCookie(String header, String newValue) {
		String name = newValue.split("=", 2)[0].trim();
		StringBuilder sb = new StringBuilder();
		for (String part : header.split(";")) {
			String p = part.trim();
			if (p.length() > 0 && !p.split("=", 2)[0].trim().equals(name)) {
				sb.append(p).append(";");
			}
		}
		return sb.append(newValue).append(";").toString();
	}
}
