/*
 * Opens a URL passed in the fragment arguments inside a WebView with its own title bar, and hides
 * the activity's bottom tab bar while it does so. initViews reads the arguments, hides the tab bar
 * and sets up the title bar; setupListeners adds the back action and, in MainActivity only, a
 * touch listener; loadData attaches the JavaScript bridges and loads the URL. showTabBar and
 * hideTabBar animate the activity's RadioGroup and switch the index container's bottom margin
 * between 55 dp and 0. The String flag fields hold "true" or "false" and are package-visible for
 * the listener classes.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.web.WebViewSetup;

import java.lang.ref.WeakReference;

public class LinkOutWebFragment extends BaseFragment implements View.OnClickListener
{
    
    WebView webView;
    
    TitleBarView titleBar;
    
    private LinearLayout titleBarLayout;
    
    private WeakReference<Context> contextRef;
    
    private String tag = "WebFragment";
    
    String title = "手机银行";
    
    private String url = "手机银行";
    
    SysClientJsImpl sysClientJs = null;
    
    private MsgClientJsImpl msgClientJs = null;
    
    private CWebProxyBridge webProxyBridge = null;
    
    
    private boolean joinCard = false;
    
    private boolean specialMerchant = false;
    
    private boolean keepSession = false;
    
    private Animation hideAnim;
    
    private Animation showAnim;
    
    private Button leftButton;
    
    int loadState;
    
    private int pendingCount = 0;
    
    /**
     * Like the flags below it, this turns "true" when its argument key is present, whatever value
     * the key maps to.
     */
    String indexWebFlag = "false";
    
    String advFlag = "";
    
    String lifeMoreFlag = "false";
    
    String localUrlFlag = "false";
    
    String homeAdvFlag = "false";
    
    String webUrlFlag = "false";
    
    String selfDefineFlag = "false";
    
    @Override
    public int getLayoutId()
    {
        return R.layout.web_layout;
    }
    
    @Override
    public void initViews()
    {
        contextRef = new WeakReference<Context>(getActivity());
        activity = getActivity();
        // getBoolean returns false for absent keys. getString returns null for an absent title or
        // url, which is why setupListeners checks title for null.
        if (this.getArguments() != null)
        {
            title = this.getArguments().getString("title");
            url = this.getArguments().getString("url");
            joinCard = this.getArguments().getBoolean("joincard");
            specialMerchant = this.getArguments().getBoolean("teHuiShangHu");
            keepSession = getArguments().getBoolean("noremovesession");
        }
        if (this.getArguments() != null && this.getArguments().containsKey("indexweb"))
        {
            indexWebFlag = "true";
        }
        // advflag is the only flag whose value is read rather than just its presence; it stays ""
        // when the key is absent.
        if (this.getArguments() != null && this.getArguments().containsKey("advflag"))
        {
            advFlag = this.getArguments().getString("advflag");
        }
        if (this.getArguments() != null && this.getArguments().containsKey("lifemore"))
        {
            lifeMoreFlag = "true";
        }
        if (this.getArguments() != null && this.getArguments().containsKey("localUrl"))
        {
            // 外链路径为本地页面类型 true
            localUrlFlag = "true";
        }
        if (this.getArguments() != null && this.getArguments().containsKey("home_adv"))
        {
            homeAdvFlag = "true";
        }
        if (this.getArguments() != null && this.getArguments().containsKey("weburl"))
        {
            webUrlFlag = "true";
        }
        if (this.getArguments() != null && this.getArguments().containsKey("self_define"))
        {
            selfDefineFlag = "true";
        }
        
        // Hides the tab bar before any views are set up, so getActivity() must be non-null here.
        hideTabBar();
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        
        titleBar = new TitleBarView(contextRef);
        // With joincard set, the title bar is still inflated into the layout, but the whole layout
        // is hidden.
        if (joinCard == true)
        {
            // 是否是接进界面
            titleBarLayout.setVisibility(View.GONE);
        }
        else
        {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        
        titleBarLayout.addView(titleBar.inflateTitle());
        // Three cases: an empty or null advFlag shows the text title, "netindex" leaves the title
        // untouched, and any other value shows the background drawable with no text.
        if (advFlag == null || advFlag.equals(""))
        {
            titleBar.setTitle(title);
        }
        else if (!advFlag.equals("netindex"))
        {
            titleBar.setTitle(R.drawable.spdb_title_bg, "");
        }
        
        titleBar.setRightButton(null, null);
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        leftButton = titleBar.getLeftButton();
        
        webView = (WebView)rootView.findViewById(R.id.webview);
        
    }
    
    @Override
    public void setupListeners()
    {
        // When title is non-null, this sets the text title with resource 0, which replaces
        // whatever initViews chose if this runs after it.
        if (title != null)
        {
            titleBar.setTitle(0, title);
        }
        // 1. 返回事件
        titleBar.setLeftButtonAction(new LinkOutBackClickListener(this));
        // The touch listener is only added when the host is MainActivity, whose layout holds the
        // tab bar that showTabBar and hideTabBar toggle.
        if (getActivity() instanceof MainActivity)
        {
            webView.setOnTouchListener(new LinkOutTouchListener(this));
        }
        
    }
    
    final void showTabBar()
    {
        LinearLayout container = (LinearLayout)getActivity().findViewById(R.id.index_container);
        RadioGroup radioGroup = (RadioGroup)getActivity().findViewById(R.id.main_radio);
        showAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.push_bottom_in_webview);
        // Acts only when the bar is GONE, so repeated calls do not restart the animation or
        // reapply the margin.
        if (radioGroup.getVisibility() == View.GONE)
        {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.startAnimation(showAnim);
            ViewGroup.LayoutParams oldLayoutParams = container.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oldLayoutParams);
            layoutParams.setMargins(0,
                0,
                0,
                ScreenUtils.dipToPx(hostActivity, 55.0F));
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread. The 55 dp margin is applied 200 ms later by LayoutParamsRunnable, not
            // at once.
            Handler handler = new Handler();
            handler.postDelayed(new LayoutParamsRunnable(this, container, layoutParams), 200);
        }
    }
    
    final void hideTabBar()
    {
        LinearLayout container = (LinearLayout)getActivity().findViewById(R.id.index_container);
        RadioGroup radioGroup = (RadioGroup)getActivity().findViewById(R.id.main_radio);
        hideAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.push_buttom_out_webview);
        // Does nothing when the activity layout has no main_radio view or the bar is already
        // hidden.
        if (radioGroup != null)
        {
            if (radioGroup.getVisibility() == View.VISIBLE)
            {
                radioGroup.startAnimation(hideAnim);
                radioGroup.setVisibility(View.GONE);
                ViewGroup.LayoutParams oldLayoutParams = container.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oldLayoutParams);
                // The margin drops to 0 at once so the web content fills the space the tab bar
                // used.
                layoutParams.setMargins(0, 0, 0, 0);
                container.setLayoutParams(layoutParams);
                container.requestLayout();
            }
        }
        
    }
    
    public void clearState()
    {
        
    }
    
    @Override
    public void loadData()
    {
        // 设置webview参数
        sysClientJs = new SysClientJsImpl(hostActivity, webView, titleBar, titleBarLayout, true);
        msgClientJs = new MsgClientJsImpl(hostActivity, webView);
        webProxyBridge = new CWebProxyBridge(hostActivity, webView);
        // The last two flags come from the "teHuiShangHu" and "noremovesession" arguments and
        // default to false.
        new WebViewSetup().setupWebViewWithFlags(webView,
            hostActivity,
            sysClientJs,
            msgClientJs,
            webProxyBridge,
            MBApplication.cookies,
            url,
            specialMerchant,
            keepSession);
        // The key listener gets this fragment as its target.
        webView.setOnKeyListener(new LinkOutKeyListener(this));
        webView.loadUrl(url);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
}
