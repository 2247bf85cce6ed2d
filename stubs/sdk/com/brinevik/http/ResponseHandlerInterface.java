// Stand-in for the maker's fork of android-async-http: what a response handler receives from the client.
package com.brinevik.http;

import org.apache.http.Header;

public interface ResponseHandlerInterface {

	void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

	void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
