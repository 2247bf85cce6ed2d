/*
 * Builds the bank app's home screen and keeps it in step with login state. The layout is inflated
 * once and kept in rootView: initViews binds views and sizes blocks from screen metrics, while
 * initContent and initTitleBar rerun on every onCreateView to refill the menu grids, banners and
 * title bar from DynamicMenuDao, PreferenceHelper and static AppConfig lists. onResume swaps the
 * logged-out slideshow for an account-overview pager and posts balance queries through
 * HttpRequester. Each request's callback object receives this fragment. EventBus, registered in
 * onCreate and unregistered in onDestroy, delivers menu updates and banner events to the
 * onEventMainThread methods.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.PreferenceCommercialTenantActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.adapter.DynamicMenuAdapter;
import cn.com.raldato.mobilebank.per.adapter.IndexFunctionAdapter;
import cn.com.raldato.mobilebank.per.callback.ScrollListener;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.ADVEvenBean;
import cn.com.raldato.mobilebank.per.entitiy.PMQueryGoldenInfo;
import cn.com.raldato.mobilebank.per.entitiy.ProductsRecommendedAdv;
import cn.com.raldato.mobilebank.per.entitiy.bank.QueryFundAndBTSBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.TotalAssetsInfo;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.font.TypefaceCache;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ImageOptions;
import cn.com.raldato.mobilebank.per.utils.MenuListHolder;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.FootSlideShowView;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.NumberView;
import cn.com.raldato.mobilebank.per.views.PullToRefreshScrollViewExt;
import cn.com.raldato.mobilebank.per.views.RippleBackground;
import cn.com.raldato.mobilebank.per.views.SPDBGridView;
import cn.com.raldato.mobilebank.per.views.ScrollViewExt;
import cn.com.raldato.mobilebank.per.views.SecondPageSlideShowView;
import cn.com.raldato.mobilebank.per.views.SlideShowView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.views.ViewPagerIndicator;
import cn.com.raldato.mobilebank.per.widget.SPDBIndexGridViewPager;
import cn.com.raldato.mobilebank.per.xml.model.promo.PromoItem;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's CutPasteId check flags repeated findViewById lookups that look copied, such as
 * refresh_layout being bound to both refreshContainer and refreshLayout in initViews; the
 * annotation silences it for the whole class.
 */
@SuppressLint("CutPasteId")
public class IndexFragmentNew extends android.support.v4.app.Fragment implements
        ScrollListener {
    FragmentManager childFragmentManager = null;
    String totalInAmount = "--";
    String totalOutAmount = "--";
    String formattedTotalIn = "--";
    String formattedTotalOut = "--";
    String fundTotalAmount = "--";
    String financeTotalAmount = "--";
    /**
     * Counter shared with CountUpThread, which sends its current value as arg1 and then
     * post-increments it; onResume sets it back to 0 before queryBalanceSheet so a new count-up
     * starts from zero.
     */
    private int countIndex = 0;
    Animation userTranslateAnim = null;
    Animation userTranslateAnim3 = null;
    private Animation userTranslateAnim4 = null;
    Animation userTranslateAnim5 = null;
    /**
     * Filled from the FIRST_TO_IN preference in showFirstUseDialog, which defaults to true when
     * the key is absent.
     */
    private Boolean firstRunFlag = true;
    protected View rootView = null;// 正页面view
    protected FragmentActivity activity = null;// 上下文Activity
    protected String className = getClass().getName(); // 页面的类名

    private FragmentManager fragmentManager = null;

    /**
     * AnimationHandler is given this fragment; setupAccountView sends it what=1001 in the "1" time
     * period, and CountUpThread posts its step messages to it.
     */
    Handler uiHandler = new AnimationHandler(this);
    String firstHintText = "--";
    String secondHintText = "--";
    TextView slideGrade;
    CustomDialog2 currentDialog = null;

    LoadingDialog loadingDialog = null;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException; its three slots line up with the three pages initTabs puts
     * into tabFragments.
     */
    List<String> tabTitles = Arrays.asList(new String[]{"", "", ""});
    List<Fragment> tabFragments = new ArrayList<Fragment>();


    /**
     * Because rootView survives view re-creation, for example when a WebFragment replaced through
     * the back stack is popped again, initViews runs once per fragment instance. initContent and
     * initTitleBar run on every call and build fresh adapters, banners and listeners. They rely on
     * fields bound by initViews, so they must come after it. The font is reapplied to the whole
     * tree each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating only on the first call keeps every view field set by initViews pointing at
        // views that are actually on screen.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.spdb_index_new_layout,
                    container, false);
            initViews();
        }
        initContent();
        initTitleBar();
        TypefaceCache.getInstance().applyFont(rootView, "fonts/HelveticaNeue.ttf");
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws ClassCastException; the network
        // calls and fragment transactions below use this field.
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Binds views and sizes the header areas. Several lookups go through getActivity() rather than
     * rootView (index_container, main_radio, the radio buttons, my_privilege, pufa_scan,
     * ll_spdb_pay, slide_grade), so the host layout must contain those ids, or the casts and calls
     * that follow fail with a NullPointerException.
     */
    public void initViews() {

        context = getActivity();
        // The weak reference is passed to TitleBarView and LoadingDialog so those objects do not
        // hold the activity strongly.
        contextRef = new WeakReference<Context>(getActivity());

        // Space left for the three head blocks is the screen height minus the status bar, a
        // quarter of the screen width and 180dp. For example, 1920 - 60 - 1080/4 (270) - 180dp at
        // density 3 (540) = 1050, so each block below gets 350px.
        int height = ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.getScreenWidth(context) / 4 - ScreenUtils.dip2px(context, 180);

        indexRootLayout = (LinearLayout) rootView
                .findViewById(R.id.index_root);

        headOneLayout = (LinearLayout) rootView
                .findViewById(R.id.btn_head_one);
        headOneParams = (LinearLayout.LayoutParams) headOneLayout.getLayoutParams();
        // The existing params object is changed in place without setLayoutParams; this works
        // because the view has not been laid out yet, so the new height is used on the first pass.
        headOneParams.height = height / 3;


        headTwoLayout = (LinearLayout) rootView
                .findViewById(R.id.btn_head_two);
        headTwoParams = (LinearLayout.LayoutParams) headTwoLayout.getLayoutParams();
        headTwoParams.height = height / 3;

        headThreeLayout = (LinearLayout) rootView.
                findViewById(R.id.btn_head_three);
        headThreeParams = (LinearLayout.LayoutParams) headThreeLayout.getLayoutParams();
        headThreeParams.height = height / 3;

        indexAdvLayout = (LinearLayout) rootView.
                findViewById(R.id.index_adv_ll);

        totalInValue = (TextView) rootView.findViewById(R.id.totalin);
        totalOutValue = (TextView) rootView.findViewById(R.id.totalout);
        totalIn1Value = (TextView) rootView.findViewById(R.id.totalin1);
        totalOut1Value = (TextView) rootView.findViewById(R.id.totalout1);
        fundTotalValue = (TextView) rootView.findViewById(R.id.fundtotalvalue);
        fundTotalValue1 = (TextView) rootView.findViewById(R.id.fundtotalvalue1);
        financeAmount = (TextView) rootView.findViewById(R.id.financeamount);
        financeAmount1 = (TextView) rootView.findViewById(R.id.financeamount1);

        fundLoadingLayout = (LinearLayout) rootView.findViewById(R.id.fund_loading);
        fundLinearLayout = (LinearLayout) rootView.findViewById(R.id.fund_linearlayout);
        financeLinearLayout = (LinearLayout) rootView.findViewById(R.id.finance_linearlayout);
        financeLoadingLayout = (LinearLayout) rootView.findViewById(R.id.finance_loading);

        fundLoadingImage = (ImageView) rootView.findViewById(R.id.fund_img_loading);
        financeLoadingImage = (ImageView) rootView.findViewById(R.id.finacail_img_loading);
        indexContainer = (LinearLayout) getActivity().findViewById(R.id.index_container);
        containerParams = (LinearLayout.LayoutParams) indexContainer.getLayoutParams();
        // The 55dp bottom margin keeps the host container clear of the main_radio tab bar, which
        // is made visible on the next line; restoreBottomMargin reapplies both on resume if
        // another screen hid the bar.
        containerParams.bottomMargin = ScreenUtils.dip2px(context, 55);
        indexContainer.setLayoutParams(containerParams);
        ((RadioGroup) getActivity().findViewById(R.id.main_radio)).setVisibility(View.VISIBLE);

        dotIndicatorLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_dot_indicator);

        titleBarLayout = (LinearLayout) rootView
                .findViewById(R.id.title_bar_layout);
        refreshContainer = (LinearLayout) rootView
                .findViewById(R.id.refresh_layout);
        refreshContainer.setVisibility(View.VISIBLE);
        pullRefreshScroll = (PullToRefreshScrollViewExt) rootView
                .findViewById(R.id.pull_refresh_scrollview);
        // Over-scroll is disabled and all three loading labels are blanked, so the pull gesture
        // shows only the loading layout's graphic; RefreshListener receives this fragment to act
        // on a completed pull.
        pullRefreshScroll.setPullToRefreshOverScrollEnabled(false);
        pullRefreshScroll.getLoadingLayoutProxy().setPullLabel("");
        pullRefreshScroll.getLoadingLayoutProxy().setReleaseLabel("");
        pullRefreshScroll.getLoadingLayoutProxy().setRefreshingLabel("");
        pullRefreshScroll.setOnRefreshListener(new RefreshListener(this));

        topSlideShow = (SlideShowView) rootView
                .findViewById(R.id.slideshowView);
        moreView = rootView.findViewById(R.id.more_view);
        refreshLayout = (LinearLayout) rootView
                .findViewById(R.id.refresh_layout);
        swithLayout = (LinearLayout) rootView.findViewById(R.id.swith);
        arrowImage = (ImageView) rootView.findViewById(R.id.arrow_iv);
        // moreView starts hidden. onScrollChanged hides it again whenever the scroll returns to
        // the top.
        moreView.setVisibility(View.GONE);
        headerView = rootView.findViewById(R.id.header_view);
        scrollView = pullRefreshScroll.getRefreshableView();
        pullRefreshScroll.setTargetView(headerView);
        // Registering this fragment as the ScrollListener routes onScrollChanged and
        // onPositionChanged here; pulling stays disabled until onResume finds a logged-in user
        // with login type "0".
        scrollView.setScrollViewListener(this);
        scrollView.setPullEnable(false);
        menuGridView = (SPDBGridView) rootView.findViewById(R.id.spdb_index_menu_gridview);
        menuGridPager = (SPDBIndexGridViewPager) rootView.findViewById(R.id.dgvp_grid_view);
        thirdRadio = (RadioButton) getActivity().findViewById(R.id.radio_button3);
        countViewPager = (ViewPager) rootView.findViewById(R.id.mycount_viewpager);
        userTranslateAnim = AnimationUtils.loadAnimation(context,
                R.anim.usertranslate);
        userTranslateAnim3 = AnimationUtils.loadAnimation(context,
                R.anim.usertranslate3);
        userTranslateAnim4 = AnimationUtils.loadAnimation(context,
                R.anim.usertranslate4);
        userTranslateAnim5 = AnimationUtils.loadAnimation(context,
                R.anim.usertranslate5);

        meteorAnimOne = AnimationUtils.loadAnimation(context, R.anim.meteor_tiny);
        meteorAnimTwo = AnimationUtils.loadAnimation(context, R.anim.meteor_tiny2);

        headShakeAnim = AnimationUtils.loadAnimation(context, R.anim.head_shake);
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading);

        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator makes the loading animation advance at a constant rate instead
        // of the default easing; onPositionChanged starts this one Animation instance on both
        // loading images.
        loadingAnim.setInterpolator(lin);

        pagerParams = (FrameLayout.LayoutParams) countViewPager.getLayoutParams();

        // Pager height is half of what remains after 120dp and three quarters of the width: with
        // 1920px height, density 3 and 1080px width, (1920 - 360 - 810) / 2 = 375px. The top
        // slideshow below gets the same height, so either one can fill the slot.
        pagerParams.height = (ScreenUtils.getScreenHeight(activity) - ScreenUtils
                .dip2px(activity, 120) - ScreenUtils.getScreenWidth(activity) * 3 / 4) / 2;
        countViewPager.setLayoutParams(pagerParams);

        slideParams = (FrameLayout.LayoutParams) topSlideShow.getLayoutParams();

        slideParams.height = (ScreenUtils.getScreenHeight(activity) - ScreenUtils
                .dip2px(activity, 120) - ScreenUtils.getScreenWidth(activity) * 3 / 4) / 2;
        topSlideShow.setLayoutParams(slideParams);

        advParams = (LinearLayout.LayoutParams) indexAdvLayout.getLayoutParams();
        // Same formula with 180dp instead of 120dp: (1920 - 540 - 810) / 2 = 285px for the same
        // example screen.
        advParams.height = (ScreenUtils.getScreenHeight(activity) - ScreenUtils
                .dip2px(activity, 180) - ScreenUtils.getScreenWidth(activity) * 3 / 4) / 2;
        indexAdvLayout.setLayoutParams(advParams);

        // onResume reads this same preference key, flips it to false and calls setupAccountView,
        // so the account overview is built on the first logged-in resume after each initViews run.
        PreferenceHelper.putBoolean("", true);

        // TotalAssetsInfo.getInstances() returns a shared instance; this field only keeps a handle
        // to it, and onDestroy passes it to ScreenUtils.recycle.
        assetsInfo = TotalAssetsInfo.getInstances();
        headOneLayout.setOnClickListener(new
                                                 TotalAssetsClickListener(this));
        headTwoLayout.setOnClickListener(new
                                                 TotalDebtClickListener(this));
        secondRadio = (RadioButton) getActivity().findViewById(R.id.radio_button2);
        headThreeLayout.setOnClickListener(new ForwardClickListener(this));
        secondPageMoreLayout = (LinearLayout) rootView.findViewById(R.id.secound_page_more);
        lifeMoreLayout = (LinearLayout) rootView.findViewById(R.id.life_more);
        myPrivilegeLayout = (LinearLayout) getActivity().findViewById(R.id.my_privilege);
        scanLayout = (LinearLayout) getActivity().findViewById(R.id.pufa_scan);
        mobilePayLayout = (LinearLayout) getActivity().findViewById(R.id.ll_spdb_pay);
        slideGrade = (TextView) getActivity().findViewById(R.id.slide_grade);

        // The title bar is inflated and added to titleBarLayout once, together with the other
        // views; initTitleBar only reconfigures it.
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
    }

    /**
     * Runs on every onCreateView. The title background follows the loginType preference, which
     * counts as "0" when unset. It installs new left, right and title listeners, creates a new
     * screen-wide ChangeTypePopupWindow, and checks the first-use dialog again each time.
     */
    public void initTitleBar() {
        if (TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0")) {
            titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
        } else {
            titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
        }

        titleBar.setLeftButton(R.drawable.index_page_nearby, "");
        titleBar.setLeftButtonColor(Color.BLACK);
        titleBar.setLeftButtonAction(new OpenNearbyClickListener(this));

        titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
        titleBar.setRightAction(new DrawerOpenListener(this));

        titlePopupWindow = new ChangeTypePopupWindow(context, ScreenUtils.getScreenWidth(context),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopupWindow.setOnSelectListener(new TabSelectListener2(this));
        titleBar.setTitleTextAction(new LoginTypeToggleListener2(this));

        showFirstUseDialog();
        secondPageMoreLayout.setOnClickListener(new SecondTabClickListener(this));

        lifeMoreLayout.setOnClickListener(new GoHomeTabClickListener(this));
    }


    /**
     * Rebuilds the top slideshow list from AppConfig.bannerList, keeping only entries whose info
     * type is "1"; when there is no banner list, an empty list is still passed so the slideshow is
     * always given a list. Then it sets up both menu grids and the promotion banners, and requests
     * recommendations when the static flag asks for it.
     */
    public void initContent() {
        bannerAdvs = new ArrayList<>();
        if (AppConfig.bannerList != null && AppConfig.bannerList.getBanners() != null) {
            int size = AppConfig.bannerList.getBanners().size();

            for (int i = 0; i < size; i++) {
                if (AppConfig.bannerList.getBanners().get(i).getInfoType().equals("1")) {
                    AdvBean advBean = new AdvBean();
                    advBean.setAdvUrl(
                            AppConfig.bannerList.getBanners().get(i).getAddUrl());
                    advBean.setImageUrl(
                            AppConfig.bannerList.getBanners().get(i).getImgUrl());
                    advBean.setTitle(
                            AppConfig.bannerList.getBanners().get(i).getTitle());
                    bannerAdvs.add(advBean);
                }
            }
            topSlideShow.setAdverUrls(bannerAdvs);
        } else {
            topSlideShow.setAdverUrls(bannerAdvs);
        }
        topSlideShow.setFlag("index");
        topSlideShow.setAdvFlag(1);
        // dotSize (4dp) is both the side of each page dot and the gap between dots in
        // updatePageDots.
        dotSize = ScreenUtils.dip2px(context, 4);
        // Must run before the IndexFunctionAdapter below, because it is what assigns menuList.
        loadDefaultMenus();

        gridPagerAdapter = new IndexFunctionAdapter(context, menuList, menuGridPager);
        menuGridPager.setAdapter(gridPagerAdapter);
        updatePageDots(0);
        menuGridPager.setOnPageChangeListener(new GridPageChangeListener(this));

        // With login type "0", a start from the desktop recomputes the shortcut list and stores it
        // under "importantMtemp"; any other creation just reads that stored list. Clearing the
        // static fromDesktopStart flag here limits the recomputation to the first creation after
        // such a start. Login type "1" always takes the DAO list for "1".
        if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
            defaultMenus = DynamicMenuDao.getInstance().getMenuList1("0");
            if (MainActivity.fromDesktopStart) {
                MainActivity.fromDesktopStart = false;
                if (RecentlyUsedUtils.getRecentlyUsed() != null && RecentlyUsedUtils
                        .getRecentlyUsed().size() > 0) {
                    // mergeImportantMenus gets a fresh DAO list to overwrite slots in, and
                    // menuList (the pager menus with the trailing custom tile) as the set of menus
                    // that recent items must not duplicate.
                    importantMenus = mergeImportantMenus(DynamicMenuDao.getInstance().getMenuList1("0"), menuList);
                    PreferenceHelper.putMenuList("importantMtemp", importantMenus);
                } else {
                    defaultMenus = DynamicMenuDao.getInstance().getMenuList1("0");
                    PreferenceHelper.putMenuList("importantMtemp", defaultMenus);
                }
                // Reading the list back means defaultMenus always holds what the preference store
                // returns, the same as in the non-desktop branch.
                defaultMenus = PreferenceHelper.getMenuList("importantMtemp", "");
            } else {
                defaultMenus = (PreferenceHelper.getMenuList("importantMtemp", ""));
            }
        } else {
            defaultMenus = DynamicMenuDao.getInstance().getMenuList1("1");
        }

        // Two grids are driven separately: menuGridView shows defaultMenus through
        // DynamicMenuAdapter, and menuGridPager shows menuList through IndexFunctionAdapter, each
        // with its own click listener.
        menuGridAdapter = new DynamicMenuAdapter(activity, defaultMenus);
        menuGridView.setAdapter(menuGridAdapter);
        menuGridView.setOnItemClickListener(new MenuItemClickListener(this));

        menuGridPager.setOnItemClickListener(new MenuItemClickListener2(this));

        bannerView = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner_index_adv);
        favourableSlide = (SecondPageSlideShowView) rootView.findViewById(R.id.adv_favourable);
        footAdvCenter = (RelativeLayout) rootView.findViewById(R.id.foot_adv_center_relative);
        // The centre footer block is a third of the screen width high, and the left, right and
        // divider blocks are half the width minus 5dp: on a 1080px, density-3 screen that is 360px
        // and 540 - 15 = 525px.
        footAdvCenter.getLayoutParams().height = ScreenUtils.getScreenWidth(activity) / 3;
        leftFootSlide = (FootSlideShowView) rootView.findViewById(R.id.adv_favourable_left);
        rightFootSlide = (FootSlideShowView) rootView.findViewById(R.id.adv_favourable_right);
        footAdvLeft = (LinearLayout) rootView.findViewById(R.id.foot_adv_left);
        footAdvRight = (LinearLayout) rootView.findViewById(R.id.foot_adv_right);
        centerBgLine = (LinearLayout) rootView.findViewById(R.id.center_bg_line);
        ((LinearLayout.LayoutParams) footAdvLeft.getLayoutParams()).height =
                ScreenUtils.getScreenWidth(activity) / 2 - ScreenUtils.dip2px(activity, 5);

        ((LinearLayout.LayoutParams) footAdvRight.getLayoutParams()).height =
                ScreenUtils.getScreenWidth(activity) / 2 - ScreenUtils.dip2px(activity, 5);

        ((LinearLayout.LayoutParams) centerBgLine.getLayoutParams()).height =
                ScreenUtils.getScreenWidth(activity) / 2 - ScreenUtils.dip2px(activity, 5);

        productTitle = (TextView) rootView.findViewById(R.id.product_title);
        productValue = (TextView) rootView.findViewById(R.id.product_value);
        favourableTitle = (TextView) rootView.findViewById(R.id.favourable_title);
        favourableValue = (TextView) rootView.findViewById(R.id.favourable_value);
        discountTitle = (TextView) rootView.findViewById(R.id.home_discount_title);
        discountValue = (TextView) rootView.findViewById(R.id.home_discount_value);

        // initBanner writes promotion texts into the product, favourable and discount TextViews,
        // so they must be bound above before it runs.
        initBanner();

        if (UserSession.getInstance().isLoggedIn() && AppConfig.needQueryRecommend) {
            // The static flag is cleared before the request, so recommended products are fetched
            // once per time the flag is set, not on every view re-creation.
            AppConfig.needQueryRecommend = false;
            queryUserInfo();
        }

    }

    public void queryUserInfo() {
        // The request body carries only a TransId and the session email as UserId, and goes to the
        // secure TRANSACTION_URL. Any exception while building or posting is printed and
        // swallowed, so in that case no request is sent and the banner keeps its current items.
        if (UserSession.getInstance().isLoggedIn()) {
            try {
                JSONObject jsonCustInfo = new JSONObject();
                jsonCustInfo.put("TransId", "");
                jsonCustInfo.put("UserId", UserSession.getInstance()
                        .getEmail());
                HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                        context, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                        jsonCustInfo.toString(), new RecommendedProductsCallback(
                                this, String.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    void applyRecommendAdv(String response) {
        // An empty or null response returns before parsing, so the banner is not notified.
        if (TextUtils.isEmpty(response)) return;
        Gson gson = new Gson();
        ProductsRecommendedAdv productsRecommendedAdv = gson.fromJson(response, ProductsRecommendedAdv.class);

        // AppConfig.recommendedAdvs is cleared and refilled with the response, so it always holds
        // the latest result. Each item is also appended to recommendAdvs, the list the banner is
        // already showing, so promotions stay at the front. initBanner appends the static copy
        // again when a later view is built.
        if (recommendAdvs != null) {
            List<ProductsRecommendedAdv.ListBean> recommendedAdvs = productsRecommendedAdv.getList();
            AppConfig.recommendedAdvs.clear();
            for (ProductsRecommendedAdv.ListBean obj : recommendedAdvs) {
                AdvBean advBean = new AdvBean();
                advBean.setAdvUrl(obj.getMessage_url());
                advBean.setImageUrl(obj.getMessage_img());
                advBean.setTitle(obj.getMessage_title());
                advBean.setSupportType(obj.getSupport_type());
                AppConfig.recommendedAdvs.add(advBean);
                recommendAdvs.add(advBean);
            }
        }
        // notifyDataSetChanged is what makes the banner show the appended items; it works because
        // recommendAdvs is the same list object passed to setPages in initBanner.
        bannerView.notifyDataSetChanged();
    }

    private void initBanner() {
        // Sorts every promo into the slot it belongs to. Message type "1" becomes a top-banner
        // candidate: support type "1" goes to the first-login-type list, "2" to the second, and
        // anything else to both. Image type "1" feeds the favourable slideshow. All other promos
        // go to the left footer when sort is "1" and to the right footer otherwise. Each promo
        // that reaches a text-carrying branch overwrites that branch's two TextViews, so the last
        // matching promo's texts are the ones shown.
        List<AdvBean> defaultAdvs = new ArrayList<>();
        List<AdvBean> secondAdvs = new ArrayList<>();
        List<AdvBean> favourableAdvs = new ArrayList<>();

        List<AdvBean> leftAdvs = new ArrayList<>();
        List<AdvBean> rightAdvs = new ArrayList<>();

        // recommendAdvs is recreated on each initBanner call and becomes the banner's backing
        // list; BannerClickListener and applyRecommendAdv both depend on it.
        recommendAdvs = new ArrayList<>();
        if (AppConfig.promoList != null && AppConfig.promoList.getPromos() != null) {
            int size = AppConfig.promoList.getPromos().size();

            List<View> listFootView = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                AdvBean advBean = new AdvBean();
                List<PromoItem> promoLists = AppConfig.promoList.getPromos();
                if (promoLists.get(i).getMessageType().equals("1")) {
                    advBean.setAdvUrl(promoLists.get(i).getMessageUrl());
                    advBean.setImageUrl(promoLists.get(i).getMessageImg());
                    advBean.setTitle(promoLists.get(i).getTitle());
                    advBean.setSupportType(promoLists.get(i).getSupportType());
                    if (TextUtils.equals(promoLists.get(i).getSupportType(), "1")) {
                        defaultAdvs.add(advBean);
                    } else if (TextUtils.equals(promoLists.get(i).getSupportType(), "2")) {
                        secondAdvs.add(advBean);
                    } else {
                        defaultAdvs.add(advBean);
                        secondAdvs.add(advBean);
                    }
                } else if (promoLists.get(i).getImgType().equals("1")) {
                    advBean.setAdvUrl(promoLists.get(i).getMessageUrl());
                    advBean.setImageUrl(promoLists.get(i).getMessageImg());
                    advBean.setTitle(promoLists.get(i).getTitle());
                    favourableAdvs.add(advBean);
                    discountTitle.setText(promoLists.get(i).getDetail1());
                    discountValue.setText(promoLists.get(i).getDetail2());
                } else {
                    advBean.setAdvUrl(promoLists.get(i).getMessageUrl());
                    advBean.setImageUrl(promoLists.get(i).getMessageImg());
                    advBean.setTitle(promoLists.get(i).getTitle());
                    if (TextUtils.equals(promoLists.get(i).getSort(), "1")) {
                        leftAdvs.add(advBean);
                        productTitle.setText(promoLists.get(i).getDetail1());
                        productValue.setText(promoLists.get(i).getDetail2());
                    } else {
                        rightAdvs.add(advBean);
                        favourableTitle.setText(promoLists.get(i).getDetail1());
                        favourableValue.setText(promoLists.get(i).getDetail2());
                    }
                }
            }
            // Example: promos A (message type "1", support type "1") and B (message type "1",
            // support type "3") give defaultAdvs [A, B] and secondAdvs [B], so login type "0"
            // shows A and B while other login types show only B.
            if (TextUtils.equals(PreferenceHelper.getString("loginType"), "0")) {
                recommendAdvs.addAll(defaultAdvs);
            } else {
                recommendAdvs.addAll(secondAdvs);
            }
            favourableSlide.setAdverUrls(favourableAdvs);
            leftFootSlide.setAdverUrls(leftAdvs);
            rightFootSlide.setAdverUrls(rightAdvs);
        } else {
            // Without a promo list, defaultAdvs is still empty here, so the banner starts with at
            // most the cached recommendations added below.
            recommendAdvs.addAll(defaultAdvs);
        }
        favourableSlide.setFlag("favourable");
        leftFootSlide.setFlag("adv_favourable_left");
        rightFootSlide.setFlag("adv_favourable_right");

        // Recommendations fetched by an earlier fragment instance are kept in
        // AppConfig.recommendedAdvs and are appended after the promos, so a new view shows them
        // without another request.
        List<AdvBean> recommendedAdvs = AppConfig.recommendedAdvs;
        if (recommendedAdvs != null && recommendedAdvs.size() != 0) {
            recommendAdvs.addAll(recommendedAdvs);
        }

        // The banner keeps this list object: applyRecommendAdv appends to it and
        // BannerClickListener indexes it by position. Reassigning recommendAdvs elsewhere would
        // leave the banner and its click handling out of step.
        bannerView.setPages(new BannerHolderFactory(this), recommendAdvs).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The banner advances every 10000 ms, which is every 10 seconds.
        bannerView.startTurning(10000);
        bannerView.setOnItemClickListener(new BannerClickListener());
    }

    private void loadDefaultMenus() {
        // The DAO list for the current login type, treated as "0" when unset, gets one extra
        // trailing MenuVo named "自定义" with an empty icon; onEventMainThread(MenuListHolder)
        // appends the same entry, so that tile always ends the pager's list.
        menuList = DynamicMenuDao.getInstance().getDefaultMenuList(PreferenceHelper.getStringOrDefault("loginType", "0"));
        MenuVo voPlus = new MenuVo();
        voPlus.setMenu_name("自定义");
        voPlus.setMenu_icon("");
        menuList.add(voPlus);
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y,
                                int oldx, int oldy) {
        // Only reaching the very top (scroll Y of 0) matters: the refresh area comes back, the
        // more view hides, and pulling from the end is re-enabled with the header as target. Any
        // other scroll position leaves the state unchanged.
        if (scrollViewExt.getScrollY() == 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            pullRefreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            pullRefreshScroll.setTargetView(headerView);
        }
    }

    @Override
    public void onPositionChanged(int positionTag) {
        // Position 0 restores the collapsed header: both fund areas go back to their loading
        // placeholders, so the next expansion starts from a loading state. Any other position
        // detaches the pull target and queries both fund balance types, "1" and "3", while
        // spinning both loading images.
        if (positionTag == 0) {
            pullRefreshScroll.setTargetView(headerView);
            arrowImage.setBackgroundResource(R.drawable.arrow_down);
            fundLoadingLayout.setVisibility(View.VISIBLE);
            fundLinearLayout.setVisibility(View.GONE);
            financeLoadingLayout.setVisibility(View.VISIBLE);
            financeLinearLayout.setVisibility(View.GONE);
        } else {
            pullRefreshScroll.setTargetView(null);
            arrowImage.setBackgroundResource(R.drawable.arrow_up);

            queryFundBalance("1");
            queryFundBalance("3");
            fundLoadingImage.startAnimation(loadingAnim);
            financeLoadingImage.startAnimation(loadingAnim);
        }
    }


    public void openWebFragment(String title, String url) {
        // The WebFragment replaces the host's index_container and is pushed under the name
        // "webfragment", so Back returns here and onCreateView reuses the cached rootView;
        // "indexweb" is passed as "true" in the arguments.
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        WebFragment subFragment = new WebFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("indexweb", "true");
        subFragment.setArguments(bundle);
        transaction.replace(R.id.index_container, subFragment,
                "webfragment");
        transaction.addToBackStack("webfragment");
        transaction.commit();
    }

    private void updatePageDots(int position) {
        // Rebuilds the dots from scratch on every call; -1 clears them and returns. With one page
        // or fewer the row is hidden. Example: 3 pages at position 1 gives gray, blue, gray; the
        // second and third dots get a left margin of dotSize, so at 12px per dot the row is 3 × 12
        // + 2 × 12 = 60px wide.
        dotIndicatorLayout.removeAllViews();

        if (position == -1) {
            return;
        }

        if (menuGridPager.getPageCount() <= 1) {
            dotIndicatorLayout.setVisibility(View.GONE);
        } else {
            dotIndicatorLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < menuGridPager.getPageCount(); i++) {
            View v = new View(context);
            if (position == i) {
                v.setBackgroundResource(R.drawable.shape_point_bule);
            } else {
                v.setBackgroundResource(R.drawable.shape_point_gray);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize,
                    dotSize);
            // 除第一个点外都设置左边距
            if (i > 0) {
                params.leftMargin = dotSize;
            }

            v.setLayoutParams(params);
            dotIndicatorLayout.addView(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is guarded by isRegistered, because
        // EventBus throws when one subscriber registers twice; EventBus of this generation finds
        // the onEventMainThread methods by name and calls them on the main thread.
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Logged-in users with login type "0" get the arrow toggle and pull-down, and a reset
        // counter followed by a fresh balance query. Every logged-in user gets the account pager
        // in place of the slideshow, built on the first resume after initViews. Logged-out users
        // get the slideshow back, are scrolled to the top if the arrow was still showing, and lose
        // pull-down. The red dot update needs the host to be MainActivity.
        super.onResume();
        if (UserSession.getInstance().isLoggedIn()) {
            if (TextUtils.equals(PreferenceHelper.getString("loginType"), "0")) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.setOnClickListener(new HeaderToggleListener(this));
                scrollView.setPullEnable(true);
                countIndex = 0;
                queryBalanceSheet();
            }

            if (PreferenceHelper.getBoolean("", true)) {
                PreferenceHelper.putBoolean("", false);
                setupAccountView();
            }

            topSlideShow.setVisibility(View.GONE);
            countViewPager.setVisibility(View.VISIBLE);
        } else {
            topSlideShow.setVisibility(View.VISIBLE);
            countViewPager.setVisibility(View.GONE);

            // The arrow being visible here means the previous resume was logged in, possibly with
            // the header expanded, so the scroll is reset before pull-down is turned off.
            if (arrowImage.getVisibility() == View.VISIBLE) {
                scrollView.scrollToTop();
            }
            arrowImage.setVisibility(View.GONE);
            scrollView.setPullEnable(false);
        }
        ((MainActivity) activity).setRedDotVisible(titleBar.hasUnreadRedDot());
        titleBar.updateRedDot();

        restoreBottomMargin();
        // The pull mode is set again because the refresh layout can still be visible from an
        // earlier state.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            pullRefreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

    }

    private void restoreBottomMargin() {
        // Acts only when another screen has set main_radio to GONE. The new params copy only width
        // and height, because getLayoutParams() is typed as ViewGroup.LayoutParams; the 55dp
        // bottom margin is then set explicitly and any other margins end up as zero.
        LinearLayout container = (LinearLayout) getActivity().findViewById(R.id.index_container);
        RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.main_radio);
        if (radioGroup.getVisibility() == View.GONE) {
            radioGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(container.getLayoutParams());
            params.setMargins(0, 0, 0, ScreenUtils.dip2px(activity, 55));
            container.setLayoutParams(params);
            container.requestLayout();
        }

    }


    /**
     * Inflates account_overview and configures it once per call. Login type "1" shows the
     * direct-bank block and hides the eye and centre block, while other types do the reverse.
     * Amount masking follows "is_hide_count", and the decoration depends on getTimeOfDay. The
     * single resulting view becomes the only page of countViewPager.
     */
    public void setupAccountView() {
        // 资产概览
        LayoutInflater mInflater = ((Activity) context)
                .getLayoutInflater();
        accountInflater = mInflater.from(context);
        accountOverviewView = accountInflater.inflate(
                R.layout.account_overview, null);

        LinearLayout centerLayout = (LinearLayout) accountOverviewView.findViewById(R.id.center_layout);
        LinearLayout directLayout = (LinearLayout) accountOverviewView.findViewById(R.id.direct_bank_layout);

        TextView directName = (TextView) accountOverviewView.findViewById(R.id.direct_user_name);

        openEyeImage = (ImageView) accountOverviewView
                .findViewById(R.id.count_openeye);
        totalInNumber = (NumberView) accountOverviewView.findViewById(R.id.textswitch);
        totalInLabel = (TextView) accountOverviewView.findViewById(R.id.textswitch_1);
        totalOutNumber = (NumberView) accountOverviewView.findViewById(R.id.textswitch2);
        totalOutLabel = (TextView) accountOverviewView.findViewById(R.id.textswitch_2);
        String suffix = "";

        if (UserSession.getInstance().getReturnCode() != null) {
            if (UserSession.getInstance().getReturnCode().equals("1")) {
                suffix = "";
            } else {
                suffix = "";
            }
        }


        if (TextUtils.equals(PreferenceHelper.getString("loginType"), "1")) {
            openEyeImage.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
            openEyeImage.setVisibility(View.GONE);
            directLayout.setVisibility(View.VISIBLE);
        } else {
            openEyeImage.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            openEyeImage.setVisibility(View.VISIBLE);
            directLayout.setVisibility(View.GONE);
        }

        afternoonTrees = (LinearLayout) accountOverviewView.findViewById(R.id.afternoon_trees);
        xzAnim = AnimationUtils.loadAnimation(context,
                R.anim.xz);
        rippleView = (RippleBackground) accountOverviewView.findViewById(R.id.r_content);
        centerImageView = (ImageView) accountOverviewView.findViewById(R.id.centerImage);
        shangwuBottomLayout = (LinearLayout) accountOverviewView.findViewById(R.id.shangwu_bottom_bg);
        welcomeUserText = (TextView) accountOverviewView.findViewById(R.id.welcome_user);
        meteorImageOne = (ImageView) accountOverviewView.findViewById(R.id.meteor_tiny1);
        meteorImageTwo = (ImageView) accountOverviewView.findViewById(R.id.meteor_tiny2);
        usersNameLayout = (LinearLayout) accountOverviewView.findViewById(R.id.users_name);
        // While "is_hide_count" is false, which is the default, both NumberViews are hidden and
        // the labels show "****" with the closed-eye icon; CountUpThread likewise sends its
        // counting messages only when the preference is true.
        if (!PreferenceHelper.getBoolean("is_hide_count", false)) {
            openEyeImage.setBackgroundResource(R.drawable.closeeye);
            totalInNumber.setVisibility(View.GONE);
            totalOutNumber.setVisibility(View.GONE);
            totalInLabel.setText("****");
            totalInLabel.setVisibility(View.VISIBLE);
            totalOutLabel.setText("****");
            totalOutLabel.setVisibility(View.VISIBLE);
        }

        // "2" (12:00 to 17:59) shows the shaking money trees on the afternoon background. "3"
        // (05:00 to 11:59) rotates the centre image and starts the ripple. Everything else, "1"
        // (18:00 to 04:59), uses the evening background.
        if (getTimeOfDay().equals("2")) {
            afternoonTrees.setVisibility(View.VISIBLE);
            welcomeUserText.setText(UserSession.getInstance().getEmail() + suffix + "");
            usersNameLayout.setVisibility(View.VISIBLE);

            accountOverviewView.setBackgroundResource(R.drawable.afternoon_bg_new);
            treeMoneyOne = (ImageView) accountOverviewView.findViewById(R.id.tree_money1);
            treeMoneyTwo = (ImageView) accountOverviewView.findViewById(R.id.tree_money2);
            treeMoneyThree = (ImageView) accountOverviewView.findViewById(R.id.tree_money3);
            treeMoneyOne.startAnimation(headShakeAnim);
            treeMoneyTwo.startAnimation(headShakeAnim);
            treeMoneyThree.startAnimation(headShakeAnim);
        } else if (getTimeOfDay().equals("3")) {
            welcomeUserText.setText(UserSession.getInstance().getEmail() + suffix + "");
            usersNameLayout.setVisibility(View.VISIBLE);
            afternoonTrees.setVisibility(View.GONE);
            centerImageView.startAnimation(xzAnim);
            rippleView.startRippleAnimation();
            rippleView.setVisibility(View.VISIBLE);
            shangwuBottomLayout.setVisibility(View.VISIBLE);

        } else {
            afternoonTrees.setVisibility(View.GONE);
            accountOverviewView.setBackgroundResource(R.drawable.evening_pic1);
            welcomeUserText.setText(UserSession.getInstance().getEmail() + suffix + "");
        }
        tinyImage = (ImageView) accountOverviewView.findViewById(R.id.tiny_image);

        // The page list is shared with the adapter, and onDestroy clears it later; a View can have
        // only one parent, so accountOverviewView must not be added anywhere else.
        overviewPages = new ArrayList<View>();
        overviewPages.add(accountOverviewView);
        countViewPager.setAdapter(new MyCountViewPagerAdapter(overviewPages));
        openEyeImage.setOnClickListener(new EyeToggleListener(this));
        // Message 1001 is sent only in the "1" time period, and AnimationHandler receives it.
        if (TextUtils.equals(getTimeOfDay(), "1")) {
            uiHandler.sendEmptyMessage(1001);
        }

    }


    public void onEventMainThread(MenuListHolder event) {
        // The menu list from the event is used as given, and the trailing custom tile is appended
        // to that same list, as in loadDefaultMenus. A new adapter replaces the old one, and the
        // dots are reset to page 0 because the page count may have changed.
        menuList = event.getMenus();

        MenuVo voPlus = new MenuVo();
        voPlus.setMenu_name("自定义");
        voPlus.setMenu_icon("");
        menuList.add(voPlus);
        gridPagerAdapter = new IndexFunctionAdapter(context, menuList, menuGridPager);
        menuGridPager.setAdapter(gridPagerAdapter);
        updatePageDots(0);
    }

    public void onEventMainThread(ADVEvenBean event) {
        // BannerClickListener posts an ADVEvenBean built from the same literal that is compared
        // here, so a banner whose URL equals that literal ends in checkLoginState; events with any
        // other id are ignored.
        if (null != event && TextUtils.equals("", event.getMsgID())) {
            checkLoginState();
        }
    }


    private void showFirstUseDialog() {
        // The flag is only read here, so the dialog is shown on every initTitleBar call until
        // something writes FIRST_TO_IN as false. The dialog is shown before setLayout and
        // setContentView because the window and its content slot are set up when show() is called.
        // On a 1080×1920 display it is sized to 864×1344.
        firstRunFlag = PreferenceHelper.getBoolean("FIRST_TO_IN", true);
        if (firstRunFlag) {
            dialogInflater = ((Activity) context)
                    .getLayoutInflater();
            screenDisplay = ((Activity) context)
                    .getWindowManager().getDefaultDisplay();
            int dialogWidth = screenDisplay.getWidth();
            int dialogHeight = screenDisplay.getHeight();
            firstDialogView = dialogInflater.inflate(
                    R.layout.first_to_pro_dialog, null);
            firstDialog = new AlertDialog.Builder(context).create();
            firstDialog.show();
            firstDialog.getWindow().setLayout(dialogWidth * 80 / 100,
                    dialogHeight * 70 / 100);
            firstDialog.setContentView(firstDialogView);
            firstDialog.setCancelable(true);
            firstDialog.setCanceledOnTouchOutside(true);
            toMobileBankButton = (Button) firstDialogView
                    .findViewById(R.id.to_mobilebank_btn);
            toRegisterButton = (Button) firstDialogView
                    .findViewById(R.id.to_registbank_btn);
            firstDialogView.findViewById(R.id.close_dialog).setOnClickListener(new FirstTipDismissListener(this));
            toMobileBankButton
                    .setOnClickListener(new FirstTipConfirmListener(this));
            // The two buttons lead to FirstTipConfirmListener and LogoutClickListener, while the
            // close view uses FirstTipDismissListener; the dialog can also be cancelled with Back
            // or by touching outside it.
            toRegisterButton.setOnClickListener(new LogoutClickListener(this));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 总资产
     */
    final void queryBalanceSheet() {
        // Requests the total-assets sheet with the network type, network name, device info and the
        // SHA-1 hex digest of that same device info. TotalAssetsCallback receives the response as
        // TotalAssetsInfo. A JSONException is printed, and in that case nothing is sent.
        try {
            JSONObject jsonCustInfo = new JSONObject();
            jsonCustInfo.put("TransId", "QueryBalanceSheetInfo");
            jsonCustInfo.put("NetWorkType", NetworkUtils.getNetworkType(activity));
            jsonCustInfo.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
            jsonCustInfo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
            jsonCustInfo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
            HttpRequester.post(HttpClientProvider.getClient((Context) activity), context,
                    UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonCustInfo.toString(),
                    new TotalAssetsCallback(this, TotalAssetsInfo.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 基金余额
     */
    final void queryFundBalance(String type) {
        // type is sent as QueryType and also handed to FundBalanceCallback, so the two requests
        // that onPositionChanged fires back to back, "1" and "3", can be told apart when they
        // return.
        try {
            JSONObject jsonCustInfo = new JSONObject();
            jsonCustInfo.put("TransId", "QueryFundAndBTSBalance");
            jsonCustInfo.put("QueryType", type);
            jsonCustInfo.put("NetWorkType", NetworkUtils.getNetworkType(activity));
            jsonCustInfo.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
            jsonCustInfo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
            jsonCustInfo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
            HttpRequester.post(HttpClientProvider.getClient((Context) activity), context,
                    UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonCustInfo.toString(),
                    new FundBalanceCallback(this, QueryFundAndBTSBalance.class, type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void showSessionTimeout(Context context) {
        // The dialog is kept in currentDialog; its positive button gets DialogConfirmListener with
        // this fragment and the given context.
        CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
                context).setTitle("");
        builder.setMessage("\u5f53\u524d\u4f1a\u8bdd\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55!");
        builder.setPositiveButton("", new DialogConfirmListener(this, context));
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * 退出登录并打开登录页面
     *
     * @param activity
     */
    protected void logout(Context activity) {
        // The session is reset before LoginActivity starts, so the login screen opens with no user
        // logged in. The parameter shadows the activity field; the Intent uses whichever context
        // the caller passes. Failures are printed and swallowed.
        try {
            UserSession.getInstance().reset();
            activity.startActivity(new Intent(activity,
                    LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public String getTimeOfDay() {
        // HOUR_OF_DAY is always 0 to 23, so one branch always applies. For example, 03:00 and
        // 21:00 give "1", 09:00 gives "3", and 14:30 gives "2".
        String timeFlag = "1";
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 5) {
            timeFlag = "1";
        } else if (hour >= 5 && hour < 12) {
            timeFlag = "3";
        } else if (hour >= 12 && hour < 18) {
            timeFlag = "2";
        } else if (hour >= 18 && hour < 24) {
            timeFlag = "1";
        }
        return timeFlag;
    }

    public void openTenantActivity(String url) {
        // PreferenceCommercialTenantActivity receives the URL under the "url" extra.
        Intent intent = new Intent(activity, PreferenceCommercialTenantActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    final void loginToNetAcc() {
        // Posts an empty body to LOGIN_TONETACC_URL. The loading dialog shown first stays up until
        // dismissLoading is called.
        showLoading("");
        HttpRequester.post(HttpClientProvider.getClient((Context) activity), activity,
                UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"), "",
                new LoginCheckCallback(this, String.class));
    }

    private void showLoading(String msg) {
        // Each call creates a new dialog and overwrites the field, so dismissLoading can reach
        // only the most recently shown one.
        loadingDialog = new LoadingDialog(contextRef);
        loadingDialog.setTipText(msg);
        loadingDialog.show();
    }

    final void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void initTabs() {
        // After clearing, the list is refilled with one page for each of the three tabTitles
        // slots: financial, fund and e-tou, in that order. The adapter uses the child fragment
        // manager because these pages live inside this fragment.
        if (tabFragments.size() != 0) {
            tabFragments.clear();
        }
        if (tabFragments.size() == 0) {
            HomeSecondFinancial financialPage = new HomeSecondFinancial();
            HomeSecoundFund fundPage = new HomeSecoundFund();
            HomeSecoundEtou eTou = new HomeSecoundEtou();
            tabFragments.add(financialPage);
            tabFragments.add(fundPage);
            tabFragments.add(eTou);
        }
        tabAdapter = new TabPagerAdapter(this,getChildFragmentManager());
    }

    /**
     * 金豆查询
     */
    final void queryPmBalance() {
        // Like the other queries, it attaches network and device fields and a SHA-1 of the device
        // info. The loading dialog is shown before the try block, so it is already up even if
        // building the request fails. GoldenBeanCallback receives the response parsed as
        // PMQueryGoldenInfo.
        showLoading("");
        try {
            JSONObject jsonCustInfo = new JSONObject();
            jsonCustInfo.put("TransId", "PMQueryBalance");
            jsonCustInfo.put("NetWorkType", NetworkUtils.getNetworkType(activity));
            jsonCustInfo.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
            jsonCustInfo.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
            jsonCustInfo.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
            HttpRequester.post(HttpClientProvider.getClient((Context) getActivity()), context,
                    UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonCustInfo.toString(),
                    new GoldenBeanCallback(this, PMQueryGoldenInfo.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no EventBus callback can reach the fragment while the fields
        // below are being released; after this the remaining fields are handed to ScreenUtils or
        // cleared, and collections are emptied before their references are dropped.
        eventBus.unregister(this);
        super.onDestroy();
        pullRefreshScroll.setTargetView(null);
        if (topSlideShow != null) {
            topSlideShow.destroy();
        }
        if (pullRefreshScroll != null)
            pullRefreshScroll.resetScrollPosition();
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        ScreenUtils.recycle(indexRootLayout);
        ScreenUtils.recycle(pullRefreshScroll);
        ScreenUtils.releaseView(moreView);
        ScreenUtils.recycle(refreshLayout);
        ScreenUtils.recycle(titleBarLayout);
        ScreenUtils.recycle(titleBar);
        ScreenUtils.recycle(swithLayout);
        ScreenUtils.releaseView(arrowImage);
        ScreenUtils.recycle(scrollView);
        ScreenUtils.recycle(menuGridView);
        ScreenUtils.recycle(menuGridPager);
        ScreenUtils.recycle(dotIndicatorLayout);
        ScreenUtils.recycle(topSlideShow);
        ScreenUtils.releaseView(headerView);
        ScreenUtils.recycle(refreshContainer);
        ScreenUtils.recycle(countViewPager);
        ScreenUtils.releaseView(totalInNumber);
        ScreenUtils.releaseView(totalOutNumber);
        ScreenUtils.releaseView(totalOutLabel);
        ScreenUtils.releaseView(hintTextOne);
        ScreenUtils.releaseView(hintTextTwo);
        ScreenUtils.releaseView(hintTextThree);
        ScreenUtils.releaseView(hintTextFour);

        ScreenUtils.releaseView(accountOverviewView);
        ScreenUtils.releaseView(moreLayoutView);
        ScreenUtils.recycle(usersNameLayout);
        ScreenUtils.releaseView(tinyImage);
        ScreenUtils.recycle(switchLayout);
        ScreenUtils.releaseView(titleImage);
        ScreenUtils.recycle(userTranslateAnim);
        ScreenUtils.recycle(userTranslateAnim3);
        ScreenUtils.recycle(userTranslateAnim4);
        ScreenUtils.recycle(userTranslateAnim5);
        ScreenUtils.recycle(headShakeAnim);
        ScreenUtils.recycle(headOneLayout);
        ScreenUtils.recycle(headTwoLayout);
        ScreenUtils.recycle(headThreeLayout);
        ScreenUtils.recycle(indexAdvLayout);

        ScreenUtils.recycle(afternoonTrees);
        ScreenUtils.releaseView(openEyeImage);

        ScreenUtils.recycle(meteorAnimOne);
        ScreenUtils.recycle(meteorAnimOne);
        ScreenUtils.releaseView(meteorImageOne);
        ScreenUtils.releaseView(meteorImageTwo);
        ScreenUtils.recycle((Object) context);
        ScreenUtils.recycle(childFragmentManager);
        if (defaultMenus != null
                || (defaultMenus != null && defaultMenus.size() > 0)) {
            defaultMenus.clear();
            ScreenUtils.recycle(defaultMenus);
        }

        if (menuList != null) {
            menuList.clear();
            menuList = null;
        }

        if (overviewPages != null) {
            overviewPages.clear();
            overviewPages = null;
        }

        ScreenUtils.recycle(gridPagerAdapter);
        ScreenUtils.recycle(eventBus);
        ScreenUtils.recycle(xzAnim);
        ScreenUtils.recycle(dialogBuilder);
        ScreenUtils.recycle(accountInflater);
        ScreenUtils.recycle(rippleView);
        ScreenUtils.releaseView(centerImageView);
        ScreenUtils.recycle(shangwuBottomLayout);
        ScreenUtils.releaseView(welcomeUserText);

        ScreenUtils.releaseView(treeMoneyOne);
        ScreenUtils.releaseView(treeMoneyTwo);
        ScreenUtils.releaseView(treeMoneyThree);
        ScreenUtils.recycle(dialogInflater);
        ScreenUtils.recycle(screenDisplay);
        ScreenUtils.releaseView(firstDialogView);
        ScreenUtils.recycle(firstDialog);
        ScreenUtils.releaseView(toMobileBankButton);
        ScreenUtils.releaseView(toRegisterButton);
        ScreenUtils.recycle(indexContainer);
        ScreenUtils.recycle(pagerParams);
        ScreenUtils.recycle(headOneParams);
        ScreenUtils.recycle(headTwoParams);
        ScreenUtils.recycle(headThreeParams);
        ScreenUtils.recycle(containerParams);
        ScreenUtils.recycle(slideParams);
        ScreenUtils.recycle(advParams);
        ScreenUtils.recycle(menuGridAdapter);
        ScreenUtils.recycle(contextRef);
        if (bannerAdvs != null) {
            bannerAdvs.clear();
            bannerAdvs = null;
        }
        ScreenUtils.recycle(assetsInfo);
        ScreenUtils.releaseView(totalInValue);
        ScreenUtils.releaseView(totalOutValue);
        ScreenUtils.releaseView(fundTotalValue);
        ScreenUtils.releaseView(financeAmount);
        ScreenUtils.releaseView(secondRadio);
        ScreenUtils.releaseView(thirdRadio);
        System.gc();
    }

    void handleAccountType(UserSession user) {
        // Mobile number code "2" gets a notice dialog whose only button closes it; every other
        // code goes on to loginToPerAcc.
        if (user.getMobileNo().equals("2")) {
            CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
                    activity);
            builder.setTitle(R.string.show_no_icon_title)
                    .setMessage(R.string.show_no_peracc_message)
                    .setPositiveButton("", new CloseOrderDialogListener(this));
            secondDialog = builder.create();
            secondDialog.show();
        } else {
            loginToPerAcc();
        }
    }

    /**
     * 登录到个人电子账户。
     */
    private void loginToPerAcc() {
        // Shows the loading dialog and posts an empty body to LOGIN_TOPERACC_URL; LogoutCallback
        // receives the reply.
        showLoading("");
        HttpRequester.post(HttpClientProvider.getClient((Context) activity), activity,
                UrlConfig.getSecureUrl("LOGIN_TOPERACC_URL"), "",
                new LogoutCallback(this, String.class));
    }

    /**
     * 网银帐户处理逻辑
     *
     * @param user
     */
    void handleNetworkAccount(UserSession user) {
        // Codes "2", "3" and "4" post straight to LOGIN_TONETACC_URL through LoginRetryCallback.
        // Any other code gets a dialog whose negative button closes it and whose positive button
        // goes to OpenDirectSaleDialogListener.
        if (user.getMobileNo().equals("2") || user.getMobileNo().equals("3")
                || user.getMobileNo().equals("4")) {
            showLoading("");
            HttpRequester.post(HttpClientProvider.getClient((Context) activity), activity,
                    UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"), "",
                    new LoginRetryCallback(this, String.class));
        } else {
            CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
                    activity);
            builder.setTitle(R.string.show_no_icon_title)
                    .setMessage(R.string.show_no_network_message)
                    .setNegativeButton("", new CloseBankDialogListener(this))
                    .setPositiveButton("", new OpenDirectSaleDialogListener(this));
            networkDialog = builder.create();
            networkDialog.show();
        }
    }

    /**
     * 重新加载Fragment页面
     */
    protected void restartFragment() {
        // popBackStack only queues the pop, so the count read next can still include the entries
        // it is about to remove. popBackStackImmediate runs queued work first, so the back stack
        // is settled before a fresh IndexFragmentNew is committed under the class-name tag and the
        // unread count is set to 0.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }

        IndexFragmentNew fragment = new IndexFragmentNew();

        MBApplication.instance.setUnreadCount(0);
        transaction.replace(R.id.index_container, fragment, className);
        transaction.commit();
    }

    //获取常用功能列表，只取有权限并且状态开通的加入重要常用列表
    public List<MenuVo> mergeImportantMenus(List<MenuVo> defaultMenuList, List<MenuVo> menuDefList) {
        // Each recent entry supplies a value, which is compared with menu names, and a name, which
        // is the lookup key for DynamicMenuDao. An entry becomes a candidate only if it is not
        // already in the fixed top slots or the first eight default menus, it is enabled, and the
        // user's level is allowed. One candidate replaces slot 3, unless slot 2 already shows it.
        // Two or more replace slots 2 and 3 with the first two. The list passed in is changed and
        // returned, so it needs at least four entries.
        List<String> recentMenuList = RecentlyUsedUtils.getRecentlyUsed();

        List<String> importantMenuList = new LinkedList<String>();

        if (recentMenuList != null && recentMenuList.size() > 0) {
            for (int i = 0; i < recentMenuList.size(); i++) {
                Logger2.error("imHasMenu---", Boolean.valueOf(hasMenuInTop(defaultMenuList, RecentlyUsedUtils.getRecentValue(recentMenuList, i))));
                Logger2.error("imHasdefaultMenu---", Boolean.valueOf(hasMenuInDefault(menuDefList, RecentlyUsedUtils.getRecentValue(recentMenuList, i))));
                if (!hasMenuInTop(defaultMenuList, RecentlyUsedUtils.getRecentValue(recentMenuList, i)) && !hasMenuInDefault(menuDefList, RecentlyUsedUtils.getRecentValue(recentMenuList, i))) {
                    if (isMenuEnabled(RecentlyUsedUtils.getRecentName(recentMenuList, i))) {
                        // A missing UserLevel counts as "", so only menus without a restriction
                        // pass for such users.
                        String UserLevel = PreferenceHelper.getString("UserLevel") == null ? "" : PreferenceHelper.getString("UserLevel");

                        // getMenu2 cannot return null here for this key, because isMenuEnabled
                        // just returned true for the same key, which requires a non-null menu.
                        String Support_type = DynamicMenuDao.getInstance().getMenu2(RecentlyUsedUtils.getRecentName(recentMenuList, i)).getExpand1();
                        // The restriction is a dash-delimited list: with UserLevel "3", an expand1
                        // of "-1-3-" contains "-3-" and is allowed, "-1-2-" is rejected, and null
                        // or "" means any level.
                        if (Support_type == null || Support_type.equals("") || Support_type.indexOf("-" + UserLevel + "-") != -1) {
                            importantMenuList.add(recentMenuList.get(i));
                        }
                    }

                }
            }
        }


        if (importantMenuList != null && importantMenuList.size() > 0) {
            if (importantMenuList.size() == 1) {
                // Example with one candidate X: if slot 2 is already named X, nothing changes;
                // otherwise slot 3 becomes X. With candidates [X, Z], slot 2 becomes X and slot 3
                // becomes Z.
                if (!defaultMenuList.get(2).getMenu_name().equals(RecentlyUsedUtils.getRecentValue(importantMenuList, 0))) {
                    defaultMenuList.remove(3);
                    defaultMenuList.add(3, DynamicMenuDao.getInstance().getMenu2(RecentlyUsedUtils.getRecentName(importantMenuList, 0)));
                }
            } else {
                defaultMenuList.remove(2);
                defaultMenuList.add(2, DynamicMenuDao.getInstance().getMenu2(RecentlyUsedUtils.getRecentName(importantMenuList, 0)));
                defaultMenuList.remove(3);
                defaultMenuList.add(3, DynamicMenuDao.getInstance().getMenu2(RecentlyUsedUtils.getRecentName(importantMenuList, 1)));
            }
        }

        return defaultMenuList;
    }

    /**
     * A menu counts as enabled only if the DAO knows the key and its status is "1"; an unknown key
     * gives false.
     */
    private boolean isMenuEnabled(String url) {
        MenuVo vo = DynamicMenuDao.getInstance().getMenu2(url);
        if(vo != null) {
            return vo.getStatus().equals("1");
        }
        return false;
    }

    public boolean hasMenuInTop(List<MenuVo> defaultMenuList, String menuName) {
        // Matches the replacement rule in mergeImportantMenus: with exactly one recent entry, only
        // slot 3 can change, so slots 0 to 2 count as fixed; otherwise slots 2 and 3 may be
        // replaced, so only 0 and 1 do. The list must have at least three or two entries
        // respectively.
        if (RecentlyUsedUtils.getRecentlyUsed() != null && RecentlyUsedUtils.getRecentlyUsed().size() == 1) {
            for (int i = 0; i <= 2; i++) {
                if (defaultMenuList.get(i).getMenu_name().equals(menuName)) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i <= 1; i++) {
                if (defaultMenuList.get(i).getMenu_name().equals(menuName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasMenuInDefault(List<MenuVo> defaultMenuList, String menuName) {

        // Only the first eight entries are checked; for example, with 12 menus only indices 0 to 7
        // are searched, and a shorter list is searched whole.
        if (defaultMenuList.size() > 8) {
            for (int i = 0; i < 8; i++) {
                if (defaultMenuList.get(i).getMenu_name().equals(menuName)) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < defaultMenuList.size(); i++) {
                if (defaultMenuList.get(i).getMenu_name().equals(menuName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void openLinkWebFragment(String title, String url) {
        // Same as openWebFragment but uses LinkOutWebFragment and passes "self_define" as "true"
        // instead of "indexweb".
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        LinkOutWebFragment subFragment = new LinkOutWebFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("self_define", "true");

        subFragment.setArguments(bundle);
        transaction.replace(R.id.index_container, subFragment,
                "webfragment");
        transaction.addToBackStack("webfragment");
        transaction.commit();
    }

    // 点击响应页面
    private void checkLoginState() {
        // A logged-in user with code "2", "3" or "4" is verified by posting to LOGIN_TONETACC_URL
        // through LoginVerifyCallback; other codes get the same two-button notice as
        // handleNetworkAccount, with its own listeners. A logged-out user is switched to login
        // type "1" by simulating a click on the second bottom tab.
        if (UserSession.getInstance().isLoggedIn()) {
            String bankType = UserSession.getInstance().getMobileNo();
            if (bankType.equals("2") || bankType.equals("3")
                    || bankType.equals("4")) {
                showLoading("");
                HttpRequester.post(HttpClientProvider.getClient((Context) activity),
                        activity, UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"),
                        "", new LoginVerifyCallback(this, String.class));
            } else {
                CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(activity);
                builder.setTitle(R.string.show_no_icon_title)
                        .setMessage(R.string.show_no_network_message)
                        .setNegativeButton("", new CloseDialogListener2(this))
                        .setPositiveButton("", new OpenDirectSaleFlowListener(this));
                networkDialog = builder.create();
                networkDialog.show();
            }
        } else {
            PreferenceHelper.putString("loginType", "1");
            secondRadio.performClick();
        }
    }

    /**
     * 点击响应功能
     */
    class BannerClickListener implements OnItemClickListener {
        /**
         * The position indexes recommendAdvs, the list the banner was given, and the URL decides
         * the route. A URL matching the event literal goes out as an ADVEvenBean. A URL containing
         * "local" opens a WebFragment on AppConfig.localPageBaseUrl, or LoginActivity when the
         * user is logged out and the URL has login_flag=1. A URL containing "www", and any other
         * URL, opens a LinkOutWebFragment. An empty URL does nothing.
         */
        @Override
        public void onItemClick(int position) {
            FragmentManager fm = ((FragmentActivity) context)
                    .getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            LinkOutWebFragment subWebFragment = new LinkOutWebFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("", true);

            if (recommendAdvs != null) {
                if (recommendAdvs.size() > 0) {
                    AdvBean advBean = recommendAdvs.get(position);
                    String advUrl = advBean.getAdvUrl();
                    String advTitle = advBean.getTitle();
                    String supportType = advBean.getSupportType();

                    if (StringUtils2.isNotEmpty(advUrl)) {
                        // A URL equal to the literal the ADVEvenBean handler checks is not opened
                        // at all; it is posted as an event, which leads to checkLoginState.
                        if (TextUtils.equals("", advUrl)) {
                            EventBus.getDefault().post(new ADVEvenBean(""));
                        } else {
                            if (advUrl.contains("local")) {
                                // Example: "local|page/a.html?login_flag=1" splits into ["local",
                                // "page/a.html?login_flag=1"], so advUrl becomes localPageBaseUrl
                                // + "page/a.html?login_flag=1". A logged-out user then goes to
                                // LoginActivity with a MenuVo whose URL is just
                                // "page/a.html?login_flag=1". Without a "|" part the whole URL is
                                // kept.
                                String[] message = advUrl
                                        .split("\\|");
                                if (message.length > 1) {
                                    advUrl = AppConfig.localPageBaseUrl + message[1];
                                }

                                boolean isRegisterLogin = advUrl.contains("login_flag=1") ? true : false;
                                // The single & evaluates both operands, but the result is the same
                                // as with &&, since both are plain booleans.
                                if (!UserSession.getInstance().isLoggedIn() & isRegisterLogin) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    Bundle menuBundle = new Bundle();
                                    MenuVo menuVo = new MenuVo();
                                    menuVo.setMenu_name(advTitle);
                                    menuVo.setMenu_url(message.length > 1 ? message[1] : advUrl);
                                    menuVo.setSupport_type(supportType);
                                    menuBundle.putSerializable("menu", menuVo);
                                    intent.putExtras(menuBundle);
                                    context.startActivity(intent);
                                } else {

                                    WebFragment subFragment = new WebFragment();
                                    bundle.putString("title", advTitle);
                                    // The placeholders are replaced only when both appear; a URL
                                    // with just one of them is passed on unchanged.
                                    if (advUrl.contains("@osType") && advUrl.contains("@appVersion")) {
                                        bundle.putString("url", advUrl.
                                                replace("@osType", "android").replace("@appVersion", AppConfig.appVersion));
                                    } else {
                                        bundle.putString("url", advUrl);
                                    }
                                    bundle.putString("localUrl", "true");
                                    subFragment.setArguments(bundle);
                                    transaction.replace(R.id.index_container,
                                            subFragment, "webfragment");
                                    transaction.addToBackStack("webfragment");
                                    transaction.commit();
                                }
                            } else if (advUrl.contains("www")) {
                                String[] message = advUrl
                                        .split("\\|");
                                String tempUrl = advUrl;
                                if (message.length > 1) {
                                    tempUrl = message[1];
                                }
                                bundle.putString("title", advTitle);
                                bundle.putString("localUrl", "true");
                                bundle.putString("url", tempUrl);
                                subWebFragment.setArguments(bundle);
                                // External pages use AppConfig.linkOutWebTag with an unnamed
                                // back-stack entry, while local pages are pushed under
                                // "webfragment". A transaction begun at the top but left
                                // uncommitted on the login or event paths is simply never applied.
                                transaction.replace(R.id.index_container, subWebFragment, AppConfig.linkOutWebTag);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else {
                                bundle.putString("title", advTitle);
                                bundle.putString("localUrl", "true");
                                bundle.putString("url", advUrl);
                                subWebFragment.setArguments(bundle);
                                transaction.replace(R.id.index_container, subWebFragment,
                                        AppConfig.linkOutWebTag);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        }

                    }
                }
            } else {
                Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts countIndex up to limit inclusive, one step every 100 ms, so from 0 with limit 10 it
     * runs 11 steps over about 1.1 s. A message is sent only while "is_hide_count" is true, but
     * the counter advances either way. The counter is the fragment's field, so onResume setting it
     * to 0 affects a running thread.
     */
    class CountUpThread extends Thread {
        private int limit;
        private int messageWhat;

        public CountUpThread(int limit, int messageWhat) {
            this.limit = limit;
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (countIndex <= limit) {
                    Message message = Message.obtain();
                    message.what = messageWhat;
                    message.arg1 = countIndex++;

                    if (PreferenceHelper.getBoolean("is_hide_count", false)) {
                        uiHandler.sendMessage(message);
                    }
                    sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Serves a fixed list of prebuilt views: instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject compares by identity. The list is the one onDestroy
     * clears, so the adapter shares it rather than copying it.
     */
    public class MyCountViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyCountViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Index 0 puts the view first among the container's children; each view must not
            // already have a parent, or addView throws IllegalStateException.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The banner calls createView before UpdateUI, and that order is needed because UpdateUI draws
     * into the ImageView created there. Images are stretched with FIT_XY and loaded asynchronously
     * by Universal Image Loader using the shared display options.
     */
    public class BannerImageHolder implements Holder<AdvBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvBean data) {
            ImageLoader.getInstance().displayImage(data.getImageUrl(), imageView, ImageOptions.getDisplayOptions());
        }
    }

    Animation meteorAnimOne;
    Animation meteorAnimTwo;
    ImageView meteorImageOne, meteorImageTwo;

    /**
     * The NumberViews show amounts only while "is_hide_count" is true; otherwise they are hidden
     * and the TextView labels show "****" in their place.
     */
    NumberView totalInNumber, totalOutNumber;
    TextView totalInLabel, totalOutLabel;
    TextView hintTextOne, hintTextTwo, hintTextThree, hintTextFour;
    private View accountOverviewView;
    private View moreLayoutView;

    LinearLayout usersNameLayout;
    ImageView tinyImage;
    LinearLayout switchLayout;
    private ImageView titleImage;

    private CustomDialog2.AlertDialogBuilder dialogBuilder;
    private LayoutInflater accountInflater;
    private RippleBackground rippleView;
    private ImageView centerImageView;
    private LinearLayout shangwuBottomLayout;
    private TextView welcomeUserText;
    private ImageView treeMoneyOne;
    private ImageView treeMoneyTwo;
    private ImageView treeMoneyThree;
    private ArrayList<View> overviewPages;
    private LayoutInflater dialogInflater;
    private Display screenDisplay;
    private View firstDialogView;
    AlertDialog firstDialog;
    private Button toMobileBankButton;
    private Button toRegisterButton;
    private FrameLayout.LayoutParams pagerParams;
    private LinearLayout.LayoutParams headOneParams, headTwoParams, headThreeParams;
    private LinearLayout indexContainer;
    private LinearLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams slideParams;
    private LinearLayout.LayoutParams advParams;
    /**
     * Backing list for the top slideshow, rebuilt by initContent from AppConfig.bannerList.
     */
    private List<AdvBean> bannerAdvs;
    private Animation headShakeAnim;

    private LinearLayout headOneLayout, headTwoLayout, headThreeLayout,
            indexAdvLayout, afternoonTrees;


    ImageView openEyeImage;
    /**
     * 资产概览
     */
    TextView totalInValue, totalOutValue, totalIn1Value, totalOut1Value,
            fundTotalValue, fundTotalValue1, financeAmount, financeAmount1;

    RadioButton secondRadio;
    private RadioButton thirdRadio;

    TotalAssetsInfo assetsInfo;

    /**
     * Pager menus with the custom tile last; replaced by loadDefaultMenus and by MenuListHolder
     * events.
     */
    List<MenuVo> menuList;


    ViewPager mainPager;
    ViewPagerIndicator pagerIndicator;
    /**
     * Built by initTabs over tabFragments using the child fragment manager.
     */
    FragmentPagerAdapter tabAdapter;
    private LinearLayout secondPageMoreLayout, lifeMoreLayout;
    CustomDialog2 secondDialog;
    private DynamicMenuAdapter menuGridAdapter;
    private WeakReference<Context> contextRef;
    CustomDialog2 networkDialog;
    private IndexFunctionAdapter gridPagerAdapter;
    private EventBus eventBus;
    private Animation xzAnim;
    ImageView fundLoadingImage, financeLoadingImage;
    Animation loadingAnim;


    private ConvenientBanner bannerView;
    private SecondPageSlideShowView favourableSlide;
    private FootSlideShowView leftFootSlide, rightFootSlide;

    private TextView productTitle, productValue, favourableTitle, favourableValue,discountTitle,discountValue;
    private LinearLayout footAdvLeft, footAdvRight,centerBgLine;
    private RelativeLayout footAdvCenter;

    ChangeTypePopupWindow titlePopupWindow;

    LinearLayout myPrivilegeLayout, scanLayout, mobilePayLayout;
    LinearLayout fundLoadingLayout;
    LinearLayout financeLoadingLayout;
    LinearLayout
            fundLinearLayout, financeLinearLayout;

    /**
     * Banner backing list created in initBanner; applyRecommendAdv appends to it and
     * BannerClickListener reads it by position, so its order matches the banner's pages.
     */
    List<AdvBean> recommendAdvs;
    PullToRefreshScrollViewExt pullRefreshScroll;
    private LinearLayout indexRootLayout;
    View moreView;

    LinearLayout refreshLayout, titleBarLayout;

    TitleBarView titleBar;

    LinearLayout swithLayout;

    ImageView arrowImage;
    ScrollViewExt scrollView;

    private SPDBGridView menuGridView;
    private SPDBIndexGridViewPager menuGridPager;

    // 上下文Activity
    Context context;

    private LinearLayout dotIndicatorLayout;
    /**
     * Pixel value of 4dp, set in initContent before the first updatePageDots call.
     */
    private int dotSize;

    private SlideShowView topSlideShow;
    private View headerView;
    /**
     * Items of the fixed grid; which source fills it depends on login type and desktop start, as
     * set out in initContent.
     */
    List<MenuVo> defaultMenus;
    /**
     * Result of mergeImportantMenus; it is also saved under "importantMtemp", which is where
     * defaultMenus is read from.
     */
    private List<MenuVo> importantMenus;
    private LinearLayout refreshContainer;

    /**
     * Shows the single account-overview page to logged-in users; its height is set in initViews to
     * match the top slideshow it replaces.
     */
    private ViewPager countViewPager;

}
