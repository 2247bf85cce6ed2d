// Stand-in for OkGo 2.x AbsCallback (com.lzy.okgo, not on Maven Central); onSuccess takes Object so that the callers' onSuccess(Object, Call, Response) overrides it.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

	public void onBefore(BaseRequest request) {
	}

	/** Runs on the network thread: turns the response into the result handed to onSuccess. */
	public abstract T convertSuccess(Response response) throws Exception;

	public abstract void onSuccess(Object t, Call call, Response response);

	public void onError(Call call, Response response, Exception e) {
	}

	public void onAfter(T t, Exception e) {
	}
}
