package cn.com.raldato.mobilebank.per.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

import java.util.Arrays;

/**
 * 功能板: 网页输入时的"完成"键, 收起输入法与功能板
 */
public class ContentPad extends WebKeyPad {
	private WebView webView;

	public ContentPad(Context context, SysClientJsImpl jsImpl, WebView webView) {
		super(context, jsImpl, Arrays.asList("完成"));
		this.webView = webView;
	}

	@Override
	void onKey(String key) {
		((InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(webView.getWindowToken(), 0);
		jsImpl.hideContentPad();
	}
}
