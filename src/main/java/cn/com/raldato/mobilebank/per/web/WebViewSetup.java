/*
 * Configures a WebView for the app's pages with settings, four JavaScript bridges, a
 * BrowserViewClient, a download handler and cookies. setupWebView always writes the given cookies,
 * and its client runs the page initialisation. setupWebViewWithFlags passes suppressInit to its
 * client and writes cookies only when the URL contains AppConfig.cookieDomain; for any other URL
 * it drops session cookies unless suppressSession is set. Cookie changes go through the
 * process-wide CookieManager, so they reach every WebView in the app, not just the one being set
 * up.
 */
package cn.com.raldato.mobilebank.per.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SessionTools;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class WebViewSetup {
	/**
	 * Unlike setupWebViewWithFlags, this variant hides the zoom buttons, turns off both
	 * scrollbars, always writes cookies and gives the client suppressInit false.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	public void setupWebView(WebView webview,
						  Activity activity,
			  			  SysClientJsImpl sysjs,
			  			  MsgClientJsImpl msgjs,
			  			  CWebProxyBridge proxybridge,
			  			  List<Cookie> cookies,
			  			  String url) {
		WebSettings webSettings = webview.getSettings();	
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 是否允许本地文件访问。
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// 是否启用DOM 存储API. 默认false
		webSettings.setDomStorageEnabled(true);
		// 允许js通过window.open打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);	
		webview.requestFocusFromTouch();
		// 不使用缓存，避免动态变化的内容没有刷新到.	
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);	
		// 禁用系统长按菜单
		webview.setLongClickable(true);		
		// Long-clickable is left on so that this listener receives the press and consumes it.
		webview.setOnLongClickListener(new LongClickBlockerOne(this));    		
		webSettings.setLoadWithOverviewMode(true);// 自适应屏幕

		webSettings.setJavaScriptEnabled(true);	
		webSettings.setNeedInitialFocus(true);		
		// MIXED_CONTENT_ALWAYS_ALLOW: 允许https 的页面加载http 的内容
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// setMixedContentMode exists only from API 21; older platforms keep their default
			// handling.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webview.requestFocus();	
		webSettings.setSupportZoom(true);	
		webSettings.setBuiltInZoomControls(true);	
		//隐藏缩放摁扭
		webSettings.setDisplayZoomControls(false);	
		webSettings.setUseWideViewPort(true);  //让WebView支持<meat>标签的viewport属性	
		// 如果有 HTTP 身份验证请求，该方法既设置 WebView 的HTTP 身份验证用户名和密码，又对 WebView 缓存进行更新
		if(AppConfig.httpAuthEnabled)
			webview.setHttpAuthUsernamePassword(AppConfig.httpAuthHost, "","" ,"" );
		// 和js交互
		SessionTools tools = new SessionTools(webview,activity);
		// The second argument is the global name page scripts use to reach each object, so it must
		// match the names in the pages.
		webview.addJavascriptInterface(sysjs, "SysClientJs");
		webview.addJavascriptInterface(msgjs, "MsgJs");
		webview.addJavascriptInterface(tools, "SessionTools");
		webview.addJavascriptInterface(proxybridge, "ProxyBridge");
		// 处理RCE漏洞
		webview.removeJavascriptInterface("searchBoxJavaBridge_"); 
		webview.removeJavascriptInterface("accessibility");
		webview.removeJavascriptInterface("accessibilityTraversal");		
		// With suppressInit false, every finished page gets setDefaultCard followed by
		// buildBaseParam or init.
		webview.setWebViewClient(new BrowserViewClient(activity,msgjs,cookies,false));// 拦截所有的UrlLoading	
		webview.setDownloadListener(new ExternalDownloadListener(activity)); 		
		webview.requestFocusFromTouch();
		webview.setFocusable(true);	
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		// 关闭明文保存密码、表格数据
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);			
		// Runs last, after the client and bridges are in place.
		syncCookies(activity,cookies,url);	
	}
	
	/**
	 * suppressInit is handed to BrowserViewClient; suppressSession matters only when the URL lacks
	 * the cookie domain, where true keeps the existing session cookies.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	public void setupWebViewWithFlags(WebView webview,
					  				  Activity activity,
					  				  SysClientJsImpl sysjs,
					  				  MsgClientJsImpl msgjs,
					  				  CWebProxyBridge proxybridge,
					  				  List<Cookie> cookies,
					  				  String url,
					  				  boolean suppressInit,
					  				  boolean suppressSession) {
		WebSettings webSettings = webview.getSettings();	

		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webSettings.setAllowFileAccess(true);
		
		webSettings.setDatabaseEnabled(true);
		
		webSettings.setGeolocationEnabled(true); // 支持GeoLocation地理定位API
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webview.requestFocusFromTouch();
		
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 禁用系统长按菜单
		webview.setLongClickable(true);		
		webview.setOnLongClickListener(new LongClickBlockerTwo(this));    	
       
		webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webview.requestFocus();
		
		webSettings.setSupportZoom(true);	

		webSettings.setUseWideViewPort(true);  //让WebView支持<meat>标签的viewport属性

		//如果有 HTTP 身份验证请求，该方法既设置 WebView 的HTTP 身份验证用户名和密码，又对 WebView 缓存进行更新

		if(AppConfig.httpAuthEnabled)
			webview.setHttpAuthUsernamePassword(AppConfig.httpAuthHost, "","" ,"" );

		SessionTools tools = new SessionTools(webview,activity);
		webview.addJavascriptInterface(sysjs, "SysClientJs");
		webview.addJavascriptInterface(msgjs, "MsgJs");
		webview.addJavascriptInterface(tools, "SessionTools");
		webview.addJavascriptInterface(proxybridge, "ProxyBridge");
		// 处理RCE漏洞
		webview.removeJavascriptInterface("searchBoxJavaBridge_"); 
		webview.removeJavascriptInterface("accessibility");
		webview.removeJavascriptInterface("accessibilityTraversal");		

		webview.setWebViewClient(new BrowserViewClient(activity,msgjs,cookies,suppressInit));// 拦截所有的UrlLoading
		webview.requestFocusFromTouch();
		webview.setFocusable(true);		
		webview.setDownloadListener(new ExternalDownloadListener(activity));
		// 关闭明文保存密码、表格数据
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);		
		// A URL containing the configured cookie domain gets the full cookie rewrite; any other
		// URL gets no new cookies.
		if(url.contains(AppConfig.cookieDomain)||url.contains(AppConfig.cookieDomain)){
			// csiicookie 特殊处理
			syncCookies(activity,cookies,url);
		}
		else {
			if (!suppressSession) 
			{// 是否抹掉session cookie
				clearSessionCookies(activity,cookies,url);
			}						
		}
	}
		
	/**
	 * With a list, removes every stored cookie, then writes each one as
	 * "name=value;domain=D;path=P" (for example "JSESSIONID=abc;domain=D;path=/") and syncs. With
	 * null, it clears all cookies and syncs; an empty list also clears everything and writes
	 * nothing.
	 */
	private void syncCookies(Activity activity,List<Cookie> cookies,String url){
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				//打印出是否存在Cookie		
				Logger2.verbose("initCookies", "cookieManager.hasCookies() SYS PRE==:"+cookieManager.hasCookies());
				// 更新Cookies前清除
				if(cookies!=null){
					Logger2.verbose("initCookies", "removeSessionCookie str");
					cookieManager.removeAllCookie();
					cookieManager.removeExpiredCookie();
					Logger2.verbose("initCookies", "removeSessionCookie end");
					for(int i = 0;i< cookies.size();i++){
						String cookiestring = cookies.get(i).getName()+
														"="+cookies.get(i).getValue()
														+";domain="+cookies.get(i).getDomain()
														+";path="+cookies.get(i).getPath();
						Logger2.verbose("initCookies",cookies.get(i).getName()
														+";domain="+cookies.get(i).getDomain()
														+";path="+cookies.get(i).getPath()+":"+url);
						cookieManager.setCookie(url, cookiestring);
						// Each cookie is stored under three keys, the page URL, the configured
						// domain and its own domain, so pages under any of them send it.
						cookieManager.setCookie(AppConfig.cookieDomain, cookiestring);//多子域名cookie存取
						cookieManager.setCookie(cookies.get(i).getDomain(), cookiestring);//包含cookie domain
					}
					// Flushes the writes to storage so the first page load can see them.
					CookieSyncManager.getInstance().sync(); 	        	          	        
	        Logger2.logCookies("COOKIES_", cookies);
	        Logger2.verbose("initCookies", "cookieManager.hasCookies() SYS END==:"+cookieManager.hasCookies());
				}
				else {
	 				cookieManager.removeAllCookie();
			    cookieManager.removeSessionCookie();       
			    CookieSyncManager.getInstance().sync(); 		 				
				}
	} 
	    
	/**
	 * Removes only session cookies, those without an expiry, and keeps persistent ones; the log
	 * lines show whether any cookie remains before and after.
	 */
	private void clearSessionCookies(Activity activity,List<Cookie> cookies,String url){
				// 移除session cookie
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				//打印出remove前是否存在Cookie
				Logger2.verbose("initCookie", "cookieManager.hasCookies() life page REMOUVE_PRE==:"+cookieManager.hasCookies());
				cookieManager.removeSessionCookie();       
		    CookieSyncManager.getInstance().sync(); 
	      //打印出remove后是否存在Cookie
		    Logger2.verbose("initCookie", "cookieManager.hasCookies() life page REMOVE-END==:"+cookieManager.hasCookies());
	}
	  
	// 处理web发起下载事件时候，调用手机上其他应用
	private class ExternalDownloadListener implements DownloadListener {
			private Activity activity;
			public ExternalDownloadListener(Activity activity) {
				this.activity=activity;
			}
		/**
		 * Hands the URL to whatever app handles ACTION_VIEW instead of downloading inside the
		 * WebView; only the URL is used, and when no app can handle it the event is logged and
		 * dropped.
		 */
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger2.verbose("onDownloadStart", "no activity to handle download: " + e.getMessage());
			}
		}
	}
}
