/*
 * Bridges the trading-community plugin's CsiiCommunityInteraction hooks to the bank's own login
 * flow. Login and LoginOut delegate to a LoginServiceImpl and wrap the plugin listeners in
 * adapters that forward results back to the plugin. setWebViewJsInterface exposes a
 * CWebProxyBridge to the scripts of a given WebView.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;

import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;

/**
 * 交易社区交互
 */
public class CommunityInteractionImpl extends CsiiCommunityInteraction {
    /**
     * One LoginServiceImpl per interaction object, so Login and LoginOut share its progress dialog
     * field.
     */
    private final LoginService loginService = new LoginServiceImpl();

    @Override
    public void Login(Context context, boolean isClearCache, CsiiLoginListener listener) {
        if (loginService != null) {
            loginService.login(context, isClearCache, new LoginCallbackAdapter(CommunityInteractionImpl.this,listener));
        }
    }

    @Override
    public void LoginOut(Context context, String identifier, CsiiLoginOutListener listener) {
        if (loginService != null) {
            // The plugin's identifier is handed on as the digest for the logout step.
            loginService.loginOut(context, identifier, new LoginOutCallbackAdapter(CommunityInteractionImpl.this,listener));
        }
    }
    
    /**
	 * 为WebView注入ProxyBridge接口
	 */
    @SuppressLint("JavascriptInterface")
    @Override
    public void setWebViewJsInterface(Context context, WebView webView) {
    	if(webView != null) {
    		// Scripts in the page reach the bridge under the global name ProxyBridge.
    		webView.addJavascriptInterface(new CWebProxyBridge(context, webView),"ProxyBridge");
    	}
    }
}
