package com.raldato.invest.http;

/**
 * Receives the finished HTTP task on the main thread.
 */
public interface AsyncSuccessCallBack {
	void onCallBack(SPDBHttpRespEntity respEntity);
}
