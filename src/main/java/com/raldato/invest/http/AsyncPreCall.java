package com.raldato.invest.http;

/**
 * Called on the main thread before an HTTP task starts.
 */
public interface AsyncPreCall {
	void onPreCall();
}
