// Stand-in for OkGo 2.x HttpHeaders (com.lzy.okgo, not on Maven Central).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

	public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		headersMap.put(key, value);
	}
}
