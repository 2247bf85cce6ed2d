/*
 * Shows an advert's web page in a WebView under a title bar, taking url and title from the
 * launching Intent. initListeners builds the title bar and creates the JavaScript bridge objects.
 * It then has WebViewSetup configure the WebView with them and the application's cookies, and only
 * after that loads the url. The back key always closes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import android.webkit.WebView;
import cn.com.raldato.mobilebank.per.web.WebViewSetup;

import java.lang.ref.WeakReference;

/**
 * 展示广告具体内容的页面，url和title由Intent传入
 */
public class OnlineAdvertActivity extends BaseActivity{

	private String url = "";
	private LinearLayout titleBarLayout;
	private WebView webView;
	private SysClientJsImpl sysJsImpl;
	private MsgClientJsImpl msgJsImpl;
	private CWebProxyBridge proxyBridge;
	private String title = "";
	private TitleBarView titleBar;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_online_advert;
	}

	@Override
	protected void initViews() {
		//标题栏
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);

		//网页
		webView = (WebView) findViewById(R.id.webview_online_adv_container);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		
		Intent intent = getIntent();
		if(intent != null){
			// getStringExtra returns null for a missing extra, so the empty-string defaults are
			// replaced with null in that case.
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
		}

		titleBar = new TitleBarView(new WeakReference<>(activity));
		// inflateTitle creates the bar's view, which is added to the layout before its title and
		// buttons are set.
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle(title);
		// The right button gets null for both arguments; the left one gets the back image with
		// empty text and an AdvertCloseClickListener bound to this activity.
		titleBar.setRightButton(null, null);
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new AdvertCloseClickListener(this));
			
		// All three bridge objects are created first so they can be handed to WebViewSetup in one
		// call.
		sysJsImpl = new SysClientJsImpl(activity, webView, titleBar, titleBarLayout, true);

		msgJsImpl = new MsgClientJsImpl(activity, webView);
		proxyBridge = new CWebProxyBridge(activity, webView);
		WebViewSetup webViewSetup = new WebViewSetup();
		webViewSetup.setupWebViewWithFlags(webView, activity, sysJsImpl, msgJsImpl, proxyBridge, MBApplication.cookies, url, false, false);
		
		// The page is loaded only after setup, so it runs in the configured WebView.
		webView.loadUrl(url);
		
	}

    /* 表示按返回键时的操作 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	// Back ends the activity and consumes the key; it never steps back through the
        	// WebView's own history.
        	finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
