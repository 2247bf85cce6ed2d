/*
 * Hosts a web page in a WebView, with the URL and title taken from the fragment arguments, its own
 * title bar and back handling. onCreateView inflates the layout once and keeps it in rootView,
 * then calls initData, initWebView and bindTouchListener in that order, because the title bar and
 * web view must exist before the JavaScript bridges and touch listener are attached. While shown
 * it hides the host activity's bottom radio menu, and showMainRadio brings it back. It listens on
 * the default EventBus so a push-news event reloads the page, and onDestroy unregisters and
 * destroys the WebView.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.PushNewsBackEven;
import cn.com.raldato.mobilebank.per.font.TypefaceCache;
import cn.com.raldato.mobilebank.per.web.WebViewSetup;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class WebFragment extends Fragment implements View.OnClickListener {

    private String TAG = "WebFragment";

    private Activity hostActivity;
    String title = "手机银行";
    private String url = "手机银行";
    /**
     * Native JavaScript bridge for system calls; it also gets the title bar, so page scripts can
     * change it.
     */
    SysClientJsImpl sysJs = null;
    private MsgClientJsImpl msgJs = null;
    private boolean joinCard = false;
    private int state = 0;
    /**
     * Set to "true" when the arguments contain the indexweb key, whatever its value.
     */
    private String indexWeb = "false";
    // 是否是外链页面标识
    private String toOutLink = "false";
    private CWebProxyBridge proxyBridge = null;
    private boolean showTitleBar = true;
    private boolean exitFlag = false;
    /**
     * Unlike the other flags, this takes the string stored under comweb rather than marking key
     * presence.
     */
    String comWeb = "false";
    /**
     * 生活类web页面标识
     */
    boolean lifeWeb = false;

    private EventBus eventBus;

    /**
     * Kept across view re-creation so the page is inflated and loaded only once per fragment
     * instance.
     */
    protected View rootView = null;
    /**
     * container fragmentActivity
     */
    protected FragmentActivity fragmentActivity = null;
    /**
     * Weak reference handed to TitleBarView so the title bar does not keep the activity alive.
     */
    private WeakReference<Context> contextRef;
    private Animation showAnimation, hideAnimation;
    private LinearLayout titleBarLayout;
    TitleBarView titleBar;
    private Button leftButton;
    WebView webView;
    int mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A second onCreateView on the same instance reuses rootView and skips reloading the page.
        if (rootView == null) {
            // 没有缓存
            rootView = inflater.inflate(R.layout.web_layout, container, false);
            initData();
            initWebView();
            bindTouchListener();
        }
        // The font is applied on every call, including when a cached rootView is returned.
        TypefaceCache.getInstance().applyFont(rootView, "fonts/HelveticaNeue.ttf");
        eventBus = EventBus.getDefault();
        // de.greenrobot EventBus throws if the same subscriber registers twice, which this check
        // prevents when the view is re-created.
        if (!eventBus.isRegistered(WebFragment.this)) {
            eventBus.register(this);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 完成本地属性初始化
        this.fragmentActivity = (FragmentActivity) activity;
    }

    public void initData() {
        hostActivity = getActivity();
        contextRef = new WeakReference<Context>(getActivity());
        // Without arguments the field defaults stay; with arguments, a missing title or url key
        // gives null instead.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            joinCard = getArguments().getBoolean("joincard");
        }
        // These flags mark only that a key is present; its value is ignored.
        if(getArguments() != null && getArguments().containsKey("indexweb")) {
            indexWeb = "true";
        }
        if(getArguments() != null && getArguments().containsKey("toOutLink")) {
            toOutLink = "true";
        }
        if(getArguments() != null && getArguments().containsKey("exitFlag")) {
            exitFlag = true;
        }
        if(getArguments() != null && getArguments().containsKey("comweb")) {
            comWeb = getArguments().getString("comweb");
        }
        if(getArguments() != null && getArguments().containsKey("lifeweb")){
            lifeWeb = true;
        }
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        // A join-card page hides the title bar, and showTitleBar passes that choice to the
        // JavaScript bridge.
        showTitleBar = !joinCard;
        if (joinCard) {
            titleBarLayout.setVisibility(View.GONE);
        } else {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        // Hiding the bottom menu reads views of the host activity, so getActivity must already be
        // non-null here.
        hideMainRadio();
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(title);
        titleBar.setRightButton(null, null);
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        // The back button action is a WebBackClickListener holding this fragment.
        titleBar.setLeftButtonAction(new WebBackClickListener(this));
        leftButton = titleBar.getLeftButton();
        // webView is assigned last, and initWebView and bindTouchListener both need it, so
        // initData must run before them.
        webView = (WebView) rootView.findViewById(R.id.webview);
    }

    public void bindTouchListener() {
        // Touch events on the page go to WebScrollListener, which holds this fragment.
        webView.setOnTouchListener(new WebScrollListener(this));
    }

    /* 显示底部菜单 */
    final void showMainRadio() {

        // Unlike hideMainRadio, this expects both views to exist in the host activity.
        final LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.index_container);
        final RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.main_radio);
        showAnimation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.push_bottom_in_webview);
        // Only acts when the menu is hidden, so repeated calls do not restart the animation.
        if (radioGroup.getVisibility() == View.GONE) {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.startAnimation(showAnimation);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
            // A 55 dp bottom margin, converted to pixels, leaves room for the radio bar under the
            // content.
            params.setMargins(0, 0, 0, ScreenUtils.dp2px(fragmentActivity, 55.0F));

            // The margin change is posted 200 ms later rather than at once; new Handler() binds to
            // the calling thread, so call this on the UI thread.
            new Handler().postDelayed(new WebLayoutParamsRunnable(this, linearLayout, params), 200L);

        }

    }

    /* 隐藏底部菜单 */
    final void hideMainRadio() {

        final LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.index_container);
        final RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.main_radio);
        hideAnimation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.push_buttom_out_webview);

        // Hosts without the main_radio view skip hiding, so the page still works in activities
        // that lack the bottom menu.
        if (null == radioGroup) {
            return;
        }
        // The menu is set GONE right after its slide-out starts, and the content margin drops to 0
        // at once so the page fills the space.
        if (radioGroup.getVisibility() == View.VISIBLE) {
            radioGroup.startAnimation(hideAnimation);
            radioGroup.setVisibility(View.GONE);

            // Copying the current layout params keeps width and height and changes only the
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.requestLayout();
        }

    }

    public void initWebView() {
        sysJs = new SysClientJsImpl(fragmentActivity, webView, titleBar, titleBarLayout, showTitleBar);
        msgJs = new MsgClientJsImpl(fragmentActivity, webView);
        proxyBridge = new CWebProxyBridge(fragmentActivity, webView);
        // WebViewSetup receives the bridges, the app's cookies and the URL before any page loads.
        new WebViewSetup().setupWebView(webView, fragmentActivity, sysJs, msgJs, proxyBridge, MBApplication.cookies, url);
        // Key presses on the web view, such as back, go to WebBackKeyListener.
        webView.setOnKeyListener(new WebBackKeyListener(this));
        // The URL loads only after setup so the first request uses the configured settings and
        // bridges.
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Pager adapters call this to mark which page is current; it can arrive before the view
        // exists, hence the null check.
        super.setMenuVisibility(menuVisible);
        if (getView() == null) {
            return;
        }

        // Hiding an inactive page's view stops it showing behind the current page.
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * de.greenrobot EventBus calls methods named onEvent on the posting thread, and WebView calls
     * must run on the UI thread, so this event must be posted from there.
     */
    public void onEvent(PushNewsBackEven event) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event can reach the WebView once it is destroyed below.
        eventBus.unregister(WebFragment.this);
        super.onDestroy();

        // webView is null if the view was never created; destroy must come last because the
        // WebView cannot be used after it.
        if (webView != null) {
            webView.clearFormData();
            webView.clearHistory();
            webView.destroy();
        }

        ScreenUtils.releaseEventBus(eventBus);
    }

}
