// Stand-in for OkGo 2.x StringCallback (com.lzy.okgo, not on Maven Central): the response body as a String.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

	@Override
	public String convertSuccess(Response response) throws Exception {
		return response.body().string();
	}

	@Override
	public void onSuccess(Object s, Call call, Response response) {
		onSuccess((String) s, call, response);
	}

	public abstract void onSuccess(String s, Call call, Response response);
}
