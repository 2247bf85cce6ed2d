// Stand-in for the maker's fork of android-async-http (AsyncHttpClient): real HTTP over Apache httpclient 4.5 on worker threads.
package com.brinevik.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class AsyncHttpClient {

	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});

	private final DefaultHttpClient httpClient;
	private final Map<String, String> clientHeaders = new LinkedHashMap<String, String>();
	private final Map<Context, List<Request>> requestMap = new WeakHashMap<Context, List<Request>>();

	public AsyncHttpClient() {
		this(10 * 1000, 10 * 1000, 5);
	}

	public AsyncHttpClient(int connectTimeout, int responseTimeout, int maxRetries) {
		this(defaultSchemeRegistry());
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), connectTimeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), responseTimeout);
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(maxRetries, false));
	}

	public AsyncHttpClient(SchemeRegistry schemeRegistry) {
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(schemeRegistry), new BasicHttpParams());
	}

	private static SchemeRegistry defaultSchemeRegistry() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return registry;
	}

	/** The Apache client underneath: a DefaultHttpClient with its cookie store. */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
	}

	public void addHeader(String header, String value) {
		clientHeaders.put(header, value);
	}

	public void post(Context context, String url, String body, ResponseHandlerInterface responseHandler) {
		post(context, url, body == null ? null : new StringEntity(body, "UTF-8"), null, responseHandler);
	}

	public void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		if (contentType != null)
			post.setHeader("Content-Type", contentType);
		send(context, post, responseHandler);
	}

	private void send(Context context, HttpUriRequest request, ResponseHandlerInterface responseHandler) {
		for (Map.Entry<String, String> h : clientHeaders.entrySet())
			request.addHeader(h.getKey(), h.getValue());
		Request r = new Request(request, responseHandler);
		if (context != null) {
			synchronized (requestMap) {
				List<Request> list = requestMap.get(context);
				if (list == null)
					requestMap.put(context, list = new ArrayList<Request>());
				for (Iterator<Request> it = list.iterator(); it.hasNext();)
					if (it.next().done)
						it.remove();
				list.add(r);
			}
		}
		POOL.execute(r);
	}

	/** Stops the requests started for this context; their handlers hear nothing more. */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		List<Request> list;
		synchronized (requestMap) {
			list = requestMap.remove(context);
		}
		if (list != null)
			for (Request r : list) {
				r.cancelled = true;
				if (mayInterruptIfRunning)
					r.request.abort();
			}
	}

	private class Request implements Runnable {
		final HttpUriRequest request;
		final ResponseHandlerInterface handler;
		volatile boolean cancelled;
		volatile boolean done;

		Request(HttpUriRequest request, ResponseHandlerInterface handler) {
			this.request = request;
			this.handler = handler;
		}

		public void run() {
			try {
				if (cancelled)
					return;
				HttpResponse response = httpClient.execute(request);
				int code = response.getStatusLine().getStatusCode();
				byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
				if (cancelled || handler == null)
					return;
				if (code >= 300)
					handler.sendFailureMessage(code, response.getAllHeaders(), body,
							new HttpResponseException(code, response.getStatusLine().getReasonPhrase()));
				else
					handler.sendSuccessMessage(code, response.getAllHeaders(), body);
			} catch (Throwable e) {
				if (!cancelled && handler != null)
					handler.sendFailureMessage(0, null, null, e);
			} finally {
				done = true;
			}
		}
	}
}
