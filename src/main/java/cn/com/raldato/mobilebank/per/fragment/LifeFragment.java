/*
 * Shows the life tab of the main screen: a title bar with a drawer button, a banner slideshow
 * sized from the screen, and a WebView that loads a configured page with the stored user number
 * filled in. initViews finds the views and sets the banner height, setupListeners builds the title
 * bar, and loadData fills the banner from AppConfig.bannerList and attaches the JavaScript bridges
 * before loading the page. onResume uses titleBar, which only setupListeners assigns, to sync the
 * host's red dot, and shows the bottom RadioGroup again with 55 dp reserved for it. showExitDialog
 * builds a confirm dialog whose text depends on the stored login type.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.ADVSlideShowView;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.web.WebViewSetup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends BaseFragment
{
    /**
     * Container for the inflated title bar view; it is also handed to SysClientJsImpl in loadData.
     */
    private LinearLayout titleBarLayout;
    
    TitleBarView titleBar;
    
    private LinearLayout.LayoutParams advLayoutParams;
    
    private LinearLayout advSlideLayout;
    
    private ADVSlideShowView advSlideShow;
    
    WebView webView;
    
    private String defaultTitle = "手机银行";
    
    SysClientJsImpl sysClientJs = null;
    
    private MsgClientJsImpl msgClientJs = null;
    
    private CWebProxyBridge webProxyBridge = null;
    
    /**
     * Never reassigned in this class, so SysClientJsImpl always receives true from here.
     */
    private boolean titleEnabled = true;
    
    private RadioGroup mainRadioGroup;
    
    private CustomDialog2 messageDialog;
    
    private CustomDialog2.AlertDialogBuilder dialogBuilder;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.spdb_life_fragment_layout;
    }
    
    @Override
    public void initViews()
    {
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        // 2. 首页Banner设置
        advSlideShow = (ADVSlideShowView)rootView.findViewById(R.id.advslideshowView);
        // 3. webView相关设置
        webView = (WebView)rootView.findViewById(R.id.webview);
        // The RadioGroup lives in the activity layout, not in rootView, so the fragment must be
        // attached. It is made visible because LinkOutWebFragment.hideTabBar sets it to GONE.
        mainRadioGroup = (RadioGroup)getActivity().findViewById(R.id.main_radio);
        mainRadioGroup.setVisibility(View.VISIBLE);
        // 4. 设置Banner高度
        advSlideLayout = (LinearLayout)rootView.findViewById(R.id.adv_slide);
        advLayoutParams = (LinearLayout.LayoutParams)advSlideLayout.getLayoutParams();
        // Half of the space left after a 120 dp allowance and a 4:3 area as wide as the screen.
        // Example: a 1080x1920 screen where dipToPx(120) gives 360 yields (1920 - 360 - 810) / 2 =
        // 375 px.
        advLayoutParams.height =
            (ScreenUtils.getScreenHeight(hostActivity) - ScreenUtils.dipToPx(hostActivity, 120.0F)
                - ScreenUtils.getScreenWidth(hostActivity) * 3 / 4) / 2;
        advSlideLayout.setLayoutParams(advLayoutParams);
    }
    
    @Override
    public void setupListeners()
    {
        // 0. 标题设置
        titleBar = new TitleBarView(new WeakReference<Context>(hostActivity));
        // A new title view is added to titleBarLayout on every call, so repeated calls stack title
        // bars.
        titleBarLayout.addView(titleBar.inflateTitle());
        PreferenceHelper.getStringOrDefault("loginType", "0");
        titleBar.setTitle(R.drawable.spdb_title_bg, "");
        titleBar.setLeftButton(null, null);
        titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
        // The drawer listener gets this fragment as its target.
        titleBar.setRightAction(new LifeDrawerOpenListener(this));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume so the tab bar and the bottom margin come back after another
        // fragment has hidden them.
        adjustBottomMargin();
        ((MainActivity)hostActivity).setRedDotVisible(titleBar.hasUnreadRedDot());
        titleBar.updateRedDot();
    }
    
    private void adjustBottomMargin()
    {
        LinearLayout container = (LinearLayout)getActivity().findViewById(R.id.index_container);
        RadioGroup radioGroup = (RadioGroup)getActivity().findViewById(R.id.main_radio);
        radioGroup.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams oldLayoutParams = container.getLayoutParams();
        // The old params are copied so the width and height are kept and only the bottom margin
        // changes. The 55 dp matches the margin LinkOutWebFragment.showTabBar restores, so the
        // content does not shift between the two fragments.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oldLayoutParams);
        layoutParams.setMargins(0,
            0,
            0,
            ScreenUtils.dipToPx(hostActivity, 55.0F));
        container.setLayoutParams(layoutParams);
        container.requestLayout();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void loadData()
    {
        // 2. 设置首页广告Banner
        List<AdvBean> advBeans = new ArrayList<AdvBean>();
        // With no banner list, an empty list is still passed, so the slideshow is started with no
        // entries.
        if (AppConfig.bannerList != null)
        {
            int length = AppConfig.bannerList.getBanners().size();
            for (int i = 0; i < length; i++)
            {
                // Only banners whose info type is "t" are copied into AdvBean entries; the others
                // are dropped.
                if (AppConfig.bannerList.getBanners().get(i).getInfoType().equals("t"))
                {
                    AdvBean advBean = new AdvBean();
                    advBean.setAdvUrl(AppConfig.bannerList.getBanners().get(i).getAddUrl());
                    advBean.setImageUrl(AppConfig.bannerList.getBanners().get(i).getImgUrl());
                    advBean.setTitle(AppConfig.bannerList.getBanners().get(i).getTitle());
                    advBeans.add(advBean);
                }
            }
            advSlideShow.setAdverUrls(advBeans);
        }
        else
        {
            advSlideShow.setAdverUrls(advBeans);
        }
        advSlideShow.start();
        // The "life" flag is set after start().
        advSlideShow.setFlag("life");
        // 3. 设置WebView
        sysClientJs = new SysClientJsImpl(hostActivity, webView, titleBar, titleBarLayout, titleEnabled);
        msgClientJs = new MsgClientJsImpl(hostActivity, webView);
        webProxyBridge = new CWebProxyBridge(hostActivity, webView);
        // The true and false arguments fill the slots that LinkOutWebFragment fills with its
        // teHuiShangHu and noremovesession arguments.
        new WebViewSetup().setupWebViewWithFlags(webView,
            hostActivity,
            sysClientJs,
            msgClientJs,
            webProxyBridge,
            MBApplication.cookies,
            UrlConfig.getSecureUrl("LIFE_PAGE_URL"),
            true,
            false);
        webView.setOnKeyListener(new LifeBackKeyListener(this));
        String UserNos = PreferenceHelper.getStringOrDefault("UserNos", "");
        // "@clientphone" in the configured URL is replaced with the stored UserNos. If none is
        // stored, it becomes the empty string, e.g. "...?p=@clientphone" loads as "...?p=".
        webView.loadUrl(UrlConfig.getSecureUrl("LIFE_PAGE_URL").replace("@clientphone", UserNos));
    }
    
    
    @Override
    public void setMenuVisibility(boolean isShow)
    {
        super.setMenuVisibility(isShow);
        // getView() is null before the view is created or after it is destroyed, so visibility is
        // only toggled when a view exists.
        View view = getView ();
        if (view != null)
        {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    
    public void showExitDialog()
    {
        String msg = "您是否确定退出示例手机银行?";
        // A login type of "1" switches the prompt to the direct-bank wording; any other value,
        // including none, keeps the default.
        String type = PreferenceHelper.getString("loginType");
        if (TextUtils.equals(type, "1"))
        {
            msg = "您是否确定退出示例直销银行?";
        }
        dialogBuilder = new CustomDialog2.AlertDialogBuilder(hostActivity);
        dialogBuilder.setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("确定", new LogoutDialogListener(this))
            .setNegativeButton("取消", new LifeNoOpDialogListener(this));
        // The built dialog is kept in a field so the listeners, which receive this fragment, can
        // reach it.
        messageDialog = dialogBuilder.create();
        messageDialog.show();
    }
    
}
