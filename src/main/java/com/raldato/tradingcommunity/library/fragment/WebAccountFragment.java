/*
 * Hosts the trading community page in a BridgeWebView and links it to native features. initData
 * reads the url argument. initView then sets up the web view, loads that url or the #/trans page,
 * registers the JS handlers the page calls, and listens for keyboard broadcasts. The helper
 * handler classes reach back into package-private fields such as webView, webContainer, url,
 * qryIndex, callback and datePicker. onResume, onBackPressed and the argument methods drive the
 * page through its JS handlers, many of them only when a session cookie exists. onDestroy tears
 * down the web view and unregisters the receiver.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.callback.EmptyCallback;
import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.common.DialogManager;
import com.raldato.tradingcommunity.library.dialog.LoadingDialog;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.view.DatePopup;
import com.raldato.tradingcommunity.library.view.PasswordKeyboard;
import com.raldato.tradingcommunity.library.web.BridgeWebView;
import com.raldato.tradingcommunity.library.web.BridgeWebViewClient;
import com.raldato.tradingcommunity.library.web.DefaultHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAccountFragment extends BaseFragment2 implements EmptyCallback {

    BridgeWebView webView;
    LinearLayout webContainer;
    private WebSettings settings;
    private LoadingDialog loadingDialog;
    private TcKeyBoardReceiver keyBoardReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * onDateConfirm returns the chosen range through this, so it must be set before a date is
     * confirmed.
     */
    JsCallback callback;
    /**
     * onBackPressed checks this and dialog so that Back closes an open password keyboard or date
     * popup before the page goes back.
     */
    DatePopup datePicker;
    PasswordKeyboard dialog;
    Bundle arguments;
    String url;
    /**
     * Sent with the page's refresh handler on resume. It starts at 0 and is replaced by
     * GoldDetailHandler.
     */
    String qryIndex = "0";

    public static WebAccountFragment newInstance(Bundle bundle) {
        WebAccountFragment fragment = new WebAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_account;
    }

    @Override
    protected void initData() {
        arguments = getArguments();
        // A null or empty url makes initWebView load the #/trans page, so this must run before
        // initView.
        url = arguments.getString("url");
    }

    @Override
    protected void initView(View view) {
        loadingDialog = new LoadingDialog(context);
        webContainer = (LinearLayout) view.findViewById(R.id.layout_web);
        initWebView(view);
        //Open JS interface
        CsiiLoginUtils.getInstances().getTransCommunity().setWebViewJsInterface(context, webView);
        HttpClient2.getInstance().initialize(((Activity) context).getApplication());
        //Listen for login data returns
        HttpClient2.getInstance().setLoginListener(this);
        //Register JS notification event (App events)
        registerJsHandlers();
        keyBoardReceiver = new TcKeyBoardReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver is unregistered in onDestroy through the same broadcastManager.
        IntentFilter filter = new IntentFilter("cn.cloudcore.iprotect.plugin.ckbd");
        broadcastManager.registerReceiver(keyBoardReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both blocks need tab 1 current, the refresh flag set, a loaded page and a cookie. The
        // page's route then picks refresh with qryIndex for #/trans or init_present for #/present.
        // Clearing the flag makes each raise trigger a single refresh.
        if (((TradingCommunityActivity) context).getCurrentTab() == 1 && DialogManager.getInstance().isNeedRefresh()
                && webView.getUrl() != null && webView.getUrl().endsWith("#/trans")
                && !TextUtils.isEmpty(HttpClient2.cookie)) {
            webView.callHandler("refresh", qryIndex, null);
            DialogManager.getInstance().setNeedRefresh(false);
        }
        if (((TradingCommunityActivity) context).getCurrentTab() == 1 && DialogManager.getInstance().isNeedRefresh()
                && webView.getUrl() != null && webView.getUrl().endsWith("#/present")
                && !TextUtils.isEmpty(HttpClient2.cookie)) {
            webView.callHandler("init_present", "", null);
            DialogManager.getInstance().setNeedRefresh(false);
        }
    }

    private void initWebView(View view) {
        webView = (BridgeWebView) view.findViewById(R.id.webView);
        // settings
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Both the app cache and the database path sit under the app's cache directory.
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + File.separator + "appCache";
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(cacheDirPath);
        // LOAD_NO_CACHE makes the view load pages from the network rather than its cache, even
        // though the app cache is enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);// Indicates that you should enable the DOM storage API
        settings.setDatabaseEnabled(true);// Indicates that the database storage API can be enabled
        settings.setDatabasePath(context.getCacheDir().getAbsolutePath() + File.separator + "webViewCache");//Set the database cache path
        // set setLayoutAlgorithm
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //Set whether the image display is suppressed
        settings.setBlockNetworkImage(false);
        //Set whether the WebView uses large viewports and large views
        //Usually used in conjunction with<meta name="viewport"> Label
        settings.setUseWideViewPort(true);
        //Set whether the WebView suppresses content to overflow the WebView and expects it to be cropped to fit the screen
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true); // Support automatic image loading
        //Sets whether WebView can focus when the user touches the UI
        webView.requestFocusFromTouch();
        webView.setDefaultHandler(new DefaultHandler());
        // This client shows the loading dialog while a page loads and cancels the load on SSL
        // errors.
        webView.setWebViewClient(new WebAccountViewClient(webView));
        webView.setWebChromeClient(new WebAccountChromeClient(this));
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(Constants.WEB_URL + "#/trans");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Each name is the one the page calls. Every handler keeps this fragment and acts on its
     * fields.
     */
    private void registerJsHandlers() {
        webView.registerHandler("doTrans", new OpenPageHandler(this));
        webView.registerHandler("DismissViewController", new WebDismissHandler(this));
        webView.registerHandler("goDetail", new GoldDetailHandler(this));
        webView.registerHandler("scrollPage", new ScrollPageHandler(this));
        webView.registerHandler("fromMobile", new FromMobileHandler(this));
        webView.registerHandler("callLogin", new WebLoginBridge(this));
        webView.registerHandler("setTitle", new WebToastBridge(this));
        webView.registerHandler("callDatePicker", new WebPopupBridge(this));
        webView.registerHandler("callPassword", new WebDropDownBridge(this));
        webView.registerHandler("callAlertDialog", new WebAlertBridge(this));
        webView.registerHandler("callResultDialog", new ShowDialogHandler(this));
    }

    //Passes the login state to the page
    @Override
    public void onEvent() {
        // The cookie is passed even when it is empty, so the page also learns of a logged-out
        // state.
        webView.callHandler("callLogin", HttpClient2.cookie, null);
    }

    /**
     * Monitoring back events
     */
    public void onBackPressed() {
        // At the root #/trans page, or with nothing loaded, Back exits at once, even if a popup is
        // open. Elsewhere it closes the password keyboard, then the date popup, and only then asks
        // the page to go back.
        if (webView == null || TextUtils.isEmpty(webView.getUrl())
                || TextUtils.equals(Constants.WEB_URL + "#/trans", webView.getUrl())) {
            logoutOrFinish();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        } else {
            webView.callHandler("goBack", Constants.BLANK, null);
        }
    }

    public void onDateConfirm() {
        // A negative day count shows the start-after-end toast, and more than 30 days shows the
        // interval toast; both leave the popup open. For example, 31 days is rejected and 30 is
        // accepted.
        if (AppUtils.daysBetween(datePicker.getStartDate(), datePicker.getEndDate()) < 0) {
            ToastUtils.show(context, getString(R.string.start_date_larger_than_end_date_tips));
        } else if (AppUtils.daysBetween(datePicker.getStartDate(), datePicker.getEndDate()) > 30) {
            ToastUtils.show(context, getString(R.string.day_interval_tips));
        } else {
            ((TradingCommunityActivity) context).setCompleteVisibility(View.GONE);
            datePicker.dismiss();
            JSONObject jo = new JSONObject();
            try {
                // Hyphens are removed, so the page receives digits only.
                jo.put("startDate", datePicker.getStartDate().replace("-", Constants.BLANK));
                jo.put("endDate", datePicker.getEndDate().replace("-", Constants.BLANK));
                Logger2.log("WebAccountFragment", "\u65e5\u671f\u63a7\u4ef6\uff1a" + jo.toString());
                callback.onCallBack(jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onNewArguments(Bundle bundle) {
        this.arguments = bundle;
        this.url = this.arguments.getString("url");
        // Any other page is replaced by the new url. While on #/trans, the url is not loaded; the
        // page is refreshed at index 0 instead, and only when a cookie exists.
        if (!TextUtils.equals(Constants.WEB_URL + "#/trans", webView.getUrl())) {
            webView.loadUrl(this.url);
        } else if (!TextUtils.isEmpty(HttpClient2.cookie)) {
            webView.callHandler("refresh", "0", null);
        }
    }

    public void reloadUrl(Bundle bundle) {
        this.arguments = bundle;
        this.url = this.arguments.getString("url");
        // Unlike onNewArguments, this loads the url whatever page is showing.
        webView.loadUrl(this.url);
    }

    /**
     * Log out if logged in; exit the transaction community if not logged in
     */
    final void logoutOrFinish() {
        // A non-empty session cookie is treated as logged in.
        if (!TextUtils.isEmpty(HttpClient2.cookie)) {
            ActivityNavigator.getInstance().logout(context);
        } else {
            ((TradingCommunityActivity) context).finish();
        }
    }

    class WebAccountViewClient extends BridgeWebViewClient {

        public WebAccountViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // show loading
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.log("WebAccountFragment", "onPageFinished: " + url);
            settings.setBlockNetworkImage(false);
            // Image loading is switched back on after every page, whatever the page changed.
            if (!settings.getLoadsImagesAutomatically()) {
                settings.setLoadsImagesAutomatically(true);
            }
            //Hide the loading
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is emptied and destroyed before the container is cleared.
        webView.removeAllViews();
        webView.destroy();
        webContainer.removeAllViews();
        broadcastManager.unregisterReceiver(keyBoardReceiver);
    }

    /**
     * Handles the keyboard broadcast: an open event is only logged, and a close event scrolls the
     * container back to the top.
     */
    public class TcKeyBoardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("CloseInfo", intent.getStringExtra("CKbdInfo"))) {
                Logger2.log("WebAccountFragment", "close");
                // This undoes any offset that ScrollPageHandler applied while the keyboard was
                // open.
                webContainer.scrollTo(0, 0);
            } else if (TextUtils.equals("OpenInfo", intent.getStringExtra("CKbdInfo"))) {
                Logger2.log("WebAccountFragment", "open");
            }
        }
    }
}
