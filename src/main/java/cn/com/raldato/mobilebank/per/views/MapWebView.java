package cn.com.raldato.mobilebank.per.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.webkitjsimpl.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

/***
 * 带标题栏的网页(地图页、合作方页面等): 上方TitleBarView, 下方WebView
 * 
 */
public class MapWebView {

	private Activity activity;
	private TitleBarView titleBar;
	private WebView webView;
	private LinearLayout layout;
	private SysClientJsImpl sysClientJs;
	private MsgClientJsImpl msgClientJs;

	public MapWebView(Context context, Activity activity) {
		this.activity = activity;
		titleBar = new TitleBarView(context);
		titleBar.setRightButton(null, null);
		webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				exposeBridges(url);
				return false;
			}
		});
		initSettings();
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(titleBar.getView());
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		sysClientJs = new SysClientJsImpl(layout, activity, context, webView);
		msgClientJs = new MsgClientJsImpl(new AlertDialog.Builder(context), context, webView, activity);
		webView.addJavascriptInterface(sysClientJs, "SysClientJs");
		webView.addJavascriptInterface(msgClientJs, "MsgJs");
	}

	/***
	 * 原生接口只给本应用的页面(assets及银行服务器): 其他来源的页面加载时没有SysClientJs和MsgJs
	 */
	private void exposeBridges(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme(), host = uri.getHost();
		if (url.startsWith("file:///android_asset/") || ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& (AppConfig.serverIp.equalsIgnoreCase(host) || AppConfig.coServerIp.equalsIgnoreCase(host))) {
			webView.addJavascriptInterface(sysClientJs, "SysClientJs");
			webView.addJavascriptInterface(msgClientJs, "MsgJs");
		} else {
			webView.removeJavascriptInterface("SysClientJs");
			webView.removeJavascriptInterface("MsgJs");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public View getView() {
		return layout;
	}

	public View getDefaultView() {
		return getView();
	}

	public View getPartnerView() {
		return getView();
	}

	/***
	 * 左按钮, 文字为空时隐藏
	 */
	public void setLeftButton(String text, View.OnClickListener listener) {
		titleBar.setLeftButton(null, text);
		titleBar.setLeftButtonAction(listener);
	}

	public void setBackButton(String text, View.OnClickListener listener) {
		setLeftButton(text, listener);
	}

	public void addButton(String text, View.OnClickListener listener) {
		setLeftButton(text, listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		titleBar.setRightButton(null, text);
		titleBar.setRightAction(listener);
	}

	public void loadPage(String url, String title) {
		titleBar.setTitle(title);
		exposeBridges(url);
		webView.loadUrl(url);
	}

	public void load(String url, String title) {
		loadPage(url, title);
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		WebBackForwardList history = webView.copyBackForwardList();
		exposeBridges(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
		webView.goBack();
	}

	public void pause() {
		webView.onPause();
	}

	public void resume() {
		webView.onResume();
	}

	/***
	 * 网页已无可后退的页面时关闭所在页面
	 */
	public void close() {
		activity.finish();
	}
}
