// Stand-in for OkGo 2.x BaseRequest (com.lzy.okgo, not on Maven Central): sends the request over okhttp3 and calls back on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest {

	protected final String url;
	protected Object tag;
	protected RequestBody body;
	protected final HttpHeaders headers = new HttpHeaders();

	protected BaseRequest(String url) {
		this.url = url;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void execute(final AbsCallback callback) {
		callback.onBefore(this);
		Request.Builder builder = new Request.Builder().url(url).tag(tag)
				.post(body != null ? body : RequestBody.create(null, new byte[0]));
		for (HttpHeaders h : new HttpHeaders[] { OkGo.getInstance().getCommonHeaders(), headers }) {
			for (Map.Entry<String, String> e : h.headersMap.entrySet()) {
				builder.header(e.getKey(), e.getValue());
			}
		}
		final Handler main = new Handler(Looper.getMainLooper());
		OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
			public void onFailure(final Call call, final IOException e) {
				if (!call.isCanceled()) {
					main.post(new Runnable() {
						public void run() {
							callback.onError(call, null, e);
							callback.onAfter(null, e);
						}
					});
				}
			}

			public void onResponse(final Call call, final Response response) {
				Runnable result;
				try {
					final Object data = callback.convertSuccess(response);
					result = new Runnable() {
						public void run() {
							callback.onSuccess(data, call, response);
							callback.onAfter(data, null);
						}
					};
				} catch (final Exception e) {
					result = new Runnable() {
						public void run() {
							callback.onError(call, response, e);
							callback.onAfter(null, e);
						}
					};
				}
				if (!call.isCanceled()) {
					main.post(result);
				}
			}
		});
	}
}
