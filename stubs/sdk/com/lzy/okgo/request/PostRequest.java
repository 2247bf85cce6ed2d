// Stand-in for OkGo 2.x PostRequest (com.lzy.okgo, not on Maven Central).
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

	public PostRequest(String url) {
		super(url);
	}

	public PostRequest tag(Object tag) {
		this.tag = tag;
		return this;
	}

	public PostRequest upJson(String json) {
		body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
		return this;
	}

	public PostRequest cacheMode(CacheMode cacheMode) {
		return this;
	}

	public PostRequest headers(String key, String value) {
		headers.put(key, value);
		return this;
	}
}
