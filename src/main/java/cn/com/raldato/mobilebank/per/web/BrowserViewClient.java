/*
 * Routes navigation, load and error events of a WebView for the app's pages.
 * shouldOverrideUrlLoading takes over every navigation: two custom schemes become intents when a
 * matching package is installed, tel links open the dialer, and all other URLs go through
 * loadUrlWithSession, which tags the URL while UserSession is locked. onPageStarted and
 * onPageFinished bracket each load with the wait panel of the MsgClientJsImpl and, unless
 * suppressInit is set, call the page's setDefaultCard and either buildBaseParam or init functions.
 * SSL and load errors share one dialog builder whose confirm button is switched between
 * LogoutClickListener and GoBackClickListener.
 */
package cn.com.raldato.mobilebank.per.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class BrowserViewClient extends WebViewClient{
	/**
	 * Shared by every error path; each path sets its own message and confirm listener before
	 * create().show(), so the listener set last is the one the next dialog uses.
	 */
	private CustomDialog2.AlertDialogBuilder alertDialog;
	/**
	 * Package-visible so GoBackClickListener can close the wait panel; only the four-argument
	 * constructor sets it, and the page start and finish callbacks call it.
	 */
	MsgClientJsImpl jsImpl;
	private List<Cookie> cookies;
	private Cookie sessionCookie; 
	/**
	 * When true, onPageFinished skips all page-initialisation JavaScript calls but still closes
	 * the wait panel.
	 */
	private boolean suppressInit = false;//禁止再次初始化界面

	public BrowserViewClient(Activity activity) {
		this.activity = activity;
		initDialog(activity);
	}	
	
	/**
	 * Constructor used by WebViewSetup; adds the wait-panel bridge, the cookie list and the
	 * suppressInit flag on top of the one-argument constructor.
	 */
	public BrowserViewClient(Activity activity,MsgClientJsImpl msgjs,List<Cookie> cookies,boolean suppressInit) {
		this(activity);
		this.jsImpl = msgjs;
		this.cookies = cookies;
		this.suppressInit = suppressInit;
		initDialog(activity);
	}
	/**
	 * Builds a fresh dialog builder with a fixed title and a confirm button whose default action
	 * resets the session and goes back.
	 */
	public void initDialog(Activity activity){
		alertDialog = new CustomDialog2.AlertDialogBuilder(activity);
		alertDialog.setTitle("系统提示");		
		alertDialog.setPositiveButton("确定", new GoBackClickListener(this));
	}
	/**
	 * Package-visible so LogoutClickListener can clear caches and stop the service against this
	 * activity.
	 */
	Activity activity;
	
	/**
	 * Unless AppConfig.ignoreSslError is set, asks the user to check the device clock and offers
	 * only a logout; the super call then runs in both cases, and the base WebViewClient cancels
	 * the load.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		
		if (!AppConfig.ignoreSslError) {
			alertDialog.setMessage("服务连接错误,请检查您手机的系统时间是否为当前时间.");
			// Replaces the default back action, so confirming this dialog exits the app; the
			// load-error path sets the back action again before it shows.
			alertDialog.setPositiveButton("确定", new LogoutClickListener(this));
			alertDialog.create().show();
		}
		super.onReceivedSslError(view, handler, error);
	}
	
	/**
	 * Always returns true, so the WebView never follows a link by itself; every URL that is not a
	 * custom scheme or a tel link is loaded explicitly by loadUrlWithSession.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url) {	
		// The link is parsed as an intent URI only when the named package is found; when it is
		// missing, or parsing fails, the link is consumed and nothing opens.
		if (url.startsWith("tmast:")) {
			if (isAppInstalled(view.getContext(), "com.tencent.android.qqdownloader")) {
				Intent resultIntent = null;
				try {
					resultIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return true;
				}
				if (resultIntent != null) {
					view.getContext().startActivity(resultIntent);
				}
			}
			return true;				
		}
		if (url.startsWith("shanpao:")) {
			if (isAppInstalled(view.getContext(), "com.imohoo.shanpao")) {
				Intent resultIntent = null;
				try {
					resultIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return true;
				}
				if (resultIntent != null) {
					view.getContext().startActivity(resultIntent);
				}
			}
			return true;
		}			
		// tel 链接直接调起系统拨号
		if (url.substring(0, 3).equalsIgnoreCase("tel")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else {
			loadUrlWithSession(view, url);
		}
		return true;
	}
	
	/**
	 * Linear scan of getInstalledPackages(0) that logs each package name and compares
	 * case-insensitively; returns false when nothing matches, including on an empty list.
	 */
	private boolean isAppInstalled(Context context, String packagename) {  
	    PackageManager pm = context.getPackageManager();  
	    boolean installed = false;  
	    
	    List<PackageInfo> paklist = pm.getInstalledPackages(0);
	    for(int i =0 ; i<paklist.size();i++){
	    	Logger2.verbose("pkgscan", paklist.get(i).packageName);
	    	if( paklist.get(i).packageName.equalsIgnoreCase(packagename) ){
	    		installed = true;
	    		break;
	    	}
	    }
	    return installed;  
	} 
	
	/**
	 * While the session is locked, appends base with the retry count, joined by "&" if the URL
	 * already has a query and by "?" otherwise: with a count of 3, "/p" becomes "/p?base=3" and
	 * "/p?a=1" becomes "/p?a=1&base=3".
	 */
	private void loadUrlWithSession(WebView view,String url) {
    	CookieSyncManager.createInstance(activity);
    	CookieManager cookieManager = CookieManager.getInstance();
    	UserSession session = UserSession.getInstance();
    	// 锁定状态下在url上附加base参数
    	if(session.isLocked()){
    		if(url.indexOf("?")!=-1)
    			url+="&base="+session.getRetryTimes();
    		else
    			url+="?base="+session.getRetryTimes();
    	}
    	if(sessionCookie != null) {
    	}
    	
    	// Focus is requested before loading so the new page can take keyboard input.
    	view.requestFocus();
		view.loadUrl(url);
	}
	
	/**
	 * Moves back in history when possible, otherwise replaces the page with a short inline error
	 * page; then maps the code to a message and shows a dialog whose confirm resets the session
	 * and goes back.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {	
		if(view.canGoBack()){
			view.goBack();
		}
        else{
        	String errorHtml = "<html><head></head><body>网络联接有问题</body></html>";  
        	view.loadDataWithBaseURL("about:blank", errorHtml, "text/html", "utf-8", null); 
        }
		Logger2.warn("error---", "errorCode==="+errorCode+";description=="+description+";failingUrl=="+failingUrl);
		//此处直接弹出页面网络有问题，拦截后浏览器不再弹出“下载”的网络错误页面
		String errMsg;
    	// Only six codes have their own text; any other code, for example ERROR_FILE_NOT_FOUND,
    	// gets the unknown-error message.
    	switch (errorCode) {
        case ERROR_BAD_URL:
            errMsg = "URL 格式错误";
            break;
        case ERROR_TIMEOUT:
            errMsg = "网络连接超时";
            break;
        case ERROR_CONNECT:
            errMsg = "连接服务器失败";
            break;
        case ERROR_PROXY_AUTHENTICATION:
            errMsg = "用户代理验证失败";
            break;
        case ERROR_AUTHENTICATION:
            errMsg = "用户认证失败";
            break;
        case ERROR_HOST_LOOKUP:
        	errMsg = "服务器绑定或代理失败";
            break;            
        default:
        	errMsg = "未知错误";
            break;
    	}
    	
    	// Any exception from building or showing the dialog is printed and swallowed, so the
    	// WebView callback still returns normally.
    	try {
				alertDialog.setMessage(errMsg);
				alertDialog.setPositiveButton("确定", new GoBackClickListener(this));
		    	alertDialog.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		    	
    }
    
    /**
     * Paired with closeWaitPanel in onPageFinished; the back action of the error dialog also
     * closes the panel.
     */
    @Override  
    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
    	jsImpl.openWaitPanel();
            
    }  

    /**
     * When the session is locked, addAmount runs before getCounterPair, so each finished page
     * advances the pair before passing it to buildBaseParam; the pending card number is passed
     * inside single quotes.
     */
    @Override
    public void onPageFinished(WebView view, String url) { 
		super.onPageFinished(view, url);
    	UserSession session = UserSession.getInstance();
    	if(!suppressInit){
	        	view.loadUrl("javascript:setDefaultCard('"+BankCardManager.pendingCardNo+"');");
	        	//对于锁定状态向js传入修改后的随机数对
	        	if(session.isLocked()){
	        		session.addAmount();
	        		view.loadUrl("javascript:buildBaseParam('"+session.getCounterPair()+"')");	        			
	        	}else
	        	    view.loadUrl("javascript:init();");
    	}        
		// Runs whether or not the initialisation calls were made.
		jsImpl.closeWaitPanel();
        view.requestFocus();
    }  
}
