/*
 * Methods exposed to WebView JavaScript that show alerts, a year-month picker and a shared loading
 * dialog, and clear the login session. JavaScript calls arrive off the UI thread, so each method
 * hands its work to a Runnable posted through the activity or the handler. The loading dialog and
 * application context are static and shared by all instances, and each new constructor call
 * replaces the context.
 */
package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.raldato.mobilebank.per.helper.WaitPanelHelper;
import cn.com.raldato.mobilebank.per.session.SessionManager;

import org.json.JSONObject;

/**
 * 供WebView中JS调用的接口，用于显示等待面板和提示信息
 * */
public class MsgClientJsImpl {

	static Context appContext;
	static LoadingDialog progressBar;

	AlertDialog.Builder alertBuilder;
	AlertDialog.Builder dialogBuilder;
	WebView webView;
	Activity activity;
	
	WaitPanelHelper waitPanelHelper;

	/**
	 * Bound to the looper of the thread that constructs this object; the wait-panel runnables run
	 * there.
	 */
	private Handler handler = new Handler();

	
	
	public MsgClientJsImpl(AlertDialog.Builder alertBuilder, Context appContext2, WebView webView, Activity activity) {
		super();
		this.alertBuilder = alertBuilder;
		appContext = appContext2;
		this.webView = webView;
		this.activity = activity;
	}

	@JavascriptInterface
	public void alertinfo(String title, String content) {
		activity.runOnUiThread(new AlertInfoRunnable(this, title, content));

	}

	@JavascriptInterface
	public void cleanLoginStatus() {
		try{
			SessionManager.getInstance().clearLoginStatus();
			// Clears the session before starting the main action, casting the shared context to an
			// Activity.
			Intent it = new Intent("cn.com.raldato.mobilebank.per.action.main");
			((Activity) appContext).startActivityForResult(it, 0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void closeWaitPanel() {
		// Nothing is posted before showWaitPanel has created the dialog.
		if (progressBar != null) {
			handler.post(new CloseWaitPanelRunnable(this));
		}

	}

	@JavascriptInterface
	public void sessionTimeOut() {
		activity.runOnUiThread(new SessionTimeOutRunnable(this));

	}

	@JavascriptInterface
	public void setAlertInfo(String errorMsg) {
		activity.runOnUiThread(new SetAlertInfoRunnable(this, errorMsg));

	}

	/**
	 * 创建一个loading控件
	 * */
	public static  LoadingDialog getprogressBar() {
		// Created once with the context current at that moment; later calls return the same dialog
		// even after a newer instance has replaced appContext.
		if (progressBar == null) {
			progressBar = LoadingDialog.create(appContext);
		}
		return progressBar;
	}
	public static void dismissAlertDialog(){
		
		progressBar.dismiss();
	}

	@JavascriptInterface
	public void showSelectYearMonthPick(String jsonstr){
		try{
			JSONObject json = new JSONObject(jsonstr);
			// Expects JSON with string fields text and callback; if either is missing, getString
			// throws, the catch logs the error and no picker is shown.
			String text = json.getString("text");
			String scriptURLCallback = json.getString("callback");
			Log.d("TAG", "year and month select jsonstr:"+json);
			activity.runOnUiThread(new YearMonthPickRunnable(this, scriptURLCallback, text));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param text 自定义加载面板的提示信息
	 * */
	@JavascriptInterface
	public void showWaitPanel(String text) {
		progressBar = getprogressBar();
		handler.post(new ShowWaitPanelRunnable(this, text));
	}

}
