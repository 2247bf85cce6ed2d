/*
 * Callback for network results and failures, plus the Handler used to deliver them.
 */
package com.raldato.invest.net;

import android.os.Handler;

public interface INetworkHandler{
	void onHandleResponse(Response response);
	
	void onHandleException(Exception exception);
	
	Handler getHandler();
	
}
