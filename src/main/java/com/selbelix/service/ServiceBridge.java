/*
 * Bridges a bound HttpUtilsService to a WebView. Once bound, it passes the stored request Bundle
 * to the service, and the result comes back either to this object or to the listener given at
 * construction. When it receives the result itself, it acts on the request code. For code 1 it
 * shows the message and reloads the page on success. For code 2 it parses the returned body as
 * JSON and passes it to a named JavaScript function.
 */
package com.selbelix.service;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ServiceBridge implements ServiceConnection, ServiceResultListener {

	private Bundle args;
	private ServiceResultListener listener;

	public ServiceBridge(ServiceResultListener resultListener, Bundle args) {
		this.args = args;
		this.listener = resultListener;
	}

	private ProgressDialog progressdialog;

	private Context context;
	private WebView webView;

	@Override
	public void onServiceDisconnected(ComponentName cname) {
	}

	@Override
	public void onServiceConnected(ComponentName cname, IBinder binder) {
		// The progress dialog is shown only when a Context is present. onServiceResult hides it
		// only if it exists.
		if (context != null)
			showProgress();

		// The cast holds only when the binder is the LocalBinder returned by
		// HttpUtilsService.onBind.
		HttpUtilsService.LocalBinder localBinder = (HttpUtilsService.LocalBinder) binder;
		HttpUtilsService httpService = localBinder.getService();

		// With no external listener, this bridge receives the result itself, so onServiceResult
		// below runs for the request.
		if (listener == null)
			httpService.handleRequest(args, this);
		else
			httpService.handleRequest(args, listener);
	}

	@Override
	public void onServiceResult(int requestCode, int retCode, Bundle data) {
		String clickfun = "";
		String pagecontent = "";
		JSONObject result;
		String retMsg = data.getString("retMsg");

		if (progressdialog != null)
			progressdialog.hide();

		switch (requestCode) {
		// 页面更新操作的回调
		case 1:
			if (retCode == 1) {
				Log.v("debug", retMsg);
				Toast.makeText(context.getApplicationContext(), retMsg,
						Toast.LENGTH_SHORT).show();

				webView.reload();

			} else if (retCode == 2) {
				Log.v("debug", retMsg);
				Toast.makeText(context.getApplicationContext(), retMsg,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (retCode == 1) {
				clickfun = data.getString("getdatafun", "");
				pagecontent = data.getString("retContent", "");
				try {
					// Re-serializing through JSONObject means only a body that parses as a JSON
					// object reaches the page.
					result = new JSONObject(pagecontent);
				} catch (JSONException e) {
					Toast.makeText(context.getApplicationContext(),
							"PAGECONTENT JSONException error!",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					break;
				}
				// The name must be a dotted identifier path such as "app.onData", so it cannot
				// carry other script into the javascript: URL.
				if (!clickfun.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
					Toast.makeText(context.getApplicationContext(),
							"GETDATAFUN error!",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String str = result.toString();
				System.out.println(str);
				String funcall = "javascript:" + clickfun + "("
						+ str.replace("%", "\\u0025") + ")";
				webView.loadUrl(funcall);
			} else if (retCode == 2) {
				Log.v("debug", retMsg);
				Toast.makeText(context.getApplicationContext(), retMsg,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Each call builds a new dialog and stores it, so onServiceResult can hide the latest one.
	 */
	public void showProgress() {
		progressdialog = new ProgressDialog(context);
		progressdialog.setProgress(0);
		progressdialog.setProgress(1);
		progressdialog.setMessage("页面信息加载中，请稍后......");
		progressdialog.show();
	}
}
