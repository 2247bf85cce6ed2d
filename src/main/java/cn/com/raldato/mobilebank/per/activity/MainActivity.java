/*
 * Builds the main screen: a four-tab bottom bar that swaps fragments in index_container, a
 * right-hand drawer of account and service entries, an advertisement carousel, and a login header.
 * Navigation runs through an integer kept in MBApplication through getUnreadCount and
 * setUnreadCount. onNewIntent and checkMenuAccess set that integer from intent extras and the
 * current MenuVo, then showSelectedFragment maps it to a fragment. The static drawerOpen flag,
 * kept current by DrawerStateListener, drives toggleDrawer and the back key. The session and the
 * "loginType" preference (treated as "0" when unset) decide the header text and which drawer
 * entries show. The class also decodes avatar images from the gallery or camera and loads bundled
 * jar plugins through static helpers.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.cloudpayment.CloudCardListFragment;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.entitiy.PMQueryGoldenInfo;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.entitiy.caizhi.InvestmentAnalysis;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.fragment.BankFragment;
import cn.com.raldato.mobilebank.per.fragment.IndexFragmentNew;
import cn.com.raldato.mobilebank.per.fragment.LifeFragment;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;
import cn.com.raldato.mobilebank.per.fragment.WealthFragment;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.util.Md5Util;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.Base64Utils;
import cn.com.raldato.mobilebank.per.utils.BitmapUtils2;
import cn.com.raldato.mobilebank.per.utils.EmojiFileCopier;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;
import cn.com.raldato.mobilebank.per.views.ADVSlideShowView;
import cn.com.raldato.mobilebank.per.views.CircleImageView;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.CustomDialog2.AlertDialogBuilder;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.xml.model.Notice;

import com.android.spdb.key.FT.SPDBBankLoader;
import com.sylador.spdb.footprint.CsiiWatcher;
import com.talviren.zbar.ScanningActivity;
import com.raldato.iftbank.IFTSPDB;
import com.raldato.itdrbank.SPDBInterface;
import com.brinevik.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One instance serves as the click listener for every tab and drawer entry and as the permission
 * callback, so onClick tells sources apart only by view id.
 */
public class MainActivity
        extends SPDBbaseActivity
        implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Shared by the logout-button dialog in onClick and by confirmExit; logoutAndRestart dismisses
     * whichever of the two was created last.
     */
    private CustomDialog2 tipDialog;
    private AlertDialogBuilder tipDialogBuilder;

    private LinearLayout spdbPayLayout;
    private LinearLayout usesSetLayout;//用户设置

    private Button loginFlagButton; // 登录标志

    private TextView userNameView;
    CircleImageView headIcon;

    //左下角登录栏
    private LinearLayout usersDetailLayout;
    private TextView appVersionView;
    private LinearLayout personUsersDetailLayout;
    private Button slideLoginButton;
    private TextView slideGradeView;
    private ImageView menuRedDot;

    //我的优惠
    private LinearLayout myPrivilegeLayout;
    private LinearLayout myOrderLayout;
    private TextView userNameBelowView;

    /**
     * Kept after showSessionTimeout builds it; checkNotice posts AdViewInitRunnable only while
     * this is still null.
     */
    AlertDialogBuilder sessionTimeoutDialog;

    /**
     * Set from intent extras in onNewIntent and read by checkMenuAccess and by cases 4 and 8 of
     * showSelectedFragment, which dereference it directly, so it must be set before those cases
     * run.
     */
    MenuVo currentMenu;
    private String currentPage;

    CustomDialog2 alertDialog;
    AlertDialogBuilder alertDialogBuilder;

    CustomDialog2 noPermAccDialog;

    Bitmap headBitmap;
    CustomDialog2 spareDialog;

    CustomDialog2 pendingDialog;
    AlertDialogBuilder spareDialogBuilder;

    String logTag = "MainActivity-->>";


    /**
     * Static, so every instance of this activity shares it. It becomes true only when
     * DrawerStateListener reports the right drawer fully opened, and false when it reports it
     * fully closed.
     */
    public static boolean drawerOpen = false;
    public DrawerLayout drawerLayout;
    public RelativeLayout rightDrawer;

    public String avatarBase64;

    Context activityContext;



    private RadioButton indexTab;
    private RadioButton bankTab;
    private RadioButton wealthTab;
    private RadioButton lifeTab;
    private FragmentManager fragmentManager;

    /**
     * Set in onCreate from whether the "from_destopstart" key is present; the key's value is never
     * read.
     */
    public static boolean fromDesktopStart = false;

    LoadingDialog loadingDialog;

    // 调试模式入口
    private ImageView debugIcon = null;

    private LinearLayout goldenBeanLayout, serviceWindowLayout, securePayLayout;

    /**
     * Title and URL that case 5 of showSelectedFragment opens as a web fragment; both start as
     * empty strings.
     */
    private String cachedTitle = "", cachedUrl = ""; // 网页缓存

    /**
     * Filled by loadTdrJar after it copies the bundled jar out of assets.
     */
    public static SPDBInterface spdbInterface;

    public int pendingTabIndex = 0;

    private ADVSlideShowView advSlideShow = null;

    private LinearLayout pufaScanLayout, pufaPrivateBankLayout;

    /**
     * Written by DrawerStateListener on every slide and on the right drawer's close.
     */
    private View lastDrawerView; // 上次抽屉弹出位置

    /**
     * Filled by loadSpdbPlugin; a null result leads to a toast rather than an exception.
     */
    public static IFTSPDB iftPlugin;
    /**
     * Computed once, when the class loads, from the current time in the China locale.
     * loadHeadImage later overwrites it with an MD5-based name when it can derive one.
     */
    public static String headImageName = new DateFormat().format("yyyyMMdd_hhmmss",
            Calendar.getInstance(Locale.CHINA)) + ".jpg";
    public static String lastImagePath = "";

    /**
     * Filled by checkNotice from AppConfig.notice; the content field holds the notice's getDate
     * value.
     */
    String noticeContent = "";
    String noticeTitle = "";

    /**
     * Path returned by copying the plugin jar asset. It keeps its previous value, initially "",
     * when the copy throws, and loadSpdbPlugin is then handed that value.
     */
    private static String jarPath = "";

    /**
     * checkNotice posts messages with what codes 1 to 4 to this handler. Because they are queued,
     * they are handled only after the current UI-thread work, such as onCreate, returns.
     */
    private Handler messageHandler = new MainActivityHandler(this);

    /**
     * Dismissed by checkNotice when the notice's message id is not "1", "2" or "3".
     */
    public LoadingDialog progressDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The push helper is initialised before the layout is set, so it is ready even if this
        // launch is only forwarding a push notification.
        super.onCreate(savedInstanceState);
        GetuiPushHelper.getInstance().initialize2(this.getApplicationContext());
        setContentView(R.layout.group_activity_main);
        activityContext = MainActivity.this;
        Logger2.warn("GetuiSdkDemo", getIntent().getStringExtra("open_type") + "");
        // A launch carrying a non-blank "open_type" extra forwards that extra and "data_str_type"
        // to PushNewsActivity. The main screen is still built underneath, so back from the news
        // page lands here.
        if (StringTools.isNotBlank(getIntent().getStringExtra("open_type"))) {
            Intent intent = new Intent(activityContext, PushNewsActivity.class);
            intent.putExtra("data_str_type", getIntent().getSerializableExtra("data_str_type"));
            intent.putExtra("open_type", getIntent().getStringExtra("open_type"));
            Logger2.error("GetuiSdkDemo", getIntent().getSerializableExtra("data_str_type"));
            activityContext.startActivity(intent);
        }
        // Only the presence of the key matters, and a launch with no extras counts as not from the
        // desktop.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("from_destopstart")) {
            fromDesktopStart = true;
        } else {
            fromDesktopStart = false;
        }

        // Must run before the next three calls, because they dereference the views it looks up.
        initViews(); // 初始化各个控件

        initAdvertisements(); // 初始化轮播广告

        bindClickListeners(); // 绑定监听器

        // Renders the page for the index currently stored in MBApplication, so a process that
        // already changed that index opens on that tab.
        showSelectedFragment(); // 根据当前TAB ID加载对应页面

        // Asks for the SMS permission only when it is not yet granted; the result arrives through
        // onRequestPermissionsResult.
        requestSmsPermission();

        checkNotice();

        // Created last, so showLoading and hideLoading calls made earlier in onCreate find it null
        // and do nothing.
        loadingDialog = new LoadingDialog(new WeakReference<Context>(this));

        Logger2.info("onBackPressed", "数量:" + getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Wraps the base context with the Calligraphy library so that views inflated by this activity
     * go through its font injection.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * 初始化视图元素
     */
    public void initViews() {
        // The radio ids do not follow field order: radio_button2 is the wealth tab and
        // radio_button3 the bank tab. onClick and showSelectedFragment rely on this mapping.
        indexTab = (RadioButton) findViewById(R.id.radio_button1);
        wealthTab = (RadioButton) findViewById(R.id.radio_button2);
        bankTab = (RadioButton) findViewById(R.id.radio_button3);
        lifeTab = (RadioButton) findViewById(R.id.radio_button4);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rightDrawer = (RelativeLayout) findViewById(R.id.right_drawer);
        drawerLayout.setDrawerShadow(R.drawable.shadow,
                GravityCompat.START);

        // Keeps drawerOpen in sync. bindClickListeners later adds MainDrawerListener as well, and
        // both receive drawer events.
        drawerLayout.setDrawerListener(new DrawerStateListener());
        // 调试模式入口
        debugIcon = (ImageView) findViewById(R.id.debug_icon);
        // 动态设定右侧抽屉宽度
        DrawerLayout.LayoutParams rightDrawerLp = (DrawerLayout.LayoutParams) rightDrawer.getLayoutParams();
        //设置右侧抽屉宽80%
        rightDrawerLp.width = ScreenUtils.getScreenWidth(activityContext) * 80 / 100;
        // The width set just above is 80 percent of the screen, computed in integer arithmetic
        // with the multiply first. For example, 1080 px gives 1080 * 80 / 100 = 864 px.
        rightDrawer.setLayoutParams(rightDrawerLp);

        // The debug entry is hidden on every launch, though its click listener is still attached
        // below.
        debugIcon.setVisibility(View.GONE);

        debugIcon.setOnClickListener(this);
        //广告banner
        advSlideShow = (ADVSlideShowView) findViewById(R.id.slide_adv);
        // 服务窗Layout
        serviceWindowLayout = (LinearLayout) findViewById(R.id.service_window);
        // 抽屉menu红点
        menuRedDot = (ImageView) findViewById(R.id.iv_menu_red_dot);
        // 安全中心
        securePayLayout = (LinearLayout) findViewById(R.id.secure_pay);
        //金豆乐园
        goldenBeanLayout = (LinearLayout) findViewById(R.id.golden_bean_paradise);
        pufaScanLayout = (LinearLayout) findViewById(R.id.pufa_scan);
        spdbPayLayout = (LinearLayout) findViewById(R.id.ll_spdb_pay);
        pufaPrivateBankLayout = (LinearLayout) findViewById(R.id.pufa_private_bank);
        //usesSetLayout 用户设置
        usesSetLayout = (LinearLayout) findViewById(R.id.uses_set);
        //loginflag标志
        loginFlagButton = (Button) findViewById(R.id.spdb_login_flag);
        userNameView = (TextView) findViewById(R.id.user_name);

        headIcon = (CircleImageView) findViewById(R.id.user_header);

        usersDetailLayout = (LinearLayout) findViewById(R.id.users_detail);
        appVersionView = (TextView) findViewById(R.id.app_version);
        // Shows AppConfig.versionName prefixed with "V".
        appVersionView.setText("V" + AppConfig.versionName);
        personUsersDetailLayout = (LinearLayout) findViewById(R.id.person_users_detail);
        slideLoginButton = (Button) findViewById(R.id.slide_login_btn);
        slideGradeView = (TextView) findViewById(R.id.slide_grade);
        //我的优惠布局
        myPrivilegeLayout = (LinearLayout) findViewById(R.id.my_privilege);
        myOrderLayout = (LinearLayout) findViewById(R.id.my_order);
        userNameBelowView = (TextView) findViewById(R.id.user_name_below);
    }

    //初始化轮播广告
    public void initAdvertisements() {
        // Carousel slides are copied only from banners whose info type is "1". With banner types
        // "1", "2", "1", two slides are built. A null bannerList gives an empty carousel, not an
        // error.
        List<AdvBean> imagesList = new ArrayList<AdvBean>();
        if (AppConfig.bannerList != null) {
            int size = AppConfig.bannerList.getBanners().size();
            for (int i = 0; i < size; i++) {
                //判断资讯类型，加载对应的banner
                if (AppConfig.bannerList.getBanners().get(i).getInfoType().equals("1")) {
                    AdvBean adv = new AdvBean();
                    adv.setAdvUrl(AppConfig.bannerList.getBanners().get(i).getAddUrl());
                    adv.setImageUrl(AppConfig.bannerList.getBanners().get(i).getImgUrl());
                    adv.setTitle(AppConfig.bannerList.getBanners().get(i).getTitle());
                    //封装本地数据源
                    imagesList.add(adv);
                }
            }
            //给轮播控件设置数据源
            advSlideShow.setAdverUrls(imagesList);
        } else {
            advSlideShow.setAdverUrls(imagesList);
        }
        // The data source and flag are set before startSlide, so the carousel starts with the list
        // built above.
        advSlideShow.setFlag("sliding_block");
        advSlideShow.startSlide();
    }

    /**
     * 绑定事件监听器
     */
    @SuppressLint("NewApi")
    public void bindClickListeners() {
        // Every tab and drawer entry routes to onClick, which clears the fragment back stack
        // before acting on the id.
        indexTab.setOnClickListener(this);
        wealthTab.setOnClickListener(this);
        bankTab.setOnClickListener(this);
        lifeTab.setOnClickListener(this);

        goldenBeanLayout.setOnClickListener(this);
        pufaScanLayout.setOnClickListener(this);        //扫一扫
        spdbPayLayout.setOnClickListener(this);
        pufaPrivateBankLayout.setOnClickListener(this);
        serviceWindowLayout.setOnClickListener(this);   //服务窗
        usesSetLayout.setOnClickListener(this);         //用户设置
        loginFlagButton.setOnClickListener(this);       //登录按钮
        userNameView.setOnClickListener(this);
        headIcon.setOnClickListener(this);//头像
        personUsersDetailLayout.setOnClickListener(this);//底部栏个人修改
        slideLoginButton.setOnClickListener(this);//滑动登录按钮
        myPrivilegeLayout.setOnClickListener(this);//我的优惠
        myOrderLayout.setOnClickListener(this);//我的订单
        usersDetailLayout.setOnClickListener(this);//抽屉布局
        securePayLayout.setOnClickListener(this);

        // Watches layout changes of the whole drawer layout.
        drawerLayout.addOnLayoutChangeListener(new SoftKeyboardLayoutListener(this));

        // The drawer stays locked closed to user swipes. It can only be opened in code, through
        // toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Added alongside the DrawerStateListener set in initViews, so both listeners get each
        // drawer event.
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
    }

    /**
     * 显示当前选择的页面
     */
    public void showSelectedFragment() {
        // Index mapping: 0 home, 1 wealth, 2 bank and 3 life replace the content without a
        // back-stack entry. Only 0 to 2 also run handleLoginPopups. 4, 5 and 8 open web fragments,
        // 6 pushes the cloud card list, and 7 or any other value changes nothing. For example, the
        // "IS_BANK_PAGE2" intent stores 2, which shows BankFragment with the bank tab checked.
        switch (MBApplication.instance.getUnreadCount()) {
            case 0:
                replaceFragment(new IndexFragmentNew(), AppConfig.indexFragmentTag);
                indexTab.setChecked(true);
                handleLoginPopups(); // 登录后的提示弹窗
                break;
            case 1:
                replaceFragment(new WealthFragment(), AppConfig.wealthFragmentTag);
                wealthTab.setChecked(true);
                handleLoginPopups(); // 登录后的提示弹窗
                break;
            case 2:
                replaceFragment(new BankFragment(), AppConfig.bankFragmentTag);
                bankTab.setChecked(true);
                handleLoginPopups(); // 登录后的提示弹窗
                break;
            case 3:
                replaceFragment(new LifeFragment(), AppConfig.lifeFragmentTag);
                lifeTab.setChecked(true);
                break;
            case 4:
                // 抽屉类型的加载网页
                openWebFragment(currentMenu.getMenu_name(), AppConfig.baseUrl + currentMenu.getMenu_url());
                // The drawer is closed only when drawerOpen says it is open.
                closeDrawerIfOpen(); // 关闭抽屉
                break;
            case 5:
                // 不切换TAB页，选中首页
                openWebFragment(cachedTitle, cachedUrl);
                indexTab.setChecked(true);
                break;
            case 6: {
                // 跳转云闪付
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
                ft.addToBackStack("CloudCardListFragment");
                ft.commit();
                break;
            }
            // Opens the same menu page as case 4 but checks the bank tab and leaves the drawer as
            // it is.
            case 8:
                // 抽屉类型的加载网页
                openWebFragment(currentMenu.getMenu_name(), AppConfig.baseUrl + currentMenu.getMenu_url());
                bankTab.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转理财布局
     */
    public void showWealthFragment(String title, String url) {
        // Called when a menu opens the wealth tab with a specific page. The title travels under
        // the key "tile" and the URL under "url".
        fragmentManager = getSupportFragmentManager();
        // popBackStack only queues the clear, so the count read next still includes old entries.
        // When it is positive, popBackStackImmediate runs the queued pops at once, and the stack
        // is empty before the new transaction is built.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        int fragmentCount = fragmentManager.getBackStackEntryCount();
        if (fragmentCount > 0) {
            fragmentManager.popBackStackImmediate(); // 立刻出栈
        }
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WealthFragment wealthFragment = new WealthFragment();
        Bundle wealthBundle = new Bundle();
        wealthBundle.putString("tile", title);
        wealthBundle.putString("url", url);
        wealthFragment.setArguments(wealthBundle);
        // Not added to the back stack, so back on this page goes to the drawer and exit handling
        // in onBackPressed.
        transaction.replace(R.id.index_container, wealthFragment, AppConfig.wealthFragmentTag);
        // 提交事务
        transaction.commit();
        wealthTab.setChecked(true);
        handleLoginPopups(); // 登录后的提示弹窗
    }

    /**
     * 跳转网页预览界面
     */
    public void openWebFragment(String title, String url) {
        // The queued clear runs before this commit, since fragment operations execute in the order
        // they were queued. The web page therefore ends up as the only back-stack entry above the
        // tab content.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        //清空所有fragment栈
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WebFragment webFragment = new WebFragment();
        Bundle webBundle = new Bundle();
        webBundle.putString("title", title);
        webBundle.putString("url", url);
        // The "indexweb" flag tells WebFragment how it was opened; ComWebviewActivity receives the
        // same flag from openComWebview.
        webBundle.putString("indexweb", "true");
        webFragment.setArguments(webBundle);
        transaction.replace(R.id.index_container, webFragment, "webfragment");
        // Being on the back stack means back pops the web page and shows whatever tab fragment it
        // replaced.
        transaction.addToBackStack("webfragment");
        // 提交事务
        transaction.commit();
    }

    /**
     * 跳转外链网页预览界面
     */
    public void openLinkOutWeb(String title, String url) {
        // This path does not clear the back stack, so external pages stack on top of each other
        // and back walks through them one at a time.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LinkOutWebFragment webFragment = new LinkOutWebFragment();
        Bundle webBundle = new Bundle();
        webBundle.putString("title", title);
        webBundle.putString("url", url);
        webBundle.putString("self_define", "true");
        webFragment.setArguments(webBundle);
        transaction.replace(R.id.index_container, webFragment, "webfragment");
        transaction.addToBackStack("webfragment");
        // 提交事务
        transaction.commit();
    }

    /**
     * 动态加载fragment
     *
     * @param fragment
     */
    public void replaceFragment(Fragment fragment, String fragmentTag) {
        // Clears the back stack synchronously in the same way as showWealthFragment, then replaces
        // the content without a back-stack entry, so a tab page is always the base of the stack.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        int fragmentCount = fragmentManager.getBackStackEntryCount();
        if (fragmentCount > 0) {
            fragmentManager.popBackStackImmediate(); // 立刻出栈
        }
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null fragment falls back to a new IndexFragmentNew, still under the tag the caller
        // passed.
        transaction.replace(R.id.index_container, fragment == null ? new IndexFragmentNew() : fragment, fragmentTag);
        // 提交事务
        transaction.commit();
    }

    /**
     * Any intent delivered to the running instance goes through one dispatch. Push notifications
     * come first. Otherwise the first matching extra key wins, in this order: "menu",
     * "IS_TRANS_COMM_PAGE", "IS_BANK_PAGE", "IS_BANK_PAGE2", "fromPageLogin", "sweep",
     * "fromPageNoTab", then the boolean flags. With no match, the app returns to the home tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.warn("GetuiSdkDemo", "onNewIntent  " + intent.getStringExtra("open_type"));
        // Same forwarding as in onCreate. In this branch the header refresh at the end of the
        // method is skipped.
        if (StringTools.isNotBlank(intent.getStringExtra("open_type"))) {
            Logger2.error("GetuiSdkDemo", intent.getSerializableExtra("data_str_type"));
            Intent pushNewsIntent = new Intent(activityContext, PushNewsActivity.class);
            pushNewsIntent.putExtra("data_str_type", intent.getSerializableExtra("data_str_type"));
            pushNewsIntent.putExtra("open_type", intent.getStringExtra("open_type"));
            activityContext.startActivity(pushNewsIntent);

        } else {
            Bundle intentBundle = intent.getExtras();
            if (intentBundle != null && intentBundle.containsKey("menu")) {
                currentMenu = (MenuVo) intentBundle.getSerializable("menu");
                currentPage = intentBundle.getString("page");
                // For a menu opened from a news item while logged out, the stored login type is
                // switched to the mode the menu supports before its page opens. With loginType "1"
                // and support_type "1" it becomes "0". With loginType "0" or unset and
                // support_type "2" it becomes "1". Other combinations leave it unchanged.
                if (intentBundle.containsKey("loginfrom") && TextUtils.equals(intentBundle.getString("loginfrom"), "news")) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        // 校验是否可以登录
                        checkMenuAccess(4);
                    } else {
                        if (currentMenu != null) {
                            if ("1".equals(PreferenceHelper.getStringOrDefault("loginType", "0"))) {
                                if ("1".equals(currentMenu.getSupport_type())) {
                                    PreferenceHelper.putString("loginType", "0");
                                }
                            } else {
                                if ("2".equals(currentMenu.getSupport_type())) {
                                    PreferenceHelper.putString("loginType", "1");
                                }
                            }
                            closeDrawerIfOpen();
                            openWebFragment(currentMenu.getMenu_name(), AppConfig.baseUrl + currentMenu.getMenu_url());
                        }
                    }
                } else if (intentBundle.containsKey("loginfrom") && TextUtils.equals(intentBundle.getString("loginfrom"), "2") && wealthTab.isChecked()) {
                    // This runs only when loginfrom is "2" and the wealth tab is already checked;
                    // the menu page then replaces the wealth content.
                    showWealthFragment(currentMenu.getMenu_name(), AppConfig.baseUrl + currentMenu.getMenu_url());
                } else {
                    // A menu URL containing "http" anywhere is opened as given, without baseUrl,
                    // as a stacked external page. Relative URLs go through checkMenuAccess, which
                    // may open them as case 4.
                    if (currentMenu.getMenu_url().contains("http")) {
                        openLinkOutWeb(currentMenu.getMenu_name(), currentMenu.getMenu_url());
                    }
                    else {
                        // 校验是否可以登录
                        checkMenuAccess(4);
                    }

                }
            } else if (intentBundle != null && intentBundle.containsKey("IS_TRANS_COMM_PAGE")) {
                // Stores MBApplication.launchCount as the page index and renders it.
                MBApplication.instance.setUnreadCount(MBApplication.launchCount);
                showSelectedFragment();
            } else if (intentBundle != null && intentBundle.containsKey("IS_BANK_PAGE")) {
                // The menu is read from the upper-case "MENU" key here, unlike the "menu" key
                // checked first.
                currentMenu = (MenuVo) intentBundle.getSerializable("MENU");
                // 校验是否可以登录
                checkMenuAccess(4);
            } else if (intentBundle != null && intentBundle.containsKey("IS_BANK_PAGE2")) {
                MBApplication.instance.setUnreadCount(2);
                showSelectedFragment();
            } else if (intentBundle != null && intentBundle.containsKey("fromPageLogin")) {
                // fromPage显示网页
                openWebFragment(intentBundle.getString("title"), intentBundle.getString("url"));
            } else if (intentBundle != null && intentBundle.containsKey("sweep")) {
                // 从扫一扫回来，显示网页
                openWebFragment(intentBundle.getString("title"), intentBundle.getString("url"));
            } else if (intentBundle != null && intentBundle.containsKey("fromPageNoTab")) {
                // The drawer is toggled before ComWebviewActivity starts, so it changes state
                // underneath the new page.
                toggleDrawer();
                Intent fromPageNoTabIntent = new Intent(activityContext, ComWebviewActivity.class);
                Bundle fromPageNoTabBundle = new Bundle();
                fromPageNoTabBundle.putString("title", intentBundle.getString("title"));
                fromPageNoTabBundle.putString("url", intentBundle.getString("url"));
                fromPageNoTabIntent.putExtras(fromPageNoTabBundle);
                startActivity(fromPageNoTabIntent);
            } else if (intentBundle != null && intentBundle.getBoolean("golen_bean")) {
                openGoldenBean();
            } else if (intentBundle != null && intentBundle.getBoolean("isToXWFlag")) {
                MBApplication.instance.setUnreadCount(2);
                showSelectedFragment();
            } else if (intentBundle != null && intentBundle.getBoolean("isCloudPayment")) {
                fragmentManager = ((FragmentActivity) activityContext).getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The clear is queued after the transaction is begun but before it is committed.
                // It still executes first, so the card list becomes the only back-stack entry.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // 跳转云闪付
                ft.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
                ft.addToBackStack("CloudCardListFragment");
                ft.commit();
            } else {
                // Every other intent, including one with no extras, resets the stored index to 0
                // and shows the home tab.
                MBApplication.instance.setUnreadCount(0);
                showSelectedFragment();
            }

            // Refreshes the header only for logged-in users. The logged-out look comes from
            // onResume through showLoggedOutHeader.
            if (UserSession.getInstance().isLoggedIn()) {
                loginFlagButton.setVisibility(View.VISIBLE);
                // 隐藏图片
                advSlideShow.setVisibility(View.GONE);
                // 已登录下显示用户名称
                userNameView.setText(UserSession.getInstance().getLoginPwd() + getGreeting());
                userNameBelowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 校验是该功能是否支持登录
     *
     * @param switchTab 切换TAB页
     */
    public void checkMenuAccess(int switchTab) {
        // decide stays true whenever no request is started. After a refusal dialog,
        // showSelectedFragment therefore still runs and re-renders the page for the unchanged
        // index behind the dialog. It becomes false only when a server request takes over. A null
        // currentMenu makes the whole method do nothing.
        boolean decide = true;

        LoginBean loginBean = LoginBean.getInstances();
        if (currentMenu != null) {
            String personalType = loginBean.getIsWxtFlag();
            alertDialogBuilder = new AlertDialogBuilder(activityContext);
            // Mode "0" (the default) accepts menus with support_type "1" or "3". The other mode
            // accepts "2" or "3". An accepted menu stores switchTab as the index, so
            // checkMenuAccess(4) ends up opening the menu's page as case 4.
            if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                if (currentMenu.getSupport_type().equals("1") || currentMenu.getSupport_type().equals("3")) {
                    MBApplication.instance.setUnreadCount(switchTab);
                } else {
                    // In mode "0", refused menus get a two-button dialog unless the login bean's
                    // flag is "3" or "4". For example, support_type "2" with flag "1" shows the
                    // direct-account dialog and keeps the current page.
                    if (!personalType.equals("3") && !personalType.equals("4")) {
                        alertDialogBuilder.setTitle(R.string.show_no_icon_title)
                                .setMessage(currentMenu.getMenu_name() + "功能仅支持直销账户，不支持普通借记卡，请先开通直销银行后进行操作")
                                .setNegativeButton("取消", new DismissDialogClickListener(this))
                                .setPositiveButton("确定", new NetAccRegisterClickListener(this));
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // With flag "3" or "4", a menu reached from a push news item triggers a
                        // server call instead of a dialog.
                        if (!currentMenu.isPushNews()) {
                            alertDialogBuilder.setTitle(R.string.show_no_icon_title)
                                    .setMessage(currentMenu.getMenu_name() + "功能仅支持直销账户，不支持普通借记卡，请切换至直销银行端进行操作")
                                    .setPositiveButton("确定", new NoOpMainClickListener(this));
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            loginToNetAcc(UserSession.getInstance());
                            decide = false;
                        }
                    }

                }
            } else {
                if (currentMenu.getSupport_type().equals("2") || currentMenu.getSupport_type().equals("3")) {
                    MBApplication.instance.setUnreadCount(switchTab);
                } else {
                    // In the other mode, refused menus show nothing when
                    // AppConfig.personalModeEnabled is true. decide stays true, so only the
                    // current page is re-rendered.
                    if (!AppConfig.personalModeEnabled) {
                        if (!personalType.equals("3") && !personalType.equals("4")) {
                            alertDialogBuilder.setTitle(R.string.show_no_icon_title)
                                    .setMessage(currentMenu.getMenu_name() + "功能仅支持普通借记卡，不支持电子账户，请至柜面开通普通账户后进行操作")
                                    .setPositiveButton("确定", new MainNoOpDialogListener(this));
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            if (!currentMenu.isPushNews()) {
                                alertDialogBuilder.setTitle(R.string.show_no_icon_title)
                                        .setMessage(currentMenu.getMenu_name() + "功能仅支持普通借记卡，不支持电子账户，请切换至手机银行端进行操作")
                                        .setPositiveButton("确定", new MainNoOpClickListener(this));
                                alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                checkOperAccount(UserSession.getInstance());
                                decide = false;
                            }
                        }
                    }
                }
            }

            if (decide) {
                showSelectedFragment(); // 加载页面
            }
        }
    }

    private void loginToNetAcc(UserSession user) {
        showLoading("加载中...");
        // Posts an empty body to the LOGIN_TONETACC_URL endpoint. The loading dialog shown just
        // above is left for LoginCallback2 to handle along with the response.
        HttpRequester.request(HttpClientProvider.getClient((Context) this), this, UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"), "", new LoginCallback2(this, String.class));
    }

    private void checkOperAccount(UserSession user) {
        // When the session's getMobileNo value is "2", a dialog is shown and no request is made.
        // Any other value goes on to the server request.
        if (user.getMobileNo().equals("2")) {
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
            alertBuilder.setTitle(R.string.show_no_icon_title)
                    .setMessage(R.string.show_no_peracc_message)
                    .setPositiveButton("确定", new DismissNoPermAccDialogListener(this));
            noPermAccDialog = alertBuilder.create();
            noPermAccDialog.show();
        } else {
            requestOperAccount();
        }
    }

    private void requestOperAccount() {
        showLoading("加载中...");
        // Same pattern as loginToNetAcc but against LOGIN_TOPERACC_URL, with MainMenuCallback
        // handling the response.
        HttpRequester.request(HttpClientProvider.getClient((Context) this), this, UrlConfig.getSecureUrl("LOGIN_TOPERACC_URL"), "", new MainMenuCallback(this, String.class));
    }

    // 切换Fragment时获取Backstack的变化
    @Override
    public void onBackStackChanged() {
        // Only logs the back-stack size, which helps when tracing the clear-then-replace sequences
        // used throughout this class.
        Logger2.info("onBackStackChanged", "数量:" + getSupportFragmentManager().getBackStackEntryCount());
    }

    // 按钮组的按钮点击事件
    @Override
    public void onClick(View view) {
        // Every click, whether on a tab or a drawer entry, first clears the fragment back stack,
        // so an open web page is dropped even by entries that only start another activity. After
        // the switch, the drawer entries are shown or hidden again by login type, as onResume
        // does.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction was begun before this clear and is committed later, so the clear still
        // executes ahead of the tab replacement.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        int fragmentCount = fragmentManager.getBackStackEntryCount();
        if (fragmentCount > 0) {
            fragmentManager.popBackStackImmediate(); // 立刻出栈
        }
        switch (view.getId()) {

            case R.id.radio_button1: {
                Fragment indexFragment = fragmentManager.findFragmentByTag("IndexFragmentTag");
                // 当前Fragment不可见时才切换
                if (indexFragment == null || !indexFragment.isVisible()) {
                    // The home tab is rebuilt only when no visible fragment holds its tag. When
                    // MBApplication.isLocked is set, the uncommitted transaction goes to
                    // loginThenSwitch, which finishes the switch after the login check.
                    if (MBApplication.isLocked) {
                        loginThenSwitch(R.id.radio_button1, transaction);
                    } else {
                        indexFragment = new IndexFragmentNew();
                        // Keeps the stored index in step with the visible tab, so a later
                        // showSelectedFragment, for example after a refused menu, re-renders this
                        // tab.
                        MBApplication.instance.setUnreadCount(0);
                        transaction.replace(R.id.index_container, indexFragment, "IndexFragmentTag");
                        transaction.commit();
                    }
                }
                break;
            }
            case R.id.radio_button2: {
                if (MBApplication.isLocked) {
                    loginThenSwitch(R.id.radio_button2, transaction);
                } else {
                    Fragment wealthFragment = new WealthFragment();
                    MBApplication.instance.setUnreadCount(1);
                    // Unlike the other tabs, wealth is replaced without a visibility check and
                    // under an empty tag, so each tap rebuilds it.
                    transaction.replace(R.id.index_container, wealthFragment, "");
                    transaction.commit();
                }
                break;
            }
            case R.id.radio_button3: {
                Fragment bankFragment = fragmentManager.findFragmentByTag("bankFragmentTag");
                if (bankFragment == null || !bankFragment.isVisible()) {
                    if (MBApplication.isLocked) {
                        loginThenSwitch(R.id.radio_button3, transaction);
                    } else {
                        bankFragment = new BankFragment();
                        MBApplication.instance.setUnreadCount(2);
                        transaction.replace(R.id.index_container, bankFragment, "bankFragmentTag");
                        transaction.commit();
                    }
                }
                break;
            }
            case R.id.radio_button4: {
                Fragment lifeFragment = fragmentManager.findFragmentByTag("lifeFragmentTag");
                if (lifeFragment == null || !lifeFragment.isVisible()) {
                    if (MBApplication.isLocked) {
                        loginThenSwitch(R.id.radio_button4, transaction);
                    } else {
                        lifeFragment = new LifeFragment();
                        MBApplication.instance.setUnreadCount(3);
                        transaction.replace(R.id.index_container, lifeFragment, "lifeFragmentTag");
                        transaction.commit();
                    }
                }
                break;
            }
            // Avatar tap opens login when logged out and otherwise only shows a toast. The
            // users_detail and slide_login_btn entries below open login in the same way but do
            // nothing when logged in.
            case R.id.user_header: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intentIn = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivity(intentIn);
                } else {
                    ToastUtil.showShort(activityContext, "您已经登录");
                }
                break;
            }
            case R.id.users_detail: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intentIn = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivity(intentIn);
                }
                break;
            }
            case R.id.slide_login_btn: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intentIn = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivity(intentIn);
                }
                break;
            }
            case R.id.person_users_detail: {
                Intent intentIn = new Intent(MainActivity.this, PersonInfoManagerActivity.class);
                MainActivity.this.startActivity(intentIn);
                break;
            }
            // Recently used entries are recorded only in login type "0". The same rule applies to
            // the scan, order, privilege, golden bean and secure pay entries.
            case R.id.service_window:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0047", "服务窗");
                }
                // Each @ placeholder in the configured service window URL is replaced with the app
                // version or a time value stored in preferences.
                String fwcUrl = UrlConfig.getSecureUrl("SERVICE_WINDOW")
                        .replace("@APPVERSION", AppConfig.appVersion)
                        .replace("@XPJSBEGINTIME", PreferenceHelper.getString("XPJSBeginTime"))
                        .replace("@YHKXBEGINTIME", PreferenceHelper.getString("YHKXBeginTime"))
                        .replace("@LASTXPJSTIME", PreferenceHelper.getString("LastXPJSTime"))
                        .replace("@LASTYHKXTIME", PreferenceHelper.getString("LastYHKXTime"))
                        .replace("@XTGGBEGINTIME", PreferenceHelper.getString("XTGGBeginTime"))
                        .replace("@LASTXTGGTIME", PreferenceHelper.getString("LastXTGGTime"));
                openComWebview("服务窗", fwcUrl);
                Logger2.error("TAG", "地址-->" + fwcUrl);
                break;
            case R.id.pufa_scan:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0043", "扫一扫");
                }
                // The drawer is toggled before the scanner starts; a scan result comes back
                // through onNewIntent with the "sweep" key.
                toggleDrawer();
                startActivity(new Intent(this, ScanningActivity.class));
                break;
            case R.id.ll_spdb_pay:
                // Logged-out users are sent to login with an extra string flag set to "true".
                // Logged-in users go straight to PayManageActivity.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                    loginIntent.putExtra("UnionPay", "true");
                    startActivity(loginIntent);
                } else {
                    startActivity(new Intent(this, PayManageActivity.class));
                }
                break;
            case R.id.my_order:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0046", "订单中心");
                }
                // The MBApplication error code is set to 1 before the login check, so it is set on
                // both the login and the direct-open paths.
                MBApplication.instance.setErrorCode(1);
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intents = new Intent(MainActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("myorder", "true");
                    intents.putExtras(bundle);
                    MainActivity.this.startActivity(intents);
                } else {
                    System.out.println(UrlConfig.getSecureUrl("MY_ORDER_URL"));
                    openComWebview("订单", UrlConfig.getSecureUrl("MY_ORDER_URL"));
                }
                break;
            case R.id.my_privilege:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0048", "我的优惠");
                }
                MBApplication.instance.setErrorCode(1);
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intents = new Intent(MainActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("evoucher", "true");
                    intents.putExtras(bundle);
                    MainActivity.this.startActivity(intents);
                } else {
                    openComWebview("我的优惠", UrlConfig.getSecureUrl("EVOUCHER_URL"));
                }
                break;
            case R.id.golden_bean_paradise:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0049", "金豆乐园");
                }
                // A logged-out tap passes "golen_bean" to login. onNewIntent later reads the same
                // boolean key and calls openGoldenBean.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("golen_bean", true);
                    startActivity(intent);
                } else {
                    openGoldenBean();
                }
                break;
            case R.id.secure_pay:
                if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
                    RecentlyUsedUtils.recordRecentlyUsed("MB0053", "安全中心");
                }
                // Only the @APPVERSION placeholder is replaced in this URL.
                String pafaPayUrl = UrlConfig.getSecureUrl("SECURE_PAY")
                        .replace("@APPVERSION", AppConfig.appVersion);
                openComWebview("安全与支付", pafaPayUrl);
                Logger2.error("TAG", "--------------->>>>>>" + pafaPayUrl);
                break;
            case R.id.uses_set:
                //用户设置
                Intent intentset = new Intent(MainActivity.this, UserSetActivity.class);
                MainActivity.this.startActivity(intentset);
                break;
            case R.id.spdb_login_flag: {
                // The message depends on whether loginType is "1"; confirmExit builds the same
                // text but attaches different button listeners.
                String flagMessage = "1".equals(PreferenceHelper.getString("loginType")) ? "您是否确定退出云帆直销银行?" : "您是否确定退出云帆手机银行?";
                tipDialogBuilder = new AlertDialogBuilder(MainActivity.this);
                tipDialogBuilder
                        .setTitle("提示")
                        .setMessage(flagMessage)
                        .setPositiveButton("确定", new MainLogoutDialogListener(this))
                        .setNegativeButton("取消", new MainIgnoreDialogListener(this));
                tipDialog = tipDialogBuilder.create();
                tipDialog.show();
            }
            break;
            // debug项点击
            case R.id.debug_icon:
                // Reachable only if the debug icon is made visible, since initViews hides it.
                startActivity(new Intent(activityContext, SettingActivity.class));
                break;
            default:
                break;
        }
        // 按登录类型显示我的优惠、扫一扫及支付入口
        if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
            myPrivilegeLayout.setVisibility(View.VISIBLE);
            pufaScanLayout.setVisibility(View.VISIBLE);
            spdbPayLayout.setVisibility(View.VISIBLE);
        } else {
            myPrivilegeLayout.setVisibility(View.GONE);
            pufaScanLayout.setVisibility(View.GONE);
            spdbPayLayout.setVisibility(View.GONE);
        }
    }

    // ---------------------------以下为Activity生命周期变化方法----------------------------------

    @Override
    protected void onDestroy() {
        // The tab references are dropped after super.onDestroy.
        Logger2.info(logTag, "onDestroy");
        super.onDestroy();
        indexTab = null;
        wealthTab = null;
        bankTab = null;
        lifeTab = null;
        fragmentManager = null;
    }

    @Override
    protected void onResumeFragments() {
        // Logs the back-stack size before fragments resume.
        Logger2.info("onBackPressed", "数量:" + getSupportFragmentManager().getBackStackEntryCount());
        super.onResumeFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The header is rebuilt on every resume, because login or logout can happen in other
        // activities while this one is paused.
        if (UserSession.getInstance().isLoggedIn()) {
            loginFlagButton.setVisibility(View.VISIBLE);
            // 隐藏图片
            advSlideShow.setVisibility(View.GONE);
            userNameView.setText(UserSession.getInstance().getLoginPwd() + getGreeting());
            userNameView.setTextColor(getResources().getColor(R.color.white));
            slideLoginButton.setVisibility(View.GONE);
            if (TextUtils.equals(PreferenceHelper.getString("loginType"), "1")) {
                slideGradeView.setText("欢迎使用云帆直销银行");
            } else {
                slideGradeView.setText("欢迎使用云帆手机银行");
            }
            slideGradeView.setVisibility(View.VISIBLE);
            personUsersDetailLayout.setVisibility(View.VISIBLE);

            userNameBelowView.setVisibility(View.GONE);


        } else {
            showLoggedOutHeader();
        }

        // The default avatar is set first so it stays when loadHeadImage finds no stored image or
        // fails.
        headIcon.setImageResource(R.drawable.head_bg_new);
        // 从本地还原头像图片
        loadHeadImage();

        // Login type "0", the default, shows the privilege, scan and pay entries; any other type
        // hides them.
        if (PreferenceHelper.getStringOrDefault("loginType", "0").equals("0")) {
            myPrivilegeLayout.setVisibility(View.VISIBLE);
            pufaScanLayout.setVisibility(View.VISIBLE);
            spdbPayLayout.setVisibility(View.VISIBLE);
        } else {
            myPrivilegeLayout.setVisibility(View.GONE);
            pufaScanLayout.setVisibility(View.GONE);
            spdbPayLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 未登录时展示banner
     */
    public void showLoggedOutHeader() {
        // Leaves the detail row INVISIBLE so it keeps its space, whereas logoutAndRestart sets it
        // GONE.
        advSlideShow.setVisibility(View.VISIBLE);
        loginFlagButton.setVisibility(View.GONE);
        slideLoginButton.setVisibility(View.GONE);
        userNameView.setText("点击登录");
        slideGradeView.setVisibility(View.GONE);
        personUsersDetailLayout.setVisibility(View.INVISIBLE);
        userNameBelowView.setVisibility(View.VISIBLE);
    }

    /**
     * 已登录时关闭抽屉并弹出待显示的提示
     */
    private void handleLoginPopups() {
        // Has an effect only for logged-in users. Each MBApplication flag is cleared before its
        // prompt is shown, so a prompt appears once for each time the flag is set.
        if (UserSession.getInstance().isLoggedIn()) {
            drawerLayout.closeDrawer(rightDrawer);
            if (MBApplication.isKeyboardBound) {
                MBApplication.isKeyboardBound = false; // 只提示一次
                showWealthAdvice(); // 财富榜单提示
            }
            if (MBApplication.isSecure) {
                MBApplication.isSecure = false; // 只提示一次
                showInvestmentAdvice(); // 资产配置建议提示
            }
        }
    }

    // 财富榜单提示
    private void showWealthAdvice() {
        // 未选择不再提示时才弹窗
        if (PreferenceHelper.getStringOrDefault("WEALTH_IS_SHOW", "false").equals("false")) {
            // Shown only while the "WEALTH_IS_SHOW" preference is exactly "false", which is also
            // its default. Any other stored value suppresses the prompt for good.
            LayoutInflater factory = ((Activity) activityContext).getLayoutInflater();
            Display defaultDisplay = ((Activity) activityContext).getWindowManager().getDefaultDisplay();
            defaultDisplay.getWidth();
            defaultDisplay.getHeight();
            View dialogView = factory.inflate(R.layout.wealthlist_dialog_layout, null);
            // The dialog content is 80 percent of the screen width, rounded to the nearest pixel.
            // For example, 1080 px gives (int)(864 + 0.5) = 864 px.
            int dialogWidth = (int) (ScreenUtils.getScreenWidth(activityContext) * 0.8 + 0.5);
            View layout = dialogView.findViewById(R.id.ll_spdb_dialog);
            layout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            final AlertDialog dialog = new AlertDialog.Builder(activityContext).create();
            // show() comes before setContentView on purpose. An AlertDialog installs its own
            // layout when first shown, which would replace a view set earlier.
            dialog.show();
            // 用自定义布局替换整个对话框的内容
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView titleTV = (TextView) dialogView.findViewById(R.id.title);
            TextView messageTV = (TextView) dialogView.findViewById(R.id.message);
            titleTV.setText("提示");
            messageTV.setText("财智机器人发现您有一份新鲜出炉的财富榜单，收益排名、财富偏好一目了然，不要惊讶我为何这么懂你哦！");
            Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
            Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
            negativeButton.setText("不再提示");
            positiveButton.setText("立即查看");
            // 关闭
            View closeIB = dialogView.findViewById(R.id.dialog_close);
            // 关闭按钮的监听
            closeIB.setOnClickListener(new WealthHideClickListener(this, dialog));
            // 不再提示按钮添加事件
            negativeButton.setOnClickListener(new WealthShowClickListener(this, dialog));
            // 立即查看按钮添加事件
            positiveButton.setOnClickListener(new WealthRankClickListener(this, dialog));
        }
    }

    /**
     * 理财经理资产配置建议提示
     */
    private void showInvestmentAdvice() {
        // Same dialog construction as showWealthAdvice, but without a preference check;
        // handleLoginPopups decides when it appears.
        LayoutInflater factory = ((Activity) activityContext).getLayoutInflater();
        Display defaultDisplay = ((Activity) activityContext).getWindowManager().getDefaultDisplay();
        defaultDisplay.getWidth();
        defaultDisplay.getHeight();
        View dialogView = factory.inflate(R.layout.wealthlist_dialog_layout, null);
        int dialogWidth = (int) (ScreenUtils.getScreenWidth(activityContext) * 0.8 + 0.5);
        View layout = dialogView.findViewById(R.id.ll_spdb_dialog);
        layout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = new AlertDialog.Builder(activityContext).create();
        dialog.show();
        // 用自定义布局替换整个对话框的内容
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView titleTV = (TextView) dialogView.findViewById(R.id.title);
        TextView messageTV = (TextView) dialogView.findViewById(R.id.message);
        titleTV.setText("提示");
        // A null manager id leaves the name out of the sentence rather than printing "null".
        String msg = InvestmentAnalysis.getInstances().getManagerId() == null ? "" : InvestmentAnalysis.getInstances().getManagerId();
        messageTV.setText("您的理财经理" + msg + "为您做了一份资产配置建议，是否立即查看？");
        Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
        negativeButton.setText("取消");
        positiveButton.setText("确定");
        // 关闭
        View closeIB = dialogView.findViewById(R.id.dialog_close);
        // 关闭按钮的监听
        closeIB.setOnClickListener(new CloseDialogListener(this, dialog));
        // 取消按钮添加事件
        negativeButton.setOnClickListener(new DismissDialogListener3(this, dialog));
        // 确定按钮添加事件
        positiveButton.setOnClickListener(new AssetConfigClickListener(this, dialog));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ---------------------------以下为Activity生命周期变化方法结束----------------------------------

    public void toggleDrawer() {
        // Acts on drawerOpen, which changes only when an open or close animation finishes. A
        // second call during an animation still sees the old state.
        if (!drawerOpen) {
            drawerLayout.openDrawer(rightDrawer);
        } else {
            drawerLayout.closeDrawer(rightDrawer);
        }
    }

    public void closeDrawerIfOpen() {
        if (drawerOpen) {
            drawerLayout.closeDrawer(rightDrawer);
        }
    }

    /**
     * 点击返回键回退TAB及弹出窗口
     */
    @Override
    public void onBackPressed() {
        // With fragments on the back stack, the default handling pops the top one, such as a web
        // page. With an empty stack, back closes an open drawer or else asks to exit.
        Logger2.info("onBackPressed", "数量:" + getSupportFragmentManager().getBackStackEntryCount());
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (drawerOpen) {
                toggleDrawer();
            } else {
                confirmExit();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出确认
     */
    public void confirmExit() {
        // Same message choice as the logout button in onClick. The positive button here goes to
        // MainRelogListener.
        String flagMessage = "1".equals(PreferenceHelper.getString("loginType")) ? "您是否确定退出云帆直销银行?" : "您是否确定退出云帆手机银行?";
        tipDialogBuilder = new AlertDialogBuilder(MainActivity.this);
        tipDialogBuilder
                .setTitle("提示")
                .setMessage(flagMessage)
                .setPositiveButton("确定", new MainRelogListener(this))
                .setNegativeButton("取消", new MainNoopDialogListener(this));
        tipDialog = tipDialogBuilder.create();
        tipDialog.show();
    }

    /**
     * Fires the logout request without waiting for its reply, unbinds the watcher login by binding
     * empty strings, clears session data, and stops ProcessService. Its static flags are set so it
     * knows it was stopped. Finally the app exits through ActivityStack.
     */
    public void logout() {
        // 和服务器交互，通知服务器
        HttpRequester.request(HttpClientProvider.getClient(activityContext), this, UrlConfig.getSecureUrl("LOGIN_OUT_URL"), "", new BaseEntityCallback(this, BaseEntity.class));
        if (AppConfig.csiiWatcherEnabled) {
            Logger2.verbose("sessionID", "session logout");
            CsiiWatcher.bindLoginInfo("", "");
        }
        // 清理会话数据
        ScreenUtils.clearSessionData(getApplicationContext());

        stopService(new Intent(activityContext, ProcessService.class));
        ProcessService.foreground = false;
        ProcessService.destroyed = true;

        ActivityStack.getInstance().exitApp();
    }

    /**
     * 切换web-view页面。
     */
    public void openComWebview(String title, String url) {
        // Opens the page in its own activity rather than as a fragment, so the tab back stack here
        // is untouched.
        Intent webIntent = new Intent(MainActivity.this, ComWebviewActivity.class);
        Bundle webBundle = new Bundle();
        webBundle.putString("title", title);
        webBundle.putString("url", url);
        webBundle.putString("indexweb", "true");
        webIntent.putExtras(webBundle);
        startActivity(webIntent);
    }

    // 头像设置代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is a gallery pick and 1 a camera shot. Any result other than RESULT_OK is
        // ignored. Both paths show a loading dialog, decode and store the image, set it as the
        // avatar, and dismiss the dialog in finally.
        Bitmap bitmap = null;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    showLoadingDialog();
                    // 获取返回的数据，这里是android自定义的Uri地址
                    Uri selectedImage = data.getData();
                    try {
                        if (selectedImage != null) {
                            // Gallery images are bounded by 800 for landscape width and 480 for
                            // portrait height; see decodeUriBitmap.
                            bitmap = decodeUriBitmap(selectedImage, 800, 480);
                            // 把照片存到本地
                            saveToGallery(bitmap);
                            // 设置头像
                            setAvatarImage(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        // This dismisses the dialog that showLoadingDialog just stored in the
                        // shared field, not the one built in onCreate.
                        loadingDialog.dismiss();
                    }
                    break;
                }
                case 1:
                    showLoadingDialog();
                    /* 从照相机返回的数据 */
                    try {
                        // 照片保存在存储卡根目录下
                        String path = Environment.getExternalStorageDirectory() + "/" + SysClientJsImpl.photoFileName;
                        // The camera writes to a file in the external storage root named by
                        // SysClientJsImpl.photoFileName. That file is decoded to fit 800 by 600.
                        bitmap = decodeScaledFile(path, 800, 600);
                        // 把拍摄的照片存到本地
                        this.saveToGallery(bitmap);
                        // 设置头像
                        this.setAvatarImage(bitmap);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 对图片按比例进行缩放
    private Bitmap decodeUriBitmap(Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size. The stream is then reopened, because decoding
        // consumed it, and try-with-resources closes both streams even when decoding throws.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options); // 只读取尺寸
        }
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // 计算缩放比
        int be;
        // The sample size comes from the longer side. Landscape or square images compare width
        // with width, portrait images compare height with height, and anything within bounds gets
        // 1. For example, 3000x2000 with width 800 gives 3000 / 800 = 3. The decoder rounds this
        // down to 2, a power of two, and yields about 1500x1000.
        if (outWidth >= outHeight && outWidth > width) {
            be = options.outWidth / width;
        } else if (outWidth < outHeight && outHeight > height) {
            be = options.outHeight / height;
        } else {
            be = 1;
        }
        // Keeps the sample size at least 1. When the bounds pass fails, the sizes are -1, and the
        // else branch above already yields 1.
        options.inSampleSize = be <= 0 ? 1 : be;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // These two options are ignored from Lollipop on, where purgeable bitmaps are no longer
        // supported.
        options.inPurgeable = true;
        options.inInputShareable = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * 按指定尺寸解码并缩放图片文件
     */
    public Bitmap decodeScaledFile(String imagePath, int maxWidth, int maxHeight) {
        // Decodes in two passes. The first reads only the size, the second subsamples by the
        // truncated larger ratio, and a final scale makes the image fit inside maxWidth by
        // maxHeight while keeping its aspect ratio.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(imagePath, options);

        // If the bitmap is too big for the max dimensions specified, create a
        // a scale ratio so that the resized dimensions fit within the desired dimensions
        float widthRatio = 0.0f;
        // The ratios stay 0 for an image already within bounds. That gives an inSampleSize of 0,
        // which the decoder treats as 1.
        float heightRatio = 0.0f;
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        if (imageWidth > maxWidth || imageHeight > maxHeight) {
            widthRatio = (float) imageWidth / (float) maxWidth;
            heightRatio = (float) imageHeight / (float) maxHeight;
        }

        // scaleFactor is the greater of the two ratios - we'll use this to sample the original image
        int scaleFactor = (int) Math.max(widthRatio, heightRatio);

        // Sample, decode and scale the image - This is where we save memory usage
        options.inJustDecodeBounds = false;
        // Example: 4000x3000 with limits 800x600 gives ratios 5.0 and 5.0. The sample size 5 is
        // rounded down to 4, which decodes 1000x750, and the final scale of 0.8 gives 800x600.
        options.inSampleSize = scaleFactor;

        // A file that is missing or cannot be decoded returns null; the caller passes null on, and
        // setAvatarImage ignores it.
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (scaledBitmap == null) {
            return null;
        }
        // The smaller ratio wins, so the result always touches at least one limit. Small images
        // are enlarged too: 640x480 with limits 800x600 scales by 1.25 to 800x600.
        float scale = Math.min((float) maxWidth / scaledBitmap.getWidth(), (float) maxHeight / scaledBitmap.getHeight());
        return Bitmap.createScaledBitmap(scaledBitmap, Math.round(scaledBitmap.getWidth() * scale), Math.round(scaledBitmap.getHeight() * scale), true);
    }

    /**
     * 保存照片到本地
     *
     * @param bit
     */
    public void saveToGallery(Bitmap bit) {
        // 把图片保存后声明这个广播事件通知系统相册有新图片到来
        MediaStore.Images.Media.insertImage(getContentResolver(),
                bit, "myPhoto", "");
        //判断sd卡是否存在
        boolean canUserSD = isSdCardMounted();
        // The image has already been inserted into MediaStore above, before the storage check. An
        // unmounted card therefore only adds a toast.
        if (!canUserSD) {
            Toast.makeText(this, "sdcard 不存在!", Toast.LENGTH_LONG).show();
        } else {
            // The media-mounted broadcast that triggers a rescan is sent only below KitKat, where
            // apps could still send it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                sendBroadcast(intent);
            }
        }
    }

    /**
     * 判断Sd卡是否存在
     *
     * @return
     */
    private boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * setAvatarImage设置头像
     *
     */
    private void setAvatarImage(Bitmap bitmap) {
        if (bitmap != null) {
            //判断头像文件大小
            final byte[] byteArray = bitmapToJpegBytes(bitmap);
            // The JPEG must be at most 1024 * 1024 = 1,048,576 bytes. Larger images only produce a
            // toast and leave avatarBase64 unchanged.
            if (byteArray.length <= 1024 * 1024) {
                Base64Utils base64 = new Base64Utils();
                String headImageEncoded = base64.encode(byteArray); // 图片转换成base64
                avatarBase64 = headImageEncoded;
                // The encoded avatar goes to the script bridge with an empty first argument.
                SysClientJsImpl.getInstance().reImgString("", avatarBase64);
            } else {
                Toast.makeText(this, "图片过大，请选择3M以内图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 转换成jpeg格式
    public byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream tmpfos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, so the size check in setAvatarImage sees the worst
        // case.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, tmpfos);
        return tmpfos.toByteArray();
    }

    /**
     * 显示正在加载对话框
     */
    private void showLoadingDialog() {
        // Replaces the shared loadingDialog field, so later showLoading and hideLoading calls act
        // on this new dialog.
        loadingDialog = new LoadingDialog(new WeakReference<Context>(this));
        loadingDialog.setTipText("正在加载,请您稍候...");
        loadingDialog.show();
    }

    public void logoutAndRestart() {
        // Cookies and the session are cleared before the logout request is sent. The request runs
        // only when a session was active, while the UI reset below runs in every case.
        if (UserSession.getInstance().isLoggedIn()) {
            // 登录注销后清空cookies
            MBApplication.cookies = null;
            UserSession.getInstance().reset();
            // 调用服务器登出接口
            HttpRequester.request(HttpClientProvider.getClient((Context) this), this, UrlConfig.getSecureUrl("LOGIN_OUT_URL"), "", new StringLogCallback(this, String.class));
        }

        if (AppConfig.csiiWatcherEnabled) {
            Logger2.verbose("sessionID", "session logout");
            CsiiWatcher.bindLoginInfo("", "");
        }

        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        // Flips the drawer through toggleDrawer without checking drawerOpen first.
        this.toggleDrawer();
        // 恢复广告图片
        advSlideShow.setVisibility(View.VISIBLE);
        loginFlagButton.setVisibility(View.GONE);
        //设置默认头像
        headIcon.setImageResource(R.drawable.head_bg_new);
        userNameView.setText("点击登录");
        slideGradeView.setVisibility(View.GONE);
        personUsersDetailLayout.setVisibility(View.GONE);
        // Starts MainActivity again, so the fresh launch rebuilds the logged-out screen.
        startActivity(new Intent(activityContext, MainActivity.class));
    }

    public String getGreeting() {
        // Hours 0 to 4 and 18 to 23 give the evening greeting, 5 to 11 morning, and 12 to 17
        // afternoon. For example, 14:00 returns the afternoon text. Each result starts with a
        // comma because it is appended to the user name.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 0 && hourOfDay < 5)
            return ",晚上好";
        if (hourOfDay >= 5 && hourOfDay < 12)
            return ",上午好";
        else if (hourOfDay >= 12 && hourOfDay < 18)
            return ",下午好";
        else
            return ",晚上好";
    }

    /**
     * 加载头像
     */
    private void loadHeadImage() {
        try {
            // 图片文件名
            if (UserSession.getInstance().getEmail() != null) {
                // The avatar file name is the MD5 hex of the session email plus ".jpg". Without an
                // email, the stored MasterId is decrypted and hashed instead. With neither, the
                // previous name is kept, at first the time-based default.
                headImageName = Md5Util.md5Hex("" + UserSession.getInstance().getEmail()) + ".jpg";
            } else {
                String encryptedMasterId = PreferenceHelper.getString("MasterId");
                if (encryptedMasterId != null) {
                    // Prefixing "" turns a null decrypt result into the text "null" before
                    // hashing, instead of throwing.
                    headImageName = Md5Util.md5Hex("" + DesCipher.getInstance().decryptString(encryptedMasterId))
                            + ".jpg";
                }
            }
            // Avatars live in a HEAD folder under the app cache directory, which is created on
            // first use.
            File externalPath = MBApplication.instance.getCacheDir();
            File file = new File(externalPath, "HEAD");
            if (!file.exists()) {
                file.mkdirs();
            }

            // Any exception in this method is printed and leaves the default avatar that onResume
            // set.
            headBitmap = BitmapUtils2.decodeFile(file.getPath()+ "/"+headImageName);
            if (headBitmap != null) {
                runOnUiThread(new AvatarUpdateRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (headBitmap != null && !headBitmap.isRecycled()) {
                headBitmap = null;
            }
        }

    }

    /**
     * 处理红点
     *
     * @param isReport 是否有新数据
     */
    public void setRedDotVisible(boolean isReport) {
        // Does nothing before initViews has found the dot.
        if (this.menuRedDot != null) {
            String loginFlag = "";
            if (UserSession.getInstance().isLoggedIn()) {
                loginFlag = UserSession.getInstance().getEmail();
            }

            // Counts unread news for the logged-in email, or for "" when logged out.
            Long code = NewsInfoDao.getInstance().selectNotReadByCustNo(loginFlag);
            boolean showDot = false;
            showDot = code > 0 ? true : false;
            // A true isReport forces the dot on. Otherwise it shows only when the unread count is
            // above 0; for example, false with a count of 0 hides it.
            showDot = isReport == true ? isReport : showDot;
            // INVISIBLE rather than GONE keeps the drawer menu layout from shifting.
            menuRedDot.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 打开积分页面
     */
    private void openGoldenBean() {
        MenuVo goldenMenu = DynamicMenuDao.getInstance().getMenu2("MB0049");
        // A menu URL other than "jindouleyuan" opens the configured points page as a web fragment.
        // Only that exact value triggers the balance query below.
        if (!TextUtils.equals("jindouleyuan", goldenMenu.getMenu_url())) {
            String url = UrlConfig.getSecureUrl("GOLDEN_BEAN_PARADISE_URL")
                    .replace("@APPVERSION", AppConfig.appVersion);
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(rightDrawer);
            }
            openWebFragment("金豆积分", url);
        } else {
            // The loading dialog stays up until GoldenInfoCallback handles the reply.
            showLoadingDialog();
            try {
                JSONObject requestJson = new JSONObject();
                requestJson.put("TransId", "PMQueryBalance");
                requestJson.put("NetWorkType", NetworkUtils.getNetworkType(activityContext));
                requestJson.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activityContext));
                requestJson.put("DeviceInfo", ScreenUtils.getDeviceInfo(activityContext));
                // The request carries the device info and its SHA-1 hex digest next to the network
                // type and name.
                requestJson.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activityContext)));
                HttpRequester.request(HttpClientProvider.getClient((Context) this), activityContext, UrlConfig.getSecureUrl("TRANSACTION_URL"),
                        requestJson.toString(), new GoldenInfoCallback(this, PMQueryGoldenInfo.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * session超时处理操作
     *
     * @param context
     */
    public void showSessionTimeout(final Context context) {
        // Kept in a field, so checkNotice stops posting AdViewInitRunnable once a timeout dialog
        // has been built.
        sessionTimeoutDialog = new AlertDialogBuilder(context).setTitle("系統提示");
        sessionTimeoutDialog.setMessage("当前会话超时,请重新登录!");
        sessionTimeoutDialog.setPositiveButton("确定", new ContextClickListener(this, context));
        sessionTimeoutDialog.create().show();
    }

    /**
     * 退出登录，重新登录
     *
     * @param context
     */
    protected void restartLogin(final Context context) {
        // Clears the watcher's login binding before the session is reset and login is started from
        // the given context; exceptions are printed.
        if (AppConfig.csiiWatcherEnabled) {
            Logger2.verbose("sessionID", "session logout");
            CsiiWatcher.bindLoginInfo("", "");
        }
        try {
            UserSession.getInstance().reset();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is needed when the SMS permission is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial shows the library's explanation dialog using the SMS rationale string and the
     * settings and cancel labels.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝权限时，弹出补充说明对话框
        EasyPermissions.showPermissionDeniedDialog(
                MainActivity.this,
                getString(R.string.permissions_receive_sms),
                R.string.permissions_setting,
                R.string.cancel,
                perms
        );
    }

    // 响应权限的申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back through this activity's granted
        // and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request code 4 in the annotation matches the code passed to requestPermissions below.
     */
    @PermissionRequestCode(requestCode = 4)
    private void requestSmsPermission() {
        // 检查权限
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECEIVE_SMS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_receive_sms), 4, new String[]{Manifest.permission.RECEIVE_SMS});
        }
    }

    /**
     * 公告处理
     */
    private void checkNotice() {
        Notice notice = AppConfig.notice;
        // A notice is handled only after a passed version check and only while its enabled flag is
        // false. Every other case posts what code 4.
        if (AppConfig.versionCheckOk) {
            if (notice != null && !notice.isEnabled()) {
                String goodthing = notice.getMessageId();
                noticeTitle = notice.getTitle();
                noticeContent = notice.getDate();
                // Called from onCreate on the UI thread, where runOnUiThread runs the runnable at
                // once instead of queuing it.
                if (sessionTimeoutDialog == null) {
                    runOnUiThread(new AdViewInitRunnable(this));
                }

                // Message ids "1", "2" and "3" map to handler codes 1 to 3. A null or other id
                // only dismisses progressDialog when one exists.
                if (goodthing != null && goodthing.equals("1")) {
                    // 弹窗
                    Message msg1 = new Message();
                    msg1.what = 1;
                    messageHandler.sendMessage(msg1);
                } else if (goodthing != null && goodthing.equals("2")) {
                    Message msg2 = new Message();
                    msg2.what = 2;
                    messageHandler.sendMessage(msg2);
                } else if (goodthing != null && goodthing.equals("3")) {
                    Message msg3 = new Message();
                    msg3.what = 3;
                    messageHandler.sendMessage(msg3);
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Marking the notice enabled means a later call, for example from a new instance
                // of this activity, takes the what 4 path instead.
                notice.setEnabled(true);
            } else {
                Message msg2 = new Message();
                msg2.what = 4;
                messageHandler.sendMessage(msg2);
            }

        } else {
            Message msg2 = new Message();
            msg2.what = 4;
            messageHandler.sendMessage(msg2);
        }
    }

    /**
     * Static, so it can run before any MainActivity exists. A failed asset copy is ignored, and
     * the loader is still called with the previous jarPath.
     */
    public static void initPlugin(Context context) {
        try {
            jarPath = EmojiFileCopier.copyAssetToFile(context, "FTSPDBBank.jar");
        } catch (Exception e) {
        }
        loadSpdbPlugin(context);
    }

    /**
     * 插件加载方法
     */
    private static void loadSpdbPlugin(Context context) {
        // Loader exceptions are swallowed; only a null plugin is reported, as a toast.
        try {
            iftPlugin = SPDBBankLoader.getInstance(context, jarPath);
            if (iftPlugin == null) {
                Toast.makeText(context, "检查插件!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    public static void loadTdrJar(Activity context) {
        String sOutFileName = "";
        int length = 0;
        // The output path is the files directory with "files" removed, plus "/tdrSPDBBank.jar".
        // For example, "/data/data/app/files" gives "/data/data/app//tdrSPDBBank.jar", which the
        // file system resolves like a single slash.
        sOutFileName = context.getFilesDir().toString().replace("files", "");
        sOutFileName += "/tdrSPDBBank.jar";
        try {
            InputStream in = context.getAssets().open("tdrSPDBBank.jar");
            File outFile = new File(sOutFileName);
            FileOutputStream out = new FileOutputStream(outFile);
            // The asset is copied in 2048-byte chunks.
            byte[] buff = new byte[2048];
            int ret;
            while ((ret = in.read(buff)) != -1) {
                length++;
                out.write(buff, 0, ret);
            }
            in.close();
            out.close();
            spdbInterface = (SPDBInterface) cn.com.velrelor.tdr.SPDBBankLoader.getInstance(context, sOutFileName);
            try {
                // Asking for the library version serves as a load check; a failure produces a
                // toast rather than an exception.
                spdbInterface.SPDBGetLibVersion();
            } catch (Exception e) {
                Toast.makeText(context, "加载库异常", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(context, "loadJar failed Exception: " + e.toString(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "loadJar failed Exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 登录后跳转行内标签
     *
     * @param currentId
     * @param transaction
     */
    private void loginThenSwitch(int currentId, FragmentTransaction transaction) {
        // Shows loading, then lets LoginManager look up the login source. TabSwitchLoginCallback
        // receives the tab id and the transaction that onClick began but did not commit.
        showLoading("加载中...");
        LoginManager loginManager = new LoginManager(this);
        loginManager.setLoginListener(new TabSwitchLoginCallback(this, currentId, transaction));
        loginManager.queryLoginSource();
    }

    /**
     * The text is updated even when the dialog is already showing, and a second show is avoided.
     */
    private void showLoading(String title) {
        if (loadingDialog != null) {
            loadingDialog.setTipText(title);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void checkUserU(final ActionCallback callback) {
        // A device id other than "U", including null, passes straight through to onPassed. A null
        // callback is skipped.
        if (!"U".equals(UserSession.getInstance().getDeviceId())) {
            if (callback != null) {
                callback.onPassed();
            }
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("TransId", "CheckUserU");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = "";
            // If RSA encryption throws, the parameter stays "" and the request is still sent.
            try {
                param = RsaEncryptor.getInstance(activityContext).encrypt(requestJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reply goes to CheckUserCallback2 together with the caller's callback.
            HttpRequester.request(HttpClientProvider.getClient((Context) this), this,
                    UrlConfig.getSecureUrl("LOGIN_URL"),
                    param,
                    new CheckUserCallback2(this, CheckUserUBean.class, callback));
        }
    }

    /**
     * Result of checkUserU. onPassed means the user may continue; onFailed carries a code and a
     * message.
     */
    public interface ActionCallback {
        void onPassed();

        void onFailed(String code, String message);
    }

    private class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Records which drawer is sliding; the right-drawer test that follows has an empty
            // body.
            lastDrawerView = drawerView;
            if (drawerView == rightDrawer) {
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Only the right drawer changes drawerOpen; events from any other drawer are ignored.
            if (drawerView == rightDrawer) {
                drawerOpen = true;
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Besides clearing drawerOpen, closing records the right drawer as the last drawer
            // view.
            if (drawerView == rightDrawer) {
                drawerOpen = false;
                lastDrawerView = rightDrawer;
            }
        }
    }

}
