// Stand-in for OkGo 2.x (com.lzy.okgo, not on Maven Central): the settings go to an okhttp3 client, which does the HTTP.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {

	private static final OkGo instance = new OkGo();

	private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
	private OkHttpClient client;
	private final HttpHeaders commonHeaders = new HttpHeaders();

	public static void init(Application app) {
	}

	public static OkGo getInstance() {
		return instance;
	}

	public static PostRequest post(String url) {
		return new PostRequest(url);
	}

	public synchronized OkGo setConnectTimeout(long millis) {
		builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
		client = null;
		return this;
	}

	public synchronized OkGo setReadTimeOut(long millis) {
		builder.readTimeout(millis, TimeUnit.MILLISECONDS);
		client = null;
		return this;
	}

	public synchronized OkGo setWriteTimeOut(long millis) {
		builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
		client = null;
		return this;
	}

	public OkGo setCacheMode(CacheMode cacheMode) {
		return this;
	}

	public OkGo setCacheTime(long cacheTime) {
		return this;
	}

	public synchronized OkGo setRetryCount(int retryCount) {
		builder.retryOnConnectionFailure(retryCount > 0);
		client = null;
		return this;
	}

	public synchronized OkGo addInterceptor(Interceptor interceptor) {
		builder.addInterceptor(interceptor);
		client = null;
		return this;
	}

	public OkGo addCommonHeaders(HttpHeaders headers) {
		commonHeaders.headersMap.putAll(headers.headersMap);
		return this;
	}

	public HttpHeaders getCommonHeaders() {
		return commonHeaders;
	}

	public synchronized OkHttpClient getOkHttpClient() {
		if (client == null) {
			client = builder.build();
		}
		return client;
	}

	/** Cancels the queued and running requests made with this tag. */
	public void cancelTag(Object tag) {
		for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}
}
