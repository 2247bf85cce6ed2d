package com.selbelix.service;

/**
 * 桥接服务请求共用的会话 Cookie
 */
class CookieStore2 {

	private static String cookie = "";

	static String getCookie() {
		return cookie;
	}

	static void setCookie(String value) {
		cookie = value == null ? "" : value;
	}
}
