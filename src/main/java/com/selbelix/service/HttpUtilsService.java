package com.selbelix.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
public class HttpUtilsService extends Service {
	// http请求的处理线程
	@SuppressLint("NewApi")
	public class RequestThread extends Thread {
		Bundle args;
		Handler callback;

		public RequestThread(Bundle args, Handler callback) {
			this.args = args;
			this.callback = callback;
		}

		@Override
		public void run() {
			// A missing "url" gives an empty string; new URL then throws MalformedURLException, an
			// IOException, so the request ends with status 2.
			String url = args.getString("url", "");
			HttpRequester httpRequester = new HttpRequester();
			String content = httpRequester.get(url);

			// Results go into the caller's own Bundle, so the listener sees its original keys plus
			// retContent and retMsg.
			args.putString("retContent", content);

			args.putString("retMsg", httpRequester.getMessage());

			Message msg = new Message();
			msg.setData(args);
			// arg1 carries the requester status: 1 for success, 2 for failure.
			msg.arg1 = httpRequester.getStatus();
			callback.sendMessage(msg);
		}
	}

	/**
	 * Built in handleRequest on the calling thread, so its Looper (usually the main thread) runs
	 * the listener, not the request thread.
	 */
	public class ResultHandler extends Handler {
		Bundle args;
		ServiceResultListener resultListener;

		public ResultHandler(Bundle args, ServiceResultListener resultListener) {
			this.args = args;
			this.resultListener = resultListener;
		}

		@Override
		public void handleMessage(Message message) {
			int requestCode = args.getInt("requestCode");
			Bundle data = message.getData();
			resultListener.onServiceResult(requestCode, message.arg1, data);
		}

	}

	public class LocalBinder extends Binder {
		public HttpUtilsService getService() {
			return HttpUtilsService.this;
		}
	}

	int mStartMode;
	boolean mRebindAllowed;

	@Override
	public void onCreate() {
		// The service is being created
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service is starting, due to a call to startService()
		return mStartMode;
	}

	/**
	 * Returns 0 only when args is null and 1 otherwise. Only requestCode 2 starts a request, so
	 * any other code is accepted but the listener is never called.
	 */
	public int handleRequest(Bundle args, ServiceResultListener resultListener) {
		if (args == null) {
			return 0;
		}

		int requestCode = args.getInt("requestCode");
		if (requestCode == 2) {
			new RequestThread(args, new ResultHandler(args, resultListener))
					.start();
		}

		return 1;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A client is binding to the service with bindService()
		Log.d("HttpUtilsService", "onBind");
		// The binder hands out this instance directly, so the client's cast only works inside the
		// same process.
		return new LocalBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// All clients have unbound with unbindService()
		return mRebindAllowed;
	}

	@Override
	public void onRebind(Intent intent) {
		// A client is binding to the service with bindService(),
		// after onUnbind() has already been called
	}

	@Override
	public void onDestroy() {
		// The service is no longer used and is being destroyed
	}
}
