// Stand-in for the maker's fork of android-async-http: hands the body on as text in the given encoding (UTF-8 when none).
package com.brinevik.http;

import java.nio.charset.Charset;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

	private final Charset charset;

	public TextHttpResponseHandler(String encoding) {
		charset = encoding == null || encoding.length() == 0 ? Charset.forName("UTF-8") : Charset.forName(encoding);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode, headers, responseBody == null ? null : new String(responseBody, charset));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, responseBody == null ? null : new String(responseBody, charset), error);
	}
}
