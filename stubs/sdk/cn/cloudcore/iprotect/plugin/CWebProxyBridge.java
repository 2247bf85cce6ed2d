// Stand-in for the cloudcore iProtect web proxy bridge (JS interface "ProxyBridge", served by no registry): plain.
package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.webkit.WebView;

public class CWebProxyBridge {

	public CWebProxyBridge(Context context, WebView webView) {
	}
}
