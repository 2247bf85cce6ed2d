package com.raldato.invest.http;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Posts one SPDBHttpReqEntity (form fields, UTF-8) in the background and hands the result to the
 * success callback, or to the fail callback when the request fails and one is given.
 */
public class NewAsyncTaskServices extends AsyncTask<Void, Void, SPDBHttpRespEntity> {
	/** Lets the SDK's HTTP tasks run side by side instead of one after another. */
	public static final Executor FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

	private final SPDBHttpReqEntity mReq;
	private final AsyncPreCall mPreCall;
	private final AsyncSuccessCallBack mCallBack;
	private final AsyncSuccessCallBack mFailCallBack;

	public NewAsyncTaskServices(Context context, SPDBHttpReqEntity req, AsyncPreCall preCall,
			AsyncSuccessCallBack callBack, AsyncSuccessCallBack failCallBack) {
		mReq = req;
		mPreCall = preCall;
		mCallBack = callBack;
		mFailCallBack = failCallBack;
	}

	@Override
	protected void onPreExecute() {
		if (mPreCall != null) {
			mPreCall.onPreCall();
		}
	}

	@Override
	protected SPDBHttpRespEntity doInBackground(Void... voids) {
		HttpClient client = null;
		try {
			HttpPost post = new HttpPost(mReq.getUrl());
			if (mReq.getParams() != null) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> e : mReq.getParams().entrySet()) {
					pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			client = SPDBHttpClientUtil.getDefaultHttpClient();
			HttpResponse response = client.execute(post);
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			boolean ok = response.getStatusLine().getStatusCode() == 200;
			return new SPDBHttpRespEntity(mReq, ok ? SPDBHttpRespEntity.HttpRespResultType.HTTP_REQUEST_OK
					: SPDBHttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAIL, body);
		} catch (Exception e) {
			return new SPDBHttpRespEntity(mReq, SPDBHttpRespEntity.HttpRespResultType.HTTP_REQUEST_FAIL, e.toString());
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	protected void onPostExecute(SPDBHttpRespEntity resp) {
		if (resp.getResult() != SPDBHttpRespEntity.HttpRespResultType.HTTP_REQUEST_OK && mFailCallBack != null) {
			mFailCallBack.onCallBack(resp);
		} else if (mCallBack != null) {
			mCallBack.onCallBack(resp);
		}
	}
}
