/*
 * Bridge that gives page scripts the session user id, session callbacks and a retry counter kept
 * in UserSession. The callback methods post tasks to a Handler, which binds to the looper of the
 * thread that constructs this object, so that thread needs a looper.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.raldato.mobilebank.config.JsBridgeBase;
import cn.com.raldato.mobilebank.per.session.UserSession;

public class SessionTools extends JsBridgeBase {
	Activity activity;
	public WebView webView;
	AlertDialog.Builder dialogBuilder;
	private Handler handler = new Handler();
	
	public SessionTools(WebView webView,Activity activity) {
		this.webView = webView;
		this.activity = activity;
	}

	@JavascriptInterface
	public String getUserLoginID() {
		UserSession userSession = UserSession.getInstance();
		if (null != userSession) {
			return userSession.getUserId();
		} else {
			return "-1";
		}
	}

	@JavascriptInterface
	public void sessionTimeOut() {
		// The task is posted rather than run here, because bridge calls arrive off the handler's
		// thread.
		handler.post(new ShowSessionExpiredTask(this));
	}

	@JavascriptInterface
	public void requestSessionWebKit(String callback) {
		handler.post(new CallbackSessionKeyTask(this,callback));
	}

	@JavascriptInterface
	public void buildRequestParam(String callback) {
		handler.post(new CallbackLoginInfoTask(this,callback));
	}
	
	// 在当前计数上加一次步长
	@JavascriptInterface
	public void savebaseParam(){
		UserSession userSession = UserSession.getInstance();
		int iconstant=userSession.getAmount();
		int icurrent=userSession.getRetryCount();
		// For example, an amount of 5 and a retry count of 10 give 15; the int sum wraps on
		// overflow.
		icurrent=icurrent+iconstant;
		userSession.setRetryCount(icurrent);
	}
	
	// 在当前计数上加两倍步长
	@JavascriptInterface
	public void jumpBaseParam(){
		UserSession userSession = UserSession.getInstance();
		int iconstant=userSession.getAmount();
		int icurrent=userSession.getRetryCount();
		// For example, an amount of 5 and a retry count of 10 give 20.
		icurrent=icurrent+iconstant*2;
		userSession.setRetryCount(icurrent);
	}
}
