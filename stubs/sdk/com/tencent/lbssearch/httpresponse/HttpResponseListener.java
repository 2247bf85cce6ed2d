// Stand-in for the Tencent lbssearch SDK's HttpResponseListener.
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {
	void onSuccess(int statusCode, Header[] headers, BaseObject object);

	void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable throwable);
}
