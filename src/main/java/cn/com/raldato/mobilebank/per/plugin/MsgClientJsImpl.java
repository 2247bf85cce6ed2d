/*
 * Exposes message, wait panel and dialog functions to page scripts through a WebView JavaScript
 * bridge. Bridge methods are called off the UI thread, so each one parses its arguments there and
 * queues the UI work as a task with activity.runOnUiThread. The alert fields are shared with those
 * tasks; ShowAlertRunnable reuses alertBuilder and stores each dialog it creates in alertDialog.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.JsBridgeBase;
import cn.com.raldato.mobilebank.per.entitiy.ThreeButtonDialogInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.OverlayView;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgClientJsImpl extends JsBridgeBase {
	/**
	 * ShowAlertRunnable builds this lazily on the first alert and reuses it for later ones.
	 */
	CustomDialog2.AlertDialogBuilder alertBuilder,confirmBuilder,promptBuilder;
	CustomDialog2 alertDialog,confirmDialog,promptDialog;
	WebView webView;
	OverlayView overlay;
	public LoadingDialog panel;
	private Handler handler = new Handler();
	Activity activity;
	
	public MsgClientJsImpl(Activity _activity, WebView _webView) {
		this.webView = _webView;
		this.activity = _activity;
	}
	@JavascriptInterface
	public void alertinfo(String msg, String txt) {
		activity.runOnUiThread(new ShowAlertRunnable(this,msg,txt));		
	}
	
	@JavascriptInterface
	public void sessionTimeOut() {
		// The session is reset at once on the bridge thread, and only the follow-up UI work waits
		// for the UI thread.
		UserSession.getInstance().reset();		
		activity.runOnUiThread(new SessionTimeoutTask(this));
	}

	@JavascriptInterface
	@SuppressLint("NewApi")
	public void cleanLoginStatus() {
		// 解除轨迹收集的登录绑定
		if (AppConfig.footprintEnabled) {
			Logger2.verbose("sessionID","session logout");
			CsiiWatcher.bindLoginInfo("", "");
		}
		
		// Errors while resetting, closing the panel or starting LoginActivity are printed and
		// swallowed, so the script call returns normally.
		try {
			UserSession.getInstance().reset();
			closeWaitPanel();
			
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void setAlertInfo(String jsonstr) {
		Logger2.verbose("alertjsonstr--", jsonstr);
		// The JSON is passed unparsed to ShowAlertTask.
		activity.runOnUiThread(new ShowAlertTask(this,jsonstr));
	}

	@JavascriptInterface
	public void showWaitPanel(String jsonstring) {
		// Stays empty when the msg key is missing or the JSON cannot be parsed.
		String showStr ="";
		try {
			JSONObject jsobj = new JSONObject(jsonstring);
			if(jsobj.has("msg")){
				showStr =  jsobj.getString("msg");
			}else{
				showStr ="";
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// For example, {"msg":"Saving"} shows Saving, while {} or bad JSON shows the built-in
		// loading text.
		String msg = TextUtils.isEmpty(showStr)?"正在加载,请您稍候...": showStr;
		activity.runOnUiThread(new ShowLoadingTask(this,msg));
	}
	
	@JavascriptInterface
	public void closeWaitPanel() {
		Logger2.verbose("MSg", "closeWaitPanel");
		activity.runOnUiThread(new DismissLoadingTask(this));
	}
	
	/**
	 * 功能描述：open wait Panel
	 */
	@JavascriptInterface
	public void openWaitPanel() {
		activity.runOnUiThread(new ShowLoadingTask(this,"正在加载,请稍候..."));
	}


	@JavascriptInterface
	public void showSelectYearMonthPick(String jsonstr) {
		String text;
		String callbackString;
		// Both text and callback are required; getString throws when either is missing, the
		// exception is printed, and no picker appears.
		try {
			JSONObject jsobj = new JSONObject(jsonstr);
			text = jsobj.getString("text");
			callbackString = jsobj.getString("callback");
			Logger2.info("TAG", "year and month select jsonstr:"+jsonstr);
			activity.runOnUiThread(new ShowDatePickerTask(this,text,callbackString));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void setAdvancedAlertInfo(String jsonstr) {
		Logger2.verbose("TAG", jsonstr + "");
		try {
			Gson gson = new Gson();
			ThreeButtonDialogInfo dialogInfo;
			dialogInfo = gson.fromJson(jsonstr,ThreeButtonDialogInfo.class);
			// With a specialkey, the dialog appears only while that preference is false or absent;
			// once the key is stored as true, the dialog is skipped.
			if (!TextUtils.isEmpty(dialogInfo.getSpecialkey())) {
				if (!PreferenceHelper.getBoolean(dialogInfo.getSpecialkey(), false)) {
					activity.runOnUiThread(new ShowThreeButtonDialogTask(this, dialogInfo));
				}
			} else {
				// Without a specialkey the dialog is always queued.
				activity.runOnUiThread(new ShowThreeButtonDialogTask(this, dialogInfo));
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

}
