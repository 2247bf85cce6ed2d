// Stand-in for the maker's fork of android-async-http: delivers the result on the looper of the thread that made the handler (else the main looper).
package com.brinevik.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler implements ResponseHandlerInterface {

	private final Handler handler;

	public AsyncHttpResponseHandler() {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	@Override
	public void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody) {
		handler.post(new Runnable() {
			public void run() {
				onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	@Override
	public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		handler.post(new Runnable() {
			public void run() {
				onFailure(statusCode, headers, responseBody, error);
			}
		});
	}
}
