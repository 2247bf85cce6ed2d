/*
 * Bridges JavaScript running in a WebView to native Android features of a mobile banking client.
 * Each @JavascriptInterface method takes a plain string or JSON text from the page and then does
 * one of these: opens an Activity or fragment, shows a keypad, picker, popup or dialog, reads or
 * writes preferences, shares to WeChat, downloads a file, or starts UKEY signing. Bridge calls
 * arrive on a WebView background thread, so most view work is handed to runOnUiThread, a Handler
 * or a worker thread. Callback names and inputs are kept in fields such as pendingCallback,
 * passwordCallback, cityCallback and faceCallback until the later reply, so each new request
 * overwrites the previous one. UKEY signing runs in a fixed order: getSignData picks a key family,
 * loads that family's plugin if needed, then getUkeyToken shows a loading dialog and posts a token
 * request whose callback carries the data forward.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ChartBarActivity;
import cn.com.raldato.mobilebank.per.activity.CloudPayActivity;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.ContactsActivity;
import cn.com.raldato.mobilebank.per.activity.CreateQRActivity;
import cn.com.raldato.mobilebank.per.activity.DiDiFinanceActivity;
import cn.com.raldato.mobilebank.per.activity.DownloadPDFActivity;
import cn.com.raldato.mobilebank.per.activity.ElectronicBillingActivity;
import cn.com.raldato.mobilebank.per.activity.IdCardOnePicActivity;
import cn.com.raldato.mobilebank.per.activity.IdCardPhotoActivity;
import cn.com.raldato.mobilebank.per.activity.InnerBankBillingActivity;
import cn.com.raldato.mobilebank.per.activity.JubpChartBarActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.MakingQRcodeActivity;
import cn.com.raldato.mobilebank.per.activity.MyFootprintActivity;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.activity.OnlineCustomerServiceActivity;
import cn.com.raldato.mobilebank.per.activity.PhoneBankBillingActivity;
import cn.com.raldato.mobilebank.per.activity.PushNewsActivity;
import cn.com.raldato.mobilebank.per.activity.RemittanceGuideActivity;
import cn.com.raldato.mobilebank.per.activity.facelogin.FaceLoginVerLivenessActivity;
import cn.com.raldato.mobilebank.per.activity.facever.FaceVerStartActivity;
import cn.com.raldato.mobilebank.per.anychat.FileUploadActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.community.CommunityCityChoiceActivity;
import cn.com.raldato.mobilebank.config.JsBridgeBase;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.creadit.InteGralMallBaseActivity;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.entitiy.bank.CountyInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceInfo;
import cn.com.raldato.mobilebank.per.entitiy.financial.UkeyToken;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.fragment.GoldenTabFragment;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;
import cn.com.raldato.mobilebank.per.fragment.WealthFragment;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.popup.RegistSharePopup;
import cn.com.raldato.mobilebank.per.popup.SelectPicPopup;
import cn.com.raldato.mobilebank.per.popup.SelectSharePopup;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.transcommunity.CommunityInteractionImpl;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.FileDownloader;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.DigitPasswordKeyPad;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.ShowDialogRunnable;
import cn.com.raldato.mobilebank.per.widget.pickerview.ProvincePicker;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

import com.google.zxing.client.android.CaptureActivity;
import com.raldato.iftbank.IFTSPDB;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS接口实现<br>
 * 提供提供数字键盘、调用拨号、显示文本键盘、调用金额键盘、调用密码键盘、日期选择控件、设置标题栏方法实现。
 */
public class SysClientJsImpl extends JsBridgeBase {
    /**
     * Only the two constructors that take a WebView assign this; the Activity-only constructor
     * leaves it untouched, so getInstance() returns the most recently built full bridge, or null
     * if none was built.
     */
    private static SysClientJsImpl instance = null;
    public static boolean showFlag = false;
    /**
     * Fully qualified class name, used as the log tag when updataTitleInfo gets JSON it cannot
     * parse.
     */
    private String className = getClass().getName().toString();// 取得类名，用于打印日志
    Activity activity;
    /**
     * The system window manager, looked up in every constructor from the supplied activity or
     * context.
     */
    private WindowManager windowManager = null;
    /**
     * Created the first time showPasswdPadFun finds no keyboardView, then reused for every later
     * password request on this bridge.
     */
    private DigitPasswordKeyPad passwordKeyPad;
    /**
     * Holds whichever popup readPhoto(String) or registerShare showed last; readPhoto() and
     * takePhoto() dismiss it, so one of those must have run first or the field is still null.
     */
    private PopupWindow popupWindow;
    /**
     * Null when the Activity-only constructor is used; methods that load javascript: URLs or
     * anchor popups to the page need it set.
     */
    public WebView webView;
    /**
     * Keypad view currently attached to keyboardWindowManager; showPasswdPadFun checks it to
     * decide between creating a pad and detaching the old view, and hasKeybordShow and
     * hidePasswdPad test it too.
     */
    public View keyboardView;
    /**
     * Window manager that the keypad view is added to and removed from; showPasswdPadFun assigns
     * it only after detaching any earlier view.
     */
    WindowManager keyboardWindowManager;
    private SelectSharePopup shareMsgPopup;

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * bridge, so posts from setWebKitSession, encryptMsg, encryptData and showWebDatepick run
     * there; with construction on the main thread, that is the UI thread.
     */
    Handler handler = new Handler();
    private boolean busy = false;

    Animation animation;

    /**
     * 标题栏管理器
     */
    public TitleBarView titleBar;
    /**
     * 内容区View的容器
     */
    LinearLayout containerLayout;
    /**
     * 默认情况下，是否显示标题栏
     */
    boolean titleBarShown = true;
    String pendingData = "";
    String pendingUrl = "";
    String pendingSign = "";
    String pendingText = "";
    /**
     * Callback name saved by getPhoneNumber, getBarcode, readPhoto(String), getDeviceDigest and
     * getLocation for a reply that comes later; each of those calls overwrites it, so only the
     * most recent request keeps its callback.
     */
    String pendingCallback;
    CustomDialog2 numPadA;
    CustomDialog2 numPadB;
    CustomDialog2 numPadC;

    static {
        // Static initialisers run in textual order, so this runs before photoFileName below is
        // computed.
        new DateFormat();
    }
    /**
     * Computed once when the class is initialised from the current time in the China locale, as
     * year, month, day, underscore, hour, minute, second plus .jpg; every takePhoto call in the
     * same process therefore targets this one file name.
     */
    public static String photoFileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built once per bridge and given this instance, so a date chosen in the native picker can be
     * reported back through the bridge.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new SysDatePickListener(this);
    /**
     * When true, showPassWdPadView displays the keypad through ShowViewRunnable; when false, it
     * adds it as an overlay window.
     */
    public boolean useDigitPad = false;
    /**
     * Replaced on every WeChat share call, since each call creates and registers a fresh API
     * object.
     */
    private IWXAPI wxApi;

    /**
     * 是否输入查询密码标志
     */
    public static String inputQueryPwdFlag = "";

    /**
     * Reassigned from the activity by goWebPage, goLifeWebPage, goOutLinkWebPage and the
     * foreign-exchange page methods at the start of each call; no call relies on the value left by
     * an earlier one.
     */
    private FragmentManager fragmentManager = null;

    /**
     * 初始化当前城市返回js地址
     */
    String cityCallback = "";
    /**
     * gotoMapRoute sets this to a new empty list before loadNodeDetail starts the branch-detail
     * thread.
     */
    public List<Object> mapRouteNodes = null;
    /**
     * VALUE text from gotoMapRoute, stored before the branch-detail thread starts.
     */
    String routeValue = "";
    /**
     * Two-digit year, month and day run together into six digits; faceVerfication compares the
     * stored faceVeri date with today in this form.
     */
    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyMMdd");

    //GPS定位
    LocationTracker locationHelper;
    double longitude;//经度
    double latitude;//纬度
    /**
     * Last fix copied from locationHelper by updateLocation; getLocation reads longitude and
     * latitude from it and keeps any earlier value when no new fix is available.
     */
    TencentLocation location;
    public Handler uiHandler = new GpsUnavailableHandler(this);

    Handler resultHandler = new RouteMapHandler(this);
    public DetailResponse dialogHolder;
    /**
     * Auth code copied from UserSession at the start of every getSignData call; it is also passed
     * on as the sn argument to the sign paths.
     */
    public String ukeyType;
    /**
     * 人脸识别
     */
    private String faceCallback = "";
    Handler mainHandler = new Handler();
    String pendingKey = null;
    String pendingValue = null;
    Handler delayHandler = new SignHandler(this);
    String resultText = null;
    String resultCallback = null;
    /**
     * Only the six-argument constructor sets this provider; with the other constructors it stays
     * null.
     */
    WealthFragment.TitleBarProvider wealthListener;

    public SysClientJsImpl(Activity mainActivity) {
        // Minimal constructor: it sets no WebView, title bar, location tracker or shared instance,
        // so methods that touch those need one of the fuller constructors.
        activity = mainActivity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public SysClientJsImpl(Activity context, WebView webView, TitleBarView titleBar,
                           LinearLayout containerLayout, boolean titleBarShown) {
        // Keeps the views this bridge drives and registers itself as the shared instance; the
        // LocationTracker is made here so getLocation can query it later.
        this.activity = context;
        this.webView = webView;
        this.titleBar = titleBar;
        this.containerLayout = containerLayout;
        this.titleBarShown = titleBarShown;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The instance is published before the location tracker is created, so getInstance() can
        // return this object before its constructor has finished.
        instance = this;
        this.locationHelper = new LocationTracker(context);
    }

    public SysClientJsImpl(Activity context, WebView webView, TitleBarView titleBar,
                           LinearLayout containerLayout, boolean titleBarShown,
                           WealthFragment.TitleBarProvider wealthListener) {
        // Same steps as the five-argument constructor, with the wealth title-bar provider kept as
        // well.
        this.activity = context;
        this.webView = webView;
        this.titleBar = titleBar;
        this.containerLayout = containerLayout;
        this.titleBarShown = titleBarShown;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        instance = this;
        this.locationHelper = new LocationTracker(context);
        this.wealthListener = wealthListener;
    }

    public static SysClientJsImpl getInstance() {
        // Returns the static shared instance; this is null until one of the WebView constructors
        // has run.
        return instance;
    }

    /**
     * 标题栏左侧按钮
     */
    @JavascriptInterface
    public void leftButtonOnclick() {
        // Clicks the left title-bar button with no visibility check and needs titleBar to be
        // non-null; clickLeftButton is the guarded form.
        titleBar.performLeftClick();
    }

    /**
     * 更改标题栏文本
     *
     * @param params
     */
    @JavascriptInterface
    public void updataTitleInfo(String params) {
        // A finishing activity would never show the new title, so the request is dropped.
        if (activity.isFinishing()) {
            return;
        }
        // The JSON is parsed on the calling thread, so bad input is logged under className here;
        // only the title-bar update is posted to the UI thread.
        try {
            JSONObject titleInfo = new JSONObject(params);
            activity.runOnUiThread(new UpdateTitleBarTask(this, titleInfo));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.info(className, "initPageTitle初始化页标题栏 参数异常");
        }
    }

    /**
     * 返回上一页.
     */
    @JavascriptInterface
    public void goBackMenu() {
        try {
            // Fragment back-stack changes must run on the UI thread, hence the post; any exception
            // thrown while posting is printed.
            activity.runOnUiThread(new PopBackStackRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人网银开通
     */
    @JavascriptInterface
    public void goBackNetAccMenu() {
        try {
            // Same posting pattern as goBackMenu, with its own back-stack task.
            activity.runOnUiThread(new PopBackStackRunnable2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回上一页.
     */
    @JavascriptInterface
    public void goBack() {
        // The check is on the simple class name, so any activity whose class is named MainActivity
        // pops its support fragment back stack, and every other activity is finished; this runs on
        // the bridge thread without posting.
        if (TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity")) {
            ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }

    }

    /**
     * 作废，不做任何处理
     *
     * @param phonenum 外部传递 手机号
     */
    @JavascriptInterface
    public void onPhoneNumber(String phonenum) {
    }

    /**
     * 调用日期选择控件.
     *
     * @param date
     */
    @JavascriptInterface
    public void showdatepick(String date) {
        // Logs the raw date argument; the native picker is built and shown by a task on the UI
        // thread.
        Logger2.verbose("date str", date);
        activity.runOnUiThread(new DatePickerTask(this, date));

    }

    /**
     * 调用日期选择控件_co.不调用native组件
     *
     * @param date
     */
    @JavascriptInterface
    public void showWebDatepick(String date) {
        // Posts through handler rather than runOnUiThread, so the fallback task runs on the looper
        // of the thread that built the bridge.
        handler.post(new DatePickerFallbackTask(this, date));
    }

    /**
     * 日期选择控件.
     *
     * @param date
     */
    @JavascriptInterface
    public void showdatepick_co(String date) {
        // Alias that forwards to showdatepick unchanged.
        showdatepick(date);
    }

    /**
     * 回到登录页.
     */
    @JavascriptInterface
    public void goBackLogin(final String params) {
        Logger2.verbose("gobacklogin-------loginNo-" + params);
        // When a session exists, cookies and session are cleared and a logout request with an
        // empty body is posted; reset() runs again right after the post is queued, so the session
        // ends up reset whatever the request callback later does.
        if (UserSession.getInstance().isLoggedIn()) {
            MBApplication.cookies = null;
            UserSession.getInstance().reset();
            HttpRequester.post(HttpClientProvider.getHttpClient(activity), activity,
                    UrlConfig.getSecureUrl("LOGIN_OUT_URL"), "",
                    new StringCallback2(this, String.class));
            UserSession.getInstance().reset();
        }
        try {
            String loginNo = "";
            // A numeric argument is treated as a login number: it is trimmed, encrypted, stored
            // and marked with userLogin, while loginNo stays empty so nothing is put on the
            // intent. A non-numeric argument instead reads back any number stored earlier.
            if (StringUtils2.isNumeric(params)) {
                // 对手机号进行加密
                PreferenceHelper.putString("UserNos", DesCipher.getInstance().encryptString(params.trim()));
                PreferenceHelper.putBoolean("userLogin", true);
            } else {
                // Both null and empty stored values are skipped, so decryptString only sees stored
                // data.
                if (PreferenceHelper.getString("UserNos") != null && !PreferenceHelper.getString("UserNos").equals("")) {
                    loginNo = DesCipher.getInstance().decryptString(
                            PreferenceHelper.getStringOrDefault("UserNos", ""));
                }
            }
            // The login screen always gets isRegister, and the current activity is finished so the
            // user does not return to it; an exception anywhere in this block, such as a decrypt
            // failure, is printed and no navigation happens.
            Intent intent = new Intent(activity, LoginActivity.class);
            if (!loginNo.equals("")) {
                intent.putExtra("mobileNumber", loginNo);
            }
            intent.putExtra("isRegister", "true");
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递sessionid.
     */
    @JavascriptInterface
    public void setWebKitSession(final String callback) {
        // Only the callback name is forwarded; the posted task runs on handler's looper.
        handler.post(new EvalJsonCallbackTask(this, callback));
    }

    /**
     * 加密
     */
    @JavascriptInterface
    public void encryptMsg(final String callback) {
        // Same posting pattern as setWebKitSession, with a task that works on the callback
        // argument.
        handler.post(new DecodeDataCallbackTask(this, callback));
    }

    /**
     * 调用数字键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showCallNumFun(String callback) {
        Logger2.verbose("数字键盘半屏", callback);
        // The raw argument is logged, then the half-screen number keypad is built on the UI thread
        // with the callback.
        activity.runOnUiThread(new ShowNumberKeyboardTask(this, callback));
    }

    /**
     * 调用密码键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showPasswdPadFun(String callback) {
        try {
            // Expects JSON with text and length for the keypad display, callback for the reply
            // name and an optional isInputQueryPwd; a missing required key throws JSONException,
            // which is printed and nothing is shown.
            JSONObject object = new JSONObject(callback);
            // The static flag is reset to empty when the key is absent, so a value from an earlier
            // request does not carry over.
            if (object.has("isInputQueryPwd")) {
                // 是否输入查询密码标志
                inputQueryPwdFlag = object.getString("isInputQueryPwd");
            } else {
                inputQueryPwdFlag = "";
            }
            // On first use the pad object is created; on later calls the previous view is detached
            // from keyboardWindowManager before a new view is made, so at most one keypad view is
            // attached at a time.
            if (keyboardView == null) {
                passwordKeyPad = new DigitPasswordKeyPad(activity, this, true);
            } else {
                keyboardWindowManager.removeView(keyboardView);
            }
            keyboardWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // createView is called on every request and its result becomes the new keyboardView.
            keyboardView = passwordKeyPad.createView();
            passwordKeyPad.setPasswordText(object.getString("text"), object.getInt("length")); //设置线条长度
            passwordKeyPad.setEditTextIsPwd(true);
            // Reply name for the password keypad, overwritten by each showPasswdPadFun call.
            passwordCallback = object.getString("callback");
            showPassWdPadView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of two ways to display the pad; both are posted because window and view changes
     * must run on the UI thread. Being private, this is not reachable from the page, since WebView
     * exposes only public methods.
     */
    @JavascriptInterface
    private void showPassWdPadView() {
        if (useDigitPad) {
            activity.runOnUiThread(new ShowViewRunnable(this));
        } else {
            // 添加到覆盖层WindowManager
            activity.runOnUiThread(new AddOverlayRunnable(this));
        }
    }

    /**
     * 隐藏密码键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void hidePasswdPad(String callback) {
        // Nothing is posted when there is no activity or no keypad view attached.
        if (null != activity && null != keyboardView) {
            activity.runOnUiThread(new ExecJsCallbackRunnable(this, callback));
        }

    }

    /**
     * Callback name for the password keypad reply, set by showPasswdPadFun before the pad is
     * shown.
     */
    String passwordCallback;

    /**
     * 显示密码键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showPasswordFun(String callback) {
        // The callback text is handed to a dialog task on the UI thread.
        activity.runOnUiThread(new OpenTransferDialogRunnable(this, callback));
    }

    /**
     * 显示密码键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showPwdDialog(String callback) {
        Logger2.verbose("密码输入键盘", callback);
        // Logs the argument, then hands it to an alternate dialog task on the UI thread.
        activity.runOnUiThread(new OpenTransferDialogAltRunnable(this, callback));
    }

    /**
     * 调用金额键盘.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showNumFun(String callback) {
        Logger2.verbose("金额键盘半屏", callback);
        // Logs the argument and shows the amount keypad from the UI thread.
        activity.runOnUiThread(new ShowAmountKeyboardRunnable(this, callback));
    }

    /**
     * 调用金额键盘 --co.
     *
     * @param callback
     */
    @JavascriptInterface
    public void showdigitpad(String callback) {
        Logger2.verbose("金额键盘半屏", callback);
        // Same as showNumFun but with the alternate amount keypad task.
        activity.runOnUiThread(new ShowAmountKeyboardAltRunnable(this, callback));
    }

    /**
     * 左侧按钮显示状态
     *
     * @return 可见true, 不可见false
     */
    @JavascriptInterface
    public boolean isLeftButtonVisible() {
        // A missing title bar reads as invisible, so clickLeftButton then does nothing.
        if (titleBar == null) return false;
        return titleBar.isLeftButtonVisible();
    }

    /**
     * 点击左侧按钮
     */
    @JavascriptInterface
    public void clickLeftButton() {
        // Clicks only when the button is visible, unlike leftButtonOnclick.
        if (isLeftButtonVisible()) {
            titleBar.performLeftClick();
        }
    }

    /**
     * 判断页面是否有显示键盘
     *
     * @return
     */
    @JavascriptInterface
    public boolean hasKeybordShow() {
        try {
            // Visibility is read from the bridge thread; any exception doing so is printed and
            // treated as no keyboard showing.
            if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 隐藏页面所有键盘
     */
    @JavascriptInterface
    public void hideAllKeybord() {
        try {
            // Posts the hide task only while an activity is attached; errors while posting are
            // printed.
            if (activity != null) {
                activity.runOnUiThread(new HideViewRunnable(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 调用联系人选择
     *
     * @param callback
     */
    @JavascriptInterface
    public void getPhoneNumber(String callback) {
        // The number picked on the contacts screen comes back later through setPhoneNumber, which
        // replies using this saved callback.
        pendingCallback = callback;
        Intent intent = new Intent(activity, ContactsActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 号码回填给js
     *
     * @param phone
     */
    @JavascriptInterface
    public void setPhoneNumber(String phone) {
        // The phone number is handed to a task on the UI thread, which produces the reply to the
        // page.
        activity.runOnUiThread(new ExecJsStrippedQuotesRunnable(this, phone));
    }

    /**
     * 存储卡下载 老版本CO pdf.
     *
     * @param json
     */
    @JavascriptInterface
    public void downloadPDF(String json) {
        // The file name defaults to a fixed name and otherwise is the text after the last slash;
        // for example a/b/c.pdf gives c.pdf, and a/b/ gives b because split drops trailing empty
        // strings.
        String fileName = "spdb.pdf";
        if (json.contains("/")) {
            String[] pdfArray = json.split("/");
            fileName = pdfArray[pdfArray.length - 1];
        }

        // The PDF is not fetched from its own address: that address is URL-encoded into the pdfUrl
        // query parameter of the configured PDF_PATH endpoint, so characters such as & or ? in it
        // reach the server intact.
        String PDF_PATH = UrlConfig.getUrl("PDF_PATH");
        // 将PDF地址进行Url编码
        String pdfUrl = Uri.encode(json);
        PDF_PATH += "?pdfUrl=" + pdfUrl;

        // 实例化下载管理类
        FileDownloader downloader = new FileDownloader(activity);
        String dir = "spdbank/doc";
        // Status 1 means the file was saved, 2 matches the insert-storage-card message, and any
        // other value is reported as a failed download; savedPath is a static field read right
        // after the call.
        int downloadStatus = downloader.downloadFile(PDF_PATH, dir, fileName);
        String mPdfUrl = FileDownloader.savedPath;
        if (downloadStatus == 1) {
            // On success the wait panel is cleared and the saved path and file name go to the PDF
            // viewer screen.
            closeWaitPanel();
            Bundle bundle = new Bundle();
            bundle.putString("pdfUrl", mPdfUrl);
            bundle.putString("pdfName", fileName);
            Intent intent = new Intent(activity, DownloadPDFActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (downloadStatus == 2) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("请插入存储卡后再下载!");
            dialog.setTitle("系统提示");
            // Both dialog branches clear the wait panel from their OK button and are shown from
            // the UI thread, since this method runs on the bridge thread.
            DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener(this);
            dialog.setNegativeButton("确定", cancleClickListener);
            activity.runOnUiThread(new ShowDialogRunnable(dialog));
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(fileName + "下载失败!");
            dialog.setTitle("系统提示");
            DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener2(this);
            dialog.setNegativeButton("确定", cancleClickListener);
            activity.runOnUiThread(new ShowDialogRunnable(dialog));
        }
    }

    /**
     * 清除页面等待状态.
     */
    @JavascriptInterface
    public void closeWaitPanel() {
        activity.runOnUiThread(new ClearWaitPanelRunnable(this));
    }


    /**
     * 存储卡下载信息.
     *
     * @param json
     */
    @JavascriptInterface
    public void downloadInfoPDF(String json) {

        try {
            // 实例化下载管理类
            FileDownloader downloader = new FileDownloader(activity);
            String dir = "spdbank/doc";
            // Unlike downloadPDF, the argument is URL-decoded as UTF-8 and fetched directly under
            // a fixed file name; the decode can only fail if UTF-8 is unsupported, which is why
            // only that exception is caught.
            String pdfUrl = URLDecoder.decode(json, "UTF-8");
            int downloadStatus = downloader.downloadFile(pdfUrl, dir, "spdb_info.pdf");
            String mPdfUrl = FileDownloader.savedPath;
            if (downloadStatus == 1) {
                closeWaitPanel();
                Bundle bundle = new Bundle();
                bundle.putString("pdfUrl", mPdfUrl);
                bundle.putString("pdfName", "spdb_info.pdf");
                Intent intent = new Intent(activity, DownloadPDFActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (downloadStatus == 2) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("请插入存储卡后再下载!");
                dialog.setTitle("系统提示");
                DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener3(this);
                dialog.setNegativeButton("确定", cancleClickListener);
                dialog.show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("spdb_info.pdf" + "下载失败!");
                dialog.setTitle("系统提示");
                DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener4(this);
                dialog.setNegativeButton("确定", cancleClickListener);
                dialog.show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void downloadXTPDF(String json) {
        // Same three-way outcome as downloadInfoPDF, but the argument is used as the download
        // address exactly as given, with no decoding, and saved under another fixed name.
        FileDownloader downloader = new FileDownloader(activity);
        String dir = "spdbank/doc";
        int downloadStatus = downloader.downloadFile(json, dir, "spdb_xintuo.pdf");
        String mPdfUrl = FileDownloader.savedPath;
        if (downloadStatus == 1) {
            closeWaitPanel();
            Bundle bundle = new Bundle();
            bundle.putString("pdfUrl", mPdfUrl);
            bundle.putString("pdfName", "spdb_xintuo.pdf");
            Intent intent = new Intent(activity, DownloadPDFActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (downloadStatus == 2) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("请插入存储卡后再下载!");
            dialog.setTitle("系统提示");
            DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener5(this);
            dialog.setNegativeButton("确定", cancleClickListener);
            dialog.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("spdb_xintuo.pdf" + "下载失败!");
            dialog.setTitle("系统提示");
            DialogInterface.OnClickListener cancleClickListener = new CloseWaitPanelClickListener6(this);
            dialog.setNegativeButton("确定", cancleClickListener);
            dialog.show();
        }
    }

    /**
     * 用浏览器打开微博分享地址.
     *
     * @param params 含 url 的json串
     */
    @JavascriptInterface
    public void weiboShare(String params) {
        try {
            // Only the url key is read; the URI opens in whatever app handles ACTION_VIEW for it,
            // and bad JSON is printed with nothing opened.
            JSONObject object = new JSONObject(params);
            String url = object.getString("url");
            Uri sUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, sUri);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用二维码扫描.
     *
     * @param callback
     */
    @JavascriptInterface
    public void getBarcode(String callback) {
        // The scan result comes back later through setBarcode; the callback name is kept in
        // pendingCallback until then.
        pendingCallback = callback;
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 二维码扫描.
     *
     * @param barcode
     */
    @JavascriptInterface
    public void setBarcode(String barcode) {
        // The scanned text is handed to a task on the UI thread, which produces the reply to the
        // page.
        activity.runOnUiThread(new ExecJsArgRunnable(this, barcode));
    }

    /**
     * 微信分享. type 1、2-微信汇款 其他-微信红包
     *
     * @param type
     */
    @JavascriptInterface
    public void sendWeiXin(String url, String content, String type) {
        try {
            // A new WeChat API object is created and registered on every call; the message is a
            // web-page link whose title and thumbnail depend on type.
            wxApi = WXAPIFactory.createWXAPI(activity,
                    "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            Resources res = activity.getResources();
            Bitmap thumb;
            // Types 1 and 2 pick two different drawables with the same title; any other value
            // picks a third drawable and a different title, and a null type throws, which the
            // catch prints.
            if (type.equals("1")) {
                msg.title = "微信汇款";
                thumb = BitmapFactory.decodeResource(res, R.drawable.weichart_dinner);
            } else if (type.equals("2")) {
                msg.title = "微信汇款";
                thumb = BitmapFactory.decodeResource(res, R.drawable.weichart_remit);
            } else {
                msg.title = "微信红包";
                thumb = BitmapFactory.decodeResource(res, R.drawable.weichart_redpacket);
            }

            msg.description = content;
            // The drawable is scaled to 200 by 200 pixels and PNG-encoded; passing true has
            // bmpToByteArray recycle the scaled copy after encoding.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 200, 200, true);
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the word webpage followed by the current millisecond clock
            // reading.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends to a chat, while the timeline methods below use
            // WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Compresses to PNG, which is lossless, so the quality value 100 does not change the
        // output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written the pixels into the stream, and the
        // caller must not use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes have already been
            // copied out.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @JavascriptInterface
    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count; otherwise the type is the prefix, so ids
        // differ between calls made in different milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享.
     *
     * @param Content
     */
    @JavascriptInterface
    public void weixinShare(String Content) {
        try {
            wxApi = WXAPIFactory.createWXAPI(activity,
                    "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // When WeChat is not installed a notice is shown from the UI thread, and the text
            // request below is still built and sent.
            if (!wxApi.isWXAppInstalled()) {
                activity.runOnUiThread(new ShowWeixinMissingRunnable(this));
            }
            // A plain-text message: the same content is used as both the text and the description.
            WXTextObject textObj = new WXTextObject();
            textObj.text = Content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = Content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信朋友圈分享.
     *
     * @param content
     */
    @JavascriptInterface
    public void WXSceneTimelineShare(String content) {

        // Same steps as weixinShare except that the message goes to the WeChat timeline scene.
        try {
            wxApi = WXAPIFactory.createWXAPI(activity,
                    "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                activity.runOnUiThread(new ShowWeixinMissingRunnable2(this));

            }
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享（新)
     *
     * @param params json串：url、title、descript、type（1、2 选择不同缩略图）
     */
    @JavascriptInterface
    public void weixinShareNew(String params) {

        try {
            wxApi = WXAPIFactory.createWXAPI(activity,
                    "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                activity.runOnUiThread(new ShowWeixinMissingRunnable3(this));

            }
            // url and descript are required, so a missing one throws and nothing is sent; title
            // falls back to a fixed default and type selects the thumbnail.
            JSONObject obj = new JSONObject(params);
            String url = obj.getString("url");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = obj.has("title") ? obj.getString("title") : "浦发银行";
            String descript = obj.getString("descript");
            msg.description = descript;
            //设置缩略图
            Bitmap bitmap = null;
            // Type 1 and type 2 choose two specific drawables; a missing type or any other value
            // uses the launcher icon.
            if (obj.has("type") && TextUtils.equals(obj.getString("type"), "1")) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.smartfortune_robot);
            } else if (obj.has("type") && TextUtils.equals(obj.getString("type"), "2")) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.rp_my_beans);
            } else {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }
            // A failed decode only shows a toast, and the message is still sent without thumbnail
            // data.
            if (bitmap == null) {
                Toast.makeText(activity, "图片不能为空", Toast.LENGTH_SHORT).show();
            } else {
                msg.thumbData = ScreenUtils.bitmapToBytes(bitmap);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信朋友圈分享(新)
     *
     * @param params json串：url、title、descript、type（1、2 选择不同缩略图）
     */
    @JavascriptInterface
    public void WXSceneTimelineShareNew(String params) {
        // Same as weixinShareNew apart from sending to the WeChat timeline scene.
        try {
            wxApi = WXAPIFactory.createWXAPI(activity,
                    "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                activity.runOnUiThread(new ShowWeixinMissingRunnable4(this));

            }
            JSONObject obj = new JSONObject(params);
            String url = obj.getString("url");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = obj.has("title") ? obj.getString("title") : "浦发银行";
            String descript = obj.getString("descript");
            msg.description = descript;
            //设置缩略图
            Bitmap bitmap = null;
            if (obj.has("type") && TextUtils.equals(obj.getString("type"), "1")) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.smartfortune_robot);
            } else if (obj.has("type") && TextUtils.equals(obj.getString("type"), "2")) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.rp_my_beans);
            } else {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }
            if (bitmap == null) {
                Toast.makeText(activity, "图片不能为空", Toast.LENGTH_SHORT).show();
            } else {
                msg.thumbData = ScreenUtils.bitmapToBytes(bitmap);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件上传.
     *
     * @param callback
     */
    @JavascriptInterface
    public void readPhoto(String callback) {
        // Saves the callback and shows the picture-source popup at the bottom centre of the
        // WebView; readPhoto() and takePhoto() later dismiss this same popup.
        pendingCallback = callback;
        popupWindow = new SelectPicPopup(activity, new PhotoPopupClickListener(this));

        popupWindow.showAtLocation(webView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 相册.
     */
    @JavascriptInterface
    public void readPhoto() {
        // Dismisses the popup shown by readPhoto(String), so that must have run first; request
        // code 0 lets the activity's result handling tell gallery results apart from camera
        // results, which use 1.
        this.popupWindow.dismiss();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 拍照.
     */
    @JavascriptInterface
    public void takePhoto() {
        this.popupWindow.dismiss();
        // The camera writes its image to photoFileName at the root of external storage, and
        // request code 1 separates this result from the gallery's 0.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), photoFileName)));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 返回图片路径
     *
     * @param same
     * @param imgPath
     */
    @JavascriptInterface
    public void reImgString(String same, String imgPath) {
        // Both values are passed to a task that calls the page on the UI thread.
        activity.runOnUiThread(new ExecJsTwoArgsRunnable(this, same, imgPath));
    }

    /**
     * 打开其他页面
     *
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void toOtherPage(String url, String title) {
        // URL and title are handed to a task that loads the page on the UI thread.
        activity.runOnUiThread(new LoadUrlRunnable(this, url, title));
    }

    /**
     * 自定义柱状图 1为日期 2为年 3为周 4是标示
     *
     * @param Param
     */
    @JavascriptInterface
    public void RevenueShow(String Param) {
        // Param is four colon-separated fields, the first three comma-separated lists; for example
        // a,b:c,d:e,f:g gives dates a and b, years c and d, weeks e and f, and flag g. Fewer than
        // four fields throws ArrayIndexOutOfBoundsException out of this call.
        Intent intent = new Intent(activity, ChartBarActivity.class);
        String[] strPara = Param.split(":");
        String[] dates = strPara[0].split(",");
        String[] dateYear = strPara[1].split(",");
        String[] dateWeek = strPara[2].split(",");
        String flag = strPara[3];
        Bundle bundle = new Bundle();
        bundle.putStringArray("dates", dates);
        bundle.putStringArray("years", dateYear);
        bundle.putStringArray("weeks", dateWeek);
        bundle.putString("flag", flag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 自定义柱状图（含产品信息） 1为日期 2为年 3为周 4是标示 5为产品信息
     *
     * @param param
     */
    @JavascriptInterface
    public void JbpRevenueShow(String param) {
        // Same format as RevenueShow plus a fifth field for product information; a colon inside
        // any field would shift every later field.
        Intent intent = new Intent(activity, JubpChartBarActivity.class);
        String[] strPara = param.split(":");
        String[] dates = strPara[0].split(",");
        String[] dateYear = strPara[1].split(",");
        String[] dateWeek = strPara[2].split(",");
        String flag = strPara[3];
        String proInfo = strPara[4];
        Bundle bundle = new Bundle();
        bundle.putStringArray("dates", dates);
        bundle.putStringArray("years", dateYear);
        bundle.putStringArray("weeks", dateWeek);
        bundle.putString("flag", flag);
        bundle.putString("proinfo", proInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 身份证照 提交ocr 识别.
     *
     * @param params
     */
    @JavascriptInterface
    public void toNetAccIdCardCheck(String params) {
        try {
            // FrontFlag, ReverseFlag and InhandFlag are required and passed on as the three
            // picture statuses; successAlert is optional and defaults to empty.
            JSONObject paramsObj = new JSONObject(params);
            Intent intent = new Intent(activity, IdCardPhotoActivity.class);
            String uppic_status = paramsObj.getString("FrontFlag");
            String backpic_status = paramsObj.getString("ReverseFlag");
            String andperpic_status = paramsObj.getString("InhandFlag");
            String successAlert = paramsObj.optString("successAlert", "");

            Bundle bundle = new Bundle();
            bundle.putString("uppic_status", uppic_status);
            bundle.putString("backpic_status", backpic_status);
            bundle.putString("andperpic_status", andperpic_status);
            //H5传递参数 用于判断 提交成功后是否需要弹出对话框
            bundle.putString("successAlert", successAlert);

            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 身份证照 只拍照 不走提交识别流程.
     */
    @JavascriptInterface
    public void toNetAccIdCardOneCheck() {

        // Opens the single-picture screen with an empty bundle, so no status values are passed.
        Intent intent = new Intent(activity, IdCardOnePicActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 分享选取微信/朋友圈 弹出分享选择窗口
     *
     * @param params
     */
    @JavascriptInterface
    public void registerShare(String params) {
        try {
            // WXText and WXUrl are both required; the popup's click listener keeps them for the
            // share the user picks.
            JSONObject object = new JSONObject(params);
            String WXText = object.getString("WXText");
            String WXUrl = object.getString("WXUrl");
            popupWindow = new RegistSharePopup(activity, new ShareWxClickListener(this, WXUrl, WXText));
            popupWindow.showAtLocation(webView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面分享到微信好友或者朋友圈
     *
     * @param url
     * @param Text
     * @param Flag 1-微信好友 其他-朋友圈
     */
    @JavascriptInterface
    public void registShareWX(String url, String Text, String Flag) {
        try {
            // Flag 1 sends to a chat with one title, and any other value sends to the timeline
            // with another title; the thumbnail is always the same drawable.
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            if (Flag.equals("1")) {
                msg.title = "微信分享";
            } else {
                msg.title = "浦发银行电子账户";
            }
            // 分享图片
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.regist_share_img);
            msg.description = Text;
            // The thumbnail is scaled to 100 by 100 pixels, half the side length used by
            // sendWeiXin, and recycled after PNG encoding.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (Flag.equals("1")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信分享 分享页面
     *
     * @param url
     */
    @JavascriptInterface
    public void slMsgShare(String url) {
        // Uses its own popup field, so it does not replace popupWindow, which the photo and
        // register-share flows rely on.
        shareMsgPopup = new SelectSharePopup(activity, new ShareClickListener(this, url));
        shareMsgPopup.showAtLocation(webView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取设备摘要
     *
     * @param callback
     */
    @JavascriptInterface
    public void getDeviceDigest(String callback) {
        // The digest is Sha1Util.sha1Hex of the device model string and is computed on the bridge
        // thread; only the reply to the page is posted to the UI thread.
        pendingCallback = callback;
        String deviceModel = null;
        // 摘要
        String digest = null;
        deviceModel = ScreenUtils.getDeviceModel(activity);
        digest = Sha1Util.sha1Hex(deviceModel);
        activity.runOnUiThread(new ExecJsArgRunnable2(this, digest));
    }

    /**
     * 电子小票跳转页面 个人汇款 转账汇款 手机号汇款 凭证
     *
     * @param json
     */
    @JavascriptInterface
    public void toShareBillImg(String json) {
        try {
            // flag chooses one of four receipt screens, and any other value does nothing;
            // remittype holds a nested JSON string that is parsed a second time, and every key
            // read below is required, so one missing key aborts with the parse-failure toast.
            JSONObject object = new JSONObject(json);
            //个人汇款 即向非浦发银行账户汇款
            if (object.getString("flag").equals("1")) {
                Intent start = new Intent(activity, ElectronicBillingActivity.class);
                Bundle bundle = new Bundle();
                JSONObject remitType = new JSONObject(object.getString("remittype"));
                bundle.putString("perremit_no", remitType.getString("hkbh"));
                bundle.putString("perremit_date", remitType.getString("jyrq"));
                bundle.putString("perremit_name", remitType.getString("fkzhhm"));
                bundle.putString("perremit_accno", remitType.getString("fkzh"));
                bundle.putString("perremit_acctype", remitType.getString("fkrzhlx"));
                bundle.putString("perpayee_name", remitType.getString("skrmc"));
                bundle.putString("perpayee_accno", remitType.getString("skrzh"));
                bundle.putString("perpayee_acctype", remitType.getString("skzhlx"));
                bundle.putString("peramount_lower", remitType.getString("jyje"));
                bundle.putString("peramount_capital", remitType.getString("Dxje"));
                bundle.putString("perfee_lower", remitType.getString("sxf"));
                bundle.putString("perfee_capital", remitType.getString("Dxsxf"));
                bundle.putString("perremit_postscript", remitType.getString("fy"));
                start.putExtras(bundle);
                activity.startActivity(start);
                //向浦发银行账户转账即行内汇款 汇款人为卡户
            } else if (object.getString("flag").equals("2")) {
                // Flags 2 and 4 use the same screen and the same keys and differ only in the flag
                // extra, 1 or 2.
                Intent start = new Intent(activity, InnerBankBillingActivity.class);
                Bundle bundle = new Bundle();
                JSONObject remitType = new JSONObject(object.getString("remittype"));
                bundle.putString("flag", "1");
                bundle.putString("inner_remit_no", remitType.getString("hkbh"));
                bundle.putString("inner_remit_date", remitType.getString("jyrq"));
                bundle.putString("inner_remitbank_name", remitType.getString("hkhmc"));
                bundle.putString("inner_remitacc_card", remitType.getString("fkzh"));
                bundle.putString("inner_remitacc_name", remitType.getString("hkrmc"));
                bundle.putString("inner_remitpayee_accname", remitType.getString("skrmc"));
                bundle.putString("inner_remitpayee_bank", remitType.getString("skyh"));
                bundle.putString("inner_remitpayee_card", remitType.getString("skrzh"));
                bundle.putString("inner_remitamount_lower", remitType.getString("jyje"));
                bundle.putString("inner_remitamount_capital", remitType.getString("Dxje"));
                bundle.putString("inner_remitfee_lower", remitType.getString("sxf"));
                bundle.putString("inner_remitfee_capital", remitType.getString("Dxsxf"));
                bundle.putString("inner_remit_status", remitType.getString("hkzt"));
                bundle.putString("inner_remit_postcript", remitType.getString("fy"));
                start.putExtras(bundle);
                activity.startActivity(start);
                //手机号汇款
            } else if (object.getString("flag").equals("3")) {
                // The phone-number layout reads lowercase dxje and dxsxf, while the other layouts
                // read Dxje and Dxsxf; JSON keys are case-sensitive.
                Intent start = new Intent(activity, PhoneBankBillingActivity.class);
                Bundle bundle = new Bundle();
                JSONObject remitType = new JSONObject(object.getString("remittype"));
                bundle.putString("phone_remit_no", remitType.getString("hkbh"));
                bundle.putString("phone_remit_date", remitType.getString("jyrq"));
                bundle.putString("phone_remitphone_no", remitType.getString("fkrsjhm"));
                bundle.putString("phone_remitacc_name", remitType.getString("fkrmc"));
                bundle.putString("phone_remitpayee_phoneno", remitType.getString("skrsjh"));
                bundle.putString("phone_remitpayee_name", remitType.getString("skrmc"));
                bundle.putString("phone_remitamount_lower", remitType.getString("jyje"));
                bundle.putString("phone_remitfee_lower", remitType.getString("sxf"));
                bundle.putString("phone_remitamount_capital", remitType.getString("dxje"));
                bundle.putString("phone_remitfee_capital", remitType.getString("dxsxf"));
                bundle.putString("phone_remit_postcript", remitType.getString("fy"));
                start.putExtras(bundle);
                activity.startActivity(start);
                //说明向浦发银行账户转账即行内汇款，但是汇款人为贷记卡
            } else if (object.getString("flag").equals("4")) {
                Intent start = new Intent(activity, InnerBankBillingActivity.class);
                Bundle bundle = new Bundle();
                JSONObject remitType = new JSONObject(object.getString("remittype"));
                bundle.putString("flag", "2");
                bundle.putString("inner_remit_no", remitType.getString("hkbh"));
                bundle.putString("inner_remit_date", remitType.getString("jyrq"));
                bundle.putString("inner_remitbank_name", remitType.getString("hkhmc"));
                bundle.putString("inner_remitacc_card", remitType.getString("fkzh"));
                bundle.putString("inner_remitacc_name", remitType.getString("hkrmc"));
                bundle.putString("inner_remitpayee_accname", remitType.getString("skrmc"));
                bundle.putString("inner_remitpayee_bank", remitType.getString("skyh"));
                bundle.putString("inner_remitpayee_card", remitType.getString("skrzh"));
                bundle.putString("inner_remitamount_lower", remitType.getString("jyje"));
                bundle.putString("inner_remitamount_capital", remitType.getString("Dxje"));
                bundle.putString("inner_remitfee_lower", remitType.getString("sxf"));
                bundle.putString("inner_remitfee_capital", remitType.getString("Dxsxf"));
                bundle.putString("inner_remit_status", remitType.getString("hkzt"));
                bundle.putString("inner_remit_postcript", remitType.getString("fy"));
                start.putExtras(bundle);
                activity.startActivity(start);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "数据解析失败!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 个人网银首页查看黄金详情
     *
     * @param json
     */
    @JavascriptInterface
    public void toGoldenPage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // All three balance keys are required and copied under the same names into the
            // fragment's arguments.
            String solidAssetValue = object.getString("Balance");
            String availSolidAmount = object.getString("CanUseBalance");
            String solidDaysAmount = object.getString("NextYearBalance");

            FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction();
            final GoldenTabFragment tabFragment = new GoldenTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Balance", solidAssetValue);
            bundle.putString("CanUseBalance", availSolidAmount);
            bundle.putString("NextYearBalance", solidDaysAmount);
            tabFragment.setArguments(bundle);
            // Replaces the index_container content and records the step under GoldenFragment, so
            // back returns to the previous content; the activity must be a FragmentActivity or the
            // cast above throws.
            ft.replace(R.id.index_container, tabFragment, "GoldenFragment");
            ft.addToBackStack("GoldenFragment");
            ft.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分商城 -跳转旧商城活动页
     *
     * @param json
     */
    @JavascriptInterface
    public void goOutPage(final String json) {
        // The JSON is handed unchanged to a task on the UI thread.
        activity.runOnUiThread(new PayPostTask(this, json));
    }

    /**
     * 个人网银首页 优惠活动特惠专区 跳转详情页
     *
     * @param json
     */
    @JavascriptInterface
    public void goToDetailPage(String json) {
        try {
            // Both branches build the address by putting AppConfig.baseUrl in front of url;
            // logged-out users are sent to login with the title, the full url and the isWeb and
            // fromPageLogin markers instead.
            JSONObject object = new JSONObject(json);
            String title = object.getString("title");
            String url = object.getString("url");
            if (UserSession.getInstance().isLoggedIn()) {
                goWebPage(title, AppConfig.baseUrl + url);
            } else {
                //若未登录 则跳转登录页
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("isWeb", "true");
                bundle.putString("fromPageLogin", "true");
                bundle.putString("url", AppConfig.baseUrl + url);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 个人网银首页 优惠活动特惠专区 跳转详情页2
     *
     * @param json
     */
    @JavascriptInterface
    public void goToDetailPage2(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String title = object.getString("title");
            String url = object.getString("url");
            // Same as goToDetailPage but with no login check, so the page opens whatever the
            // session state.
            goWebPage(title, AppConfig.baseUrl + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 网银首页 优惠活动特惠专区
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void goWebPage(String title, String url) {
        FragmentTransaction fragmentTransaction;
        // Clears the whole back stack first (null name with POP_BACK_STACK_INCLUSIVE), then
        // replaces index_container with a WebFragment and records only that step; the pop is
        // queued before the commit, so it runs first.
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        WebFragment homeFragement = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("indexweb", "true");//判断上H5页面中的html5方法 回退页面用到此参数
        homeFragement.setArguments(bundle);
        fragmentTransaction.replace(R.id.index_container, homeFragement, "webfragment");
        fragmentTransaction.addToBackStack("webfragment");
        fragmentTransaction.commit();
    }

    /**
     * 城市选择
     *
     * @param params
     */
    @JavascriptInterface
    public void choiceCity(String params) {
        try {
            // CityName, CityCode and callback are all required; the callback is kept in
            // cityCallback for the reply through setCityCode.
            JSONObject object = new JSONObject(params);
            String cityName = object.getString("CityName");
            String cityCode = object.getString("CityCode");
            cityCallback = object.getString("callback");

            Intent intent = new Intent(activity, CommunityCityChoiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("currCity", cityName);
            bundle.putString("currCityCode", cityCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //返回调H5CityPicker 初始化当前城市
    @JavascriptInterface
    public void setCityCode(final String params) {
        // The parameter text is handed to a task that calls the page on the UI thread.
        activity.runOnUiThread(new JsCallbackTask(this, params));
    }

    /**
     * 打开外链页面
     *
     * @param params
     */
    @JavascriptInterface
    public void toGoOutLink(String params) {
        try {
            // Unlike toOutLink, this uses a LinkOutWebFragment with tag OutLinkFragment and keeps
            // the existing back stack.
            JSONObject object = new JSONObject(params);
            String title = object.getString("title");
            String url = object.getString("url");

            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity)
                    .getSupportFragmentManager().beginTransaction();
            LinkOutWebFragment webFragment = new LinkOutWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putString("indexweb", "true");
            webFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.index_container, webFragment, "OutLinkFragment");
            fragmentTransaction.addToBackStack("OutLinkFragment");
            fragmentTransaction.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成二维码,跳转生成二维码页面
     * json {codeInfo:"",codeType:""}
     */
    @JavascriptInterface
    public void createQR(String params) {
        try {
            // codeInfo and codeType are both required and passed on unchanged to the QR screen.
            JSONObject object = new JSONObject(params);
            String codeInfo = object.getString("codeInfo");
            String codeType = object.getString("codeType");
            Intent intent = new Intent(activity, CreateQRActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("codeInfo", codeInfo);
            bundle.putString("codeType", codeType);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加密
     */
    @JavascriptInterface
    public void encryptData(final String callback) {
        handler.post(new EncryptCallbackTask(this, callback));
    }

    /**
     * 个人网银积分商城跳转积分兑换列表
     */
    @JavascriptInterface
    public void goIntegralList(String accno) {
        // The argument is passed to the points mall screen as cardno.
        Intent intent = new Intent(activity, InteGralMallBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cardno", accno);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void goBackList(String back) {
        // The argument is ignored; the current activity is always finished.
        activity.finish();
    }


    /**
     * 从老商城返回到新商城
     */
    @JavascriptInterface
    public void goCoAuthority() {

        // Removes a ComWebviewActivity from the activity stack, then starts MainActivity with
        // isToXWFlag and marks the application as paused.
        ActivityStack activityStack = ActivityStack.getInstance();
        Activity matchclass = activityStack.findByClass(ComWebviewActivity.class);
        activityStack.removeActivity(matchclass);

        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isToXWFlag", true);
        intent.putExtras(bundle);
        MBApplication.isPaused = true;
        activity.startActivity(intent);
    }


    /**
     * 积分商城活动城市坐标数据包下载
     */
    @JavascriptInterface
    public void downloadZip(String path) {
        Logger2.verbose("downloadZip path==", path);
        // As in downloadPDF, the zip address is encoded into a query parameter, here zipUrl, but
        // the result is handed to another app through ACTION_VIEW instead of being downloaded
        // here.
        String ZIP_PATH = UrlConfig.getUrl("ZIP_PATH");
        // 将zip地址进行Url编码
        String cityCodesUrl = Uri.encode(path);
        ZIP_PATH += "?zipUrl=" + cityCodesUrl;
        Logger2.verbose("zip url==", ZIP_PATH);
        Uri uri = Uri.parse(ZIP_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }


    /**
     * 首页 打开外链页面
     *
     * @param params
     */
    @JavascriptInterface
    public void toOutLink(String params) {
        try {
            // Same as toGoOutLink but with a WebFragment, tag WebFragment and an extra toOutLink
            // marker in the arguments.
            JSONObject object = new JSONObject(params);
            String title = object.getString("title");
            String url = object.getString("url");

            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity)
                    .getSupportFragmentManager().beginTransaction();
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putString("indexweb", "true");
            bundle.putString("toOutLink", "toOutLink");
            webFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.index_container, webFragment, "WebFragment");
            fragmentTransaction.addToBackStack("WebFragment");
            fragmentTransaction.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 独立页面打开外链
     *
     * @param url 含 title、url 的json串
     */
    @JavascriptInterface
    public void goToCommonOutLink(String url) {
        try {
            // Opens the url exactly as given, without baseUrl, in a separate ComWebviewActivity.
            JSONObject object = new JSONObject(url);
            String title = object.getString("title");
            String URL = object.getString("url");
            Intent intent = new Intent(activity, ComWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", URL);
            bundle.putString("indexweb", "true");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 独立页面打开网页，未登录时先跳转登录页
     *
     * @param json
     */
    @JavascriptInterface
    public void goCommonWebPage(String json) {
        try {
            // Logged-in users get baseUrl plus url in ComWebviewActivity; otherwise the login
            // screen receives the same full address and the fromPageNoTab marker.
            JSONObject object = new JSONObject(json);
            String title = object.getString("title");
            String url = object.getString("url");
            if (UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, ComWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", AppConfig.baseUrl + url);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                //若未登录 则跳转登录页
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("fromPageNoTab", "true");
                bundle.putString("url", AppConfig.baseUrl + url);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动文件上传认证页面
     *
     * @param serialNo 业务号
     */
    @JavascriptInterface
    public void goVerifiCateFace(String serialNo) {
        Intent intent = new Intent();
        intent.setClass(activity, FileUploadActivity.class);
        Bundle bundle = new Bundle();
        // A null or empty serial number shows a toast instead of opening the upload screen.
        if (serialNo != null && serialNo.length() > 0) {
            bundle.putString("serialNo", serialNo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "启动失败!稍后重试!", Toast.LENGTH_LONG).show();
        }
    }

    // 消息记录 - 保存最后阅读时间
    @JavascriptInterface
    public void upMessageTime(String msg) {
        // Only types 2, 3 and 4 store dateStr, each under its own key that getRedTime reads back;
        // other types and empty input are ignored, and a missing dateStr throws and is printed.
        if (!TextUtils.isEmpty(msg)) {
            String typeKey = "";
            try {
                JSONObject json = new JSONObject(msg);
                String type = json.getString("type");
                if (TextUtils.equals(type, "4")) {
                    typeKey = "LastXPJSTime";
                    PreferenceHelper.putString(typeKey, json.getString("dateStr"));
                } else if (TextUtils.equals(type, "2")) {
                    typeKey = "LastYHKXTime";
                    PreferenceHelper.putString(typeKey, json.getString("dateStr"));
                } else if (TextUtils.equals(type, "3")) {
                    typeKey = "LastXTGGTime";
                    PreferenceHelper.putString(typeKey, json.getString("dateStr"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 人脸识别
     */
    @JavascriptInterface
    public void faceVerfication() {
        // Blocks only when the stored date equals today and the stored count is exactly 3; for
        // example count 3 with an earlier stored date lets the check start, and so does any other
        // count today.
        String today = shortDateFormat.format(new Date(System.currentTimeMillis()));
        String faceVeri = PreferenceHelper.getStringOrDefault("faceVeri", today);
        String current = PreferenceHelper.getStringOrDefault("current", "0");
        if (faceVeri.equals(today) && current.equals("3")) {
            // 当天已失败3次
            Toast.makeText(activity, "您当天已失败3次,当天不能再操作...", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, FaceVerStartActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 人脸识别成功回调
     */
    @JavascriptInterface
    public void faceVerficationCallback(final String callback) {
        // The callback name is handed to a task on the UI thread.
        activity.runOnUiThread(new FaceVerifyCallbackTask(this, callback));
    }


    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logOut() {
        // Unlike goBackLogin(String), this neither finishes the current activity nor passes a
        // login number.
        if (UserSession.getInstance().isLoggedIn()) {
            MBApplication.cookies = null;
            UserSession.getInstance().reset();
            HttpRequester.post(HttpClientProvider.getHttpClient(activity), activity,
                    UrlConfig.getSecureUrl("LOGIN_OUT_URL"), "",
                    new StringCallback2(this, String.class));
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 卡券购买成功铃声
     */
    @JavascriptInterface
    public void playTransSucAudio() {
        // Creates a new player on every call; the completion listener releases it once playback
        // ends.
        MediaPlayer player = MediaPlayer.create(activity, R.raw.trans_success);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();

    }


    /**
     * 底部省份选择地图
     */
    @JavascriptInterface
    public void showProvinceList(final String json) {
        // Logs the raw JSON, then a task on the UI thread loads the provinces and shows the
        // picker.
        Logger2.error("TAG", json);
        activity.runOnUiThread(new LocateProvincesTask(this, json));
    }


    /**
     * 关闭省份选择地图
     *
     * @return
     */
    public boolean closeProvinceList() {
        // Returns true only when a showing picker was dismissed; the reference is cleared so a
        // second call returns false.
        boolean isClose = false;
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
            provincePicker = null;
            isClose = true;
        }
        return isClose;
    }

    /**
     * Set by showProvincePicker and cleared by closeProvinceList.
     */
    private ProvincePicker provincePicker;

    void showProvincePicker(final ArrayList<ProvinceInfo> provinceInfoList, final String json) {
        // A null or empty province list shows nothing.
        if (provinceInfoList != null && provinceInfoList.size() > 0) {
            String proId = null, cityId = null, callback = "";
            // ProvinceId, CityId and callback are read in that order; if one key is missing, the
            // exception stops the later reads, leaving them null or empty, and the picker still
            // opens with the default selection.
            try {
                JSONObject jsonObject = new JSONObject(json);
                proId = jsonObject.getString("ProvinceId");
                // An empty id is turned into null before matching.
                proId = TextUtils.isEmpty(proId) ? null : proId;
                cityId = jsonObject.getString("CityId");
                cityId = TextUtils.isEmpty(cityId) ? null : cityId;
                callback = jsonObject.getString("callback");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            provincePicker = new ProvincePicker(activity);
            // 各省份下的城市列表
            ArrayList<ArrayList<CountyInfo>> options2Items = new ArrayList();
            int selInx1 = 0, selinx2 = 0;
            // Builds the city lists in province order and remembers the matching province; with no
            // match the first province stays selected, and if several match the last one wins.
            for (int i = 0; i < provinceInfoList.size(); i++) {
                ProvinceInfo info = provinceInfoList.get(i);
                if (TextUtils.equals(proId, info.getProvinceId())) {
                    selInx1 = i;
                }
                options2Items.add(info.getCITYLIST());
            }
            provincePicker.setPicker(provinceInfoList, options2Items, true);
            provincePicker.setCyclic(false, false, false);
            // The city is searched only within the chosen province's list; no match leaves index
            // 0, and duplicates take the last match.
            ArrayList<CountyInfo> options2Items2 = options2Items.get(selInx1);
            for (int i = 0; i < options2Items2.size(); i++) {
                CountyInfo info = options2Items2.get(i);
                selinx2 = TextUtils.equals(cityId, info.getCityId()) ? i : selinx2;
            }
            provincePicker.setSelectedOptions(selInx1, selinx2);
            //返回的分别是三个级别的选中位置
            provincePicker.setOptionsSelectListener(new CityPickedListener(this, provinceInfoList, options2Items, callback));
            provincePicker.show();
        }
    }

    /**
     * 跳转网银hce卡云闪付
     */
    @JavascriptInterface
    public void gotoHce() {
        // Logged-out users are sent to login with the HCE marker and the method stops there.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intentLogin = new Intent(activity, LoginActivity.class);
            intentLogin.putExtra("HCE", true);
            activity.startActivity(intentLogin);
            return;
        }

        Intent intent = new Intent(activity, CloudPayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 支持H5应用保存数据至客户端
     */
    @JavascriptInterface
    public void storageServiceData(String params) {
        try {
            // KEY and VALUE are both required; the write itself is done by a task on the UI
            // thread.
            JSONObject object = new JSONObject(params);
            String key = object.getString("KEY");
            String value = object.getString("VALUE");
            activity.runOnUiThread(new PutPreferenceTask(this, key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支持H5应用调用客户端已保存的数据
     */
    @JavascriptInterface
    public void returnServiceData(String params) {
        try {
            String masterId = "";
            JSONObject object = new JSONObject(params);
            // The branch is chosen by a substring test on the whole JSON text, so MasterId
            // anywhere in it picks the first branch. MasterId is stored encrypted and decrypted
            // here, with a decrypt failure giving an empty result; PersonName is returned as
            // stored, and anything else reads the KEY entry. CALLBACK is required in every branch.
            if (object.toString().contains("MasterId")) {
                String encryptedId = PreferenceHelper.getStringOrDefault("MasterId", "");
                try {
                    if (!TextUtils.isEmpty(encryptedId)) {
                        masterId = DesCipher.getInstance().decryptString(encryptedId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (object.toString().contains("PersonName")) {
                masterId = PreferenceHelper.getStringOrDefault("PersonName", "");
            } else {
                masterId = PreferenceHelper.getStringOrDefault(object.getString("KEY"), "");
            }
            String callback = object.getString("CALLBACK");
            activity.runOnUiThread(new JsCallTask(this, callback, masterId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卡片支持无缝直通车
     */
    @JavascriptInterface
    public void getIsWXTCardStatus(String value) {
        // An empty value posts nothing.
        if (!TextUtils.isEmpty(value)) {
            activity.runOnUiThread(new LoginTypeCallbackTask(this, value));
        }
    }


    /**
     * 获取默认卡号
     *
     * @return
     */
    @JavascriptInterface
    public String getDefaultCard() {
        // Returns BankCardManager.pendingCardNo as it is at call time, which may be null.
        String cardNo = "";
        cardNo = BankCardManager.pendingCardNo;
        return cardNo;
    }

    //跳转我的足迹
    @JavascriptInterface
    public void MyTrack() {

        // Logged-out users go to login with the MyTrack marker instead of the footprint screen.
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity,
                    MyFootprintActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity,
                    LoginActivity.class);
            intent.putExtra("MyTrack", true);
            activity.startActivity(intent);
        }
    }

    /**
     * 新浪微博分享
     *
     * @param url
     */
    @JavascriptInterface
    private boolean sendSinaMSG(String url) {
        // 文字发送
        url = Uri.encode(url);
        // The text is URL-encoded into the title parameter of the share address, and the method
        // always returns true; being private, it is not reachable from the page.
        Uri sUri = Uri
                .parse("http://v.t.sina.com.cn/share/share.php?title="
                        + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, sUri);
        activity.startActivity(intent);
        return true;
    }


    /**
     * 腾讯微博分享
     *
     * @param url
     */
    @JavascriptInterface
    private void sendtencentMSG(String url) {
        // Same as sendSinaMSG with a different share address and no return value; also private.
        url = Uri.encode(url);
        Uri sUri = Uri.parse("http://share.v.t.qq.com/index.php?"
                + "c=share&a=index&title=" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, sUri);
        activity.startActivity(intent);
    }

    /**
     * 个性化菜单
     *
     * @param json
     */
    @JavascriptInterface
    public void gotoPufaLife(String json) {
        try {
            // busiName and busiURI become the page title and address as given.
            JSONObject object = new JSONObject(json);
            goLifeWebPage(object.getString("busiName"),
                    object.getString("busiURI"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开个性化菜单
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void goLifeWebPage(String title, String url) {
        FragmentTransaction fragmentTransaction;
        // Unlike goWebPage, this keeps the existing back stack and adds a LinkOutWebFragment with
        // the life-menu flags.
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        LinkOutWebFragment wealthFragement = new LinkOutWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("teHuiShangHu", true);
        bundle.putString("lifemore", "true");//判断导航栏设置不同风格
        bundle.putString("indexweb", "true");//判断上H5页面中的html5方法 如果为true则掉 返回H5 的js方法
        wealthFragement.setArguments(bundle);
        fragmentTransaction.replace(R.id.index_container, wealthFragement,
                "webfragment");
        fragmentTransaction.addToBackStack("webfragment");
        fragmentTransaction.commit();
    }

    @JavascriptInterface
    public void getLocation(String params) {
        try {
            // callBackFun is required and stored as pendingCallback. checkLoaction only supplies a
            // fix that is already cached, so when the tracker is just started or GPS is off,
            // location keeps its earlier value; a null location posts the failure task, and the
            // result task is posted in every case.
            JSONObject jsonObject = new JSONObject(params);
            pendingCallback = jsonObject.getString("callBackFun");
            checkLoaction();
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            } else {
                activity.runOnUiThread(new LocationFailureTask(this));
            }
            activity.runOnUiThread(new LocationResultTask(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkLoaction() {
        // With location services off, a dialog asks the user to turn them on and no fix is taken
        // in this call.
        if (MBApplication.isLocationEnabled(activity)) {
            updateLocation();
        } else {
            new AlertDialog.Builder(activity).setTitle("系统提示").setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
                    .setNegativeButton("取消", null).setPositiveButton("确定", new AppDialogClickListener(this))
                    .show();
        }
    }


    /**
     * 更新定位
     */
    private void updateLocation() {
        // Uses the tracker's cached fix when there is one; otherwise it starts the tracker once
        // with LocationRefreshTask, and leaves an already running tracker alone.
        if (locationHelper.getLocation() != null) {
            location = locationHelper.getLocation();
        } else if (!locationHelper.isRunning()) {
            locationHelper.start(new LocationRefreshTask(this));
        }
    }

    /**
     * 跳转附近网点展示该网点
     *
     * @param params
     */
    @JavascriptInterface
    public void gotoDirectDot(String params) {

        try {
            // KEY is required, but a non-empty id only adds the gotodirectdot marker and the id
            // itself is not passed on; the application network type is set to 0 before the nearby
            // screen opens.
            JSONObject jsonObject = new JSONObject(params);
            String dotid = jsonObject.getString("KEY");
            MBApplication.application.setNetworkType(0);
            Intent intent = new Intent(activity, NearByActivity.class);
            Bundle bundle = new Bundle();
            if (dotid != null && !dotid.equals("")) {
                bundle.putString("gotodirectdot", "true");
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转网点展示该网点并路由到该网点
     *
     * @param params
     */
    @JavascriptInterface
    public void gotoMapRoute(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String value = jsonObject.getString("VALUE");
            // A fresh empty node list and this call's VALUE are stored before the loader thread
            // starts, so the thread reads the current values.
            mapRouteNodes = new ArrayList<Object>();
            routeValue = value;
            loadNodeDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网点详情
     */
    @JavascriptInterface
    public void loadNodeDetail() {
        // Each call starts a new BranchDetailThread for this bridge.
        new BranchDetailThread(this).start();
    }

    @JavascriptInterface
    public void toNextPage(final String json) {
        try {
            // title, url, funName and support_type are all required even though only the login
            // branch uses the last two; logged-in users get goWebPage with baseUrl plus url,
            // others get login with a MenuVo and loginfrom 2.
            JSONObject object = new JSONObject(json);
            String title = object.getString("title");
            String url = object.getString("url");
            String funName = object.getString("funName");
            String support_type = object.getString("support_type");
            if (UserSession.getInstance().isLoggedIn()) {
                goWebPage(title, AppConfig.baseUrl + url);
            } else {
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                Bundle bundle = new Bundle();
                MenuVo menu = new MenuVo();
                menu.setMenu_name(funName);
                menu.setMenu_url(url);
                menu.setSupport_type(support_type);
                bundle.putSerializable("menu", menu);
                bundle.putString("loginfrom", "2");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void faceLoginVerfi(String callback) {
        // faceVerfiSuccess later replies to the page through this saved callback.
        faceCallback = callback;
        Intent intent = new Intent(activity, FaceLoginVerLivenessActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void faceVerfiSuccess(String res) {
        // Calls the saved callback with the result as a quoted JavaScript string literal; the name
        // is the one set by the latest faceLoginVerfi.
        webView.loadUrl("javascript:" + faceCallback + "(" + toJsStringLiteral(res) + ")");
    }

    /**
     * 将文本转为 JS 字符串字面量
     *
     * @param value 文本
     * @return 带引号并已转义的字面量
     */
    private static String toJsStringLiteral(String value) {
        // JSONObject.quote adds surrounding quotes and escapes quotes, backslashes and control
        // characters; U+2028 and U+2029 are escaped too, because older JavaScript treats them as
        // line breaks that would end the literal early. For example, the text say "hi" becomes
        // "say \"hi\"".
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * 缓存布尔数据
     *
     * @param params
     */

    @JavascriptInterface
    public void setPreferenceBoolData(String params) {
        try {
            // KEY and VALUE are both required; turning VALUE into a boolean happens in the posted
            // task.
            JSONObject object = new JSONObject(params);
            String key = object.getString("KEY");
            String value = object.getString("VALUE");
            activity.runOnUiThread(new SetBooleanPreferenceTask(this, key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存的布尔数据
     *
     * @param params
     */

    @JavascriptInterface
    public void getPreferenceBoolData(String params) {
        try {
            JSONObject object = new JSONObject(params);
            // CALLBACK and KEY are required; a missing stored key reads as false, and the value is
            // sent to the page as the text true or false.
            String callback = object.getString("CALLBACK");
            String key = object.getString("KEY");
            boolean value = PreferenceHelper.getBoolean(key, false);
            activity.runOnUiThread(new JsCallWithArgTask(this, callback, String.valueOf(value)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 转账成功处理
     *
     * @param params
     */
    @JavascriptInterface
    public void transferSuccess(String params) {
        // The result JSON is passed unchanged to a task that opens the result page on the UI
        // thread.
        activity.runOnUiThread(new OpenRemittancePageTask(this, params));
    }


    /**
     * 基金交易结果处理
     */
    @JavascriptInterface
    public void fundSuccess(String params) {
        activity.runOnUiThread(new OpenFundResultPageTask(this, params));
    }

    /**
     * 资管交易购买成功
     *
     * @param params
     */
    @JavascriptInterface
    public void financeSuccess(String params) {
        activity.runOnUiThread(new OpenFinanceResultPageTask(this, params));
    }

    /**
     * 显示财富对话框
     */
    @JavascriptInterface
    public void showWealthDialog() {
        activity.runOnUiThread(new ShowWealthDialogTask(this));

    }

    /**
     * 外汇线上预约入口
     */
    @JavascriptInterface
    public void foreignCashReservate() {
        // Sets the application's retry count to 3 and its timeout setting to 1 before opening the
        // branch appointment screen.
        MBApplication.getInstance().setRetryCount(3);
        MBApplication.application.setTimeoutSeconds(1);
        Intent intent = new Intent(activity, NodeBaseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 外汇支持H5结果处理页面
     *
     * @param params 返回json串
     */

    @JavascriptInterface
    public void gotoForeginPage(String params) {
        try {
            // All five keys are required. Each value replaces its placeholder in the configured
            // URL template by plain text substitution without encoding, and the branchName token
            // has no @ prefix. The whole back stack is then cleared and the page goes into
            // webview_container, not index_container.
            JSONObject object = new JSONObject(params);
            String OrganId = object.getString("OrganId");
            String branchName = object.getString("branchName");
            String reservTime = object.getString("reservTime");
            String reservDate = object.getString("reservDate");
            String OrderMenuCode = object.getString("OrderMenuCode");
            String url = UrlConfig.getSecureUrl("My_Foregin_Weburl");
            url = url.replace("@appversoin", AppConfig.appVersion);//当前程序 versionName
            url = url.replace("@organid", OrganId);
            url = url.replace("branchName", branchName);
            url = url.replace("@reservtime", reservTime);
            url = url.replace("@reservdate", reservDate);
            url = url.replace("@ordermenucode", OrderMenuCode);
            FragmentTransaction fragmentTransaction;
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url);
            bundle.putString("indexweb", "true");
            webFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.webview_container, webFragment, "webfragment");
            fragmentTransaction.addToBackStack("webfragment");
            fragmentTransaction.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 外汇支持H5结果处理页面
     *
     * @param params 返回json串
     */

    @JavascriptInterface
    public void gotoForeginPage1(String params) {
        // Same as gotoForeginPage but filled into the My_Foregin_Weburl1 template.
        try {
            JSONObject object = new JSONObject(params);
            String OrganId = object.getString("OrganId");
            String branchName = object.getString("branchName");
            String reservTime = object.getString("reservTime");
            String reservDate = object.getString("reservDate");
            String OrderMenuCode = object.getString("OrderMenuCode");
            String url = UrlConfig.getSecureUrl("My_Foregin_Weburl1");
            url = url.replace("@appversoin", AppConfig.appVersion);//当前程序 versionName
            url = url.replace("@organid", OrganId);
            url = url.replace("branchName", branchName);
            url = url.replace("@reservtime", reservTime);
            url = url.replace("@reservdate", reservDate);
            url = url.replace("@ordermenucode", OrderMenuCode);
            FragmentTransaction fragmentTransaction;
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url);
            bundle.putString("indexweb", "true");
            webFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.webview_container, webFragment, "webfragment");
            fragmentTransaction.addToBackStack("webfragment");
            fragmentTransaction.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 外汇预约返回页面
     *
     * @param params 返回json串
     */

    @JavascriptInterface
    public void foreginBackPage(String params) {
        try {
            // After the app version is substituted into the back-URL template, OrganId, branchName
            // and flag are appended as query parameters without encoding; the page then replaces
            // webview_container after the back stack is cleared.
            JSONObject object = new JSONObject(params);
            String organId = object.getString("OrganId");
            String branchName = object.getString("branchName");
            String errmsg = object.getString("flag");
            String url = UrlConfig.getUrl("AppointmentInput_BackURL");
            url = url.replace("@appversoin", AppConfig.appVersion);//当前程序 versionName
            url += "&branchNo=" + organId + "&branchName=" + branchName + "&flag=" + errmsg;
            FragmentTransaction fragmentTransaction;
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url);
            bundle.putString("indexweb", "true");
            webFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.webview_container, webFragment, "webfragment");
            fragmentTransaction.addToBackStack("webfragment");
            fragmentTransaction.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 显示未读消息红点
     */
    @JavascriptInterface
    public void showRedDot() {
        Logger2.verbose("red hot", "----showRedDot");
        // Nothing is posted when there is no title bar.
        if (titleBar != null) {
            activity.runOnUiThread(new RedDotShowTask(this));
        }

    }

    @JavascriptInterface
    public void hideRedDot() {
        Logger2.verbose("red hot", "---hideRedDot");
        if (titleBar != null) {
            activity.runOnUiThread(new RedDotHideTask(this));
        }
    }

    /**
     * 获取当前的网络类型
     *
     * @param pendingCallback
     */
    @JavascriptInterface
    public void getNetWorkType(String pendingCallback) {
        // The argument is the callback name, and an empty one means no reply.
        if (!TextUtils.isEmpty(pendingCallback)) {
            activity.runOnUiThread(new NetworkTypeCallbackTask(this, pendingCallback));
        }
    }

    //获取当前的网络名名称
    @JavascriptInterface
    public void getNetWorkName(String NetWorkName) {
        if (!TextUtils.isEmpty(NetWorkName)) {
            activity.runOnUiThread(new NetworkIdCallbackTask(this, NetWorkName));
        }
    }

    //获取设备信息
    @JavascriptInterface
    public void getDeviceInfo(String device) {
        if (!TextUtils.isEmpty(device)) {
            activity.runOnUiThread(new ScreenInfoCallbackTask(this, device));
        }
    }

    //获取打包所有的值
    @JavascriptInterface
    public String getDeviceAndNetWorks() {
        // Returns a comma-separated series of single-quoted 'name':'value' pairs with no
        // surrounding braces, for example 'NetWorkType':'x','NetWorkName':'y' and so on; values
        // are inserted as they are. DeviceDigest is the same hash of the model that
        // getDeviceDigest sends.
        String netWorksType = NetworkUtils.getNetworkType(activity);
        String netWorksName = NetworkUtils.getNetworkIdentifier(activity);
        String deviceInfo = ScreenUtils.getDeviceModel(activity);
        String harDiskSerial = ScreenUtils.getHardDiskSerial(activity);
        String osVersion = ScreenUtils.getOsVersion(activity);
        String mac = NetworkUtils.getMacAddress(activity);
        return "'NetWorkType':'"+netWorksType+"','NetWorkName':'"+netWorksName+"','DeviceInfo':'"
                +deviceInfo+"','DeviceDigest':'"+Sha1Util.sha1Hex(deviceInfo)+"','HDSerial':'"+harDiskSerial+"','OSVer':'"+osVersion+"','MAC':'"+mac+"'";
    }

    //CsiiWathcer上传数据
    @JavascriptInterface
    public void onCsiiWatcherEvent(String jsCateGory,String action,String label,String value,String extra){
        Logger2.verbose("onCsiiWatcherEvent---","CsiiWatcher");
        // Events are forwarded only when the watcher is enabled in AppConfig, and then on the UI
        // thread.
        if(AppConfig.csiiWatcherEnabled){

            activity.runOnUiThread(new FootprintEventTask(this,jsCateGory,action,label,value,extra));

        }
    }
    /**
     * 隐藏首页Tab
     */
    @JavascriptInterface
    public void hideHomeTab() {
        activity.runOnUiThread(new HideMainTabTask(this));
    }
    /**
     * H5是否登陆
     */
    @JavascriptInterface
    public String getClientLoginStatus() {
        // Returns the strings true or false, not a boolean.
        String isLogin = "false";
        if (UserSession.getInstance().isLoggedIn()) {
            isLogin = "true";
        }
        return isLogin;
    }

    /**
     * H5调用函数 跳转迪迪理财
     */
    @JavascriptInterface
    public void goToDiDiFinancial(){
        if(UserSession.getInstance().isLoggedIn()){
            Intent intent = new Intent(activity, DiDiFinanceActivity.class);
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDIDIfinancial", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开UKEY管理工具
     */
    @JavascriptInterface
    public void getUkeyTool() {
        // The fifth character of the auth code (index 4) selects the key family: F initialises the
        // IFT plugin if needed and reads the key on a worker thread; any other value loads the
        // other library if needed and opens the management tool on a worker thread. An empty code
        // does nothing.
        String LOGIN_AUTH_CODE = UserSession.getInstance().getAuthCode();
        if (!TextUtils.isEmpty(LOGIN_AUTH_CODE)) {
            if (LOGIN_AUTH_CODE.substring(4, 5).equals("F")) {// 判断UKEY类型F
                if (MainActivity.iftPlugin == null) {
                    MainActivity.initPlugin(activity);
                }
                runUkeyTask();
            } else {
                if (MainActivity.spdbInterface == null) {
                    MainActivity.loadTdrJar(activity);
                }
                openManagers();
            }
        }
    }

    private void runUkeyTask() {
        // Each call starts a new worker thread running LoadKeySnTask.
        Thread thread = new Thread(new LoadKeySnTask(this));
        thread.start();

    }

    protected void showToast(String showText) {
        // Toast needs a thread with a looper, so callers use this from the UI thread.
        Toast.makeText(activity, showText, Toast.LENGTH_LONG).show();
    }

    /**
     * 在子线程中打开管理工具
     */
    public void openManagers() {
        Thread thread = new Thread(new RefreshWebTask(this));
        thread.start();
    }

    /**
     * 在子线程中读取UKEY设备
     *
     * @param context
     */
    void setBankCardBinding(Context context) {
        new FetchSerialThread(this, context).start();
    }

    /**
     * 根据序列号打开管理工具
     *
     * @param serialNumber
     * @param contexts
     */
    final void readSerialNumber(String serialNumber, Context contexts,
                                Activity activity) {

        // The activity parameter shadows the field, so the toast, the management tool and error
        // display all use the activity passed in; an empty serial only shows the toast, and any
        // exception from the tool goes to dispSysExceptions.
        String sn = serialNumber;

        if (TextUtils.isEmpty(sn)) {
            Toast.makeText(activity, "请读取序列号", Toast.LENGTH_LONG).show();
        } else {
            try {

                MainActivity.spdbInterface.SPDBManagementTool(activity,
                        sn);

            } catch (Exception e) {
                dispSysExceptions(activity,e);
                e.printStackTrace();
            }
        }
    }

    void dispOtherException(final Context context, final Exception e) {
        // Posts to the field activity's UI thread, while the dialog task receives the given
        // context.
        activity.runOnUiThread(new ErrorDialogTask(this, context, e));
    }

    /**
     * key错误弹框提示
     *
     * @param cde
     * @param activity
     */
    void dispUserException(final IFTSPDB.CodeException cde,
                                       final Activity activity) {
        // Uses the activity passed in, not the field, both for posting and for the dialog.
        activity.runOnUiThread(new ErrorCodeDialogTask(this, cde, activity));
    }


    /**
     * 获取signData
     *
     * @param signData
     * @param keyType
     * @param sn
     */
    public void getTDRsignData(String signData, int keyType, String sn,String ischeck) {
        // Loads the TDR library on first use, then shares getUkeyToken with getFTsignData.
        if (MainActivity.spdbInterface == null) {
            MainActivity.loadTdrJar(activity);
        }
        getUkeyToken(signData, keyType, sn,ischeck);
    }

    /**
     * 获取signData
     *
     * @param signData
     * @param keyType
     * @param sn
     */
    public void getFTsignData(String signData, int keyType, String sn,String ischeck) {
        // Initialises the IFT plugin on first use, then continues with the same token request as
        // the TDR path.
        if (MainActivity.iftPlugin == null) {
            MainActivity.initPlugin(activity);
        }
        getUkeyToken(signData, keyType, sn,ischeck);
    }

    /**
     * 在子线程中进行ukey 签名
     *
     * @param dataSign
     * @param certSN
     * @param certDN
     */
    public void getTDRSPDBsign(String dataSign, int certSN, String certDN) {
        // The task receives certDN first, then the data and certSN, an order different from this
        // method's parameters.
        Thread thread = new Thread(new SignCallbackTask(this, certDN,
                dataSign, certSN));
        thread.start();
    }

    /**
     * ukey 签名
     */

    @JavascriptInterface
    public void getSignData(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // ukeyType is refreshed from the session on every call; signdata, hashFlag, keyType
            // and clientFlag are optional and default to empty. hashFlag must be an integer
            // string: 1 gives status 1, empty gives 0, and non-numeric text throws
            // NumberFormatException, which propagates out of this method.
            ukeyType = UserSession.getInstance().getAuthCode();
            int status = 0;
            String signData = "";
            if (jsonObject.has("signdata")) {
                signData = jsonObject.getString("signdata");
            }
            String isC = "";
            if (jsonObject.has("hashFlag")) {
                isC = jsonObject.getString("hashFlag");
            }
            String keyType = "";
            if (jsonObject.has("keyType")) {
                keyType = jsonObject.getString("keyType");
            }
            //clientFlag 为 1 时使用另一交易地址
            String clientFlag = "";
            if (jsonObject.has("clientFlag")) {
                clientFlag = jsonObject.getString("clientFlag");
            }

            status = TextUtils.isEmpty(isC) ? 0 : Integer.parseInt(isC);
            // keyType 1 chooses the FT path and any other non-empty value the TDR path; with no
            // keyType, an F at index 4 of the auth code chooses FT, and a null auth code does
            // nothing. Both paths pass the auth code as sn and clientFlag as ischeck.
            if (keyType != null && !keyType.equals("")) {
                if (TextUtils.equals("1", keyType)) {
                    getFTsignData(signData, status, ukeyType, clientFlag);


                } else {
                    getTDRsignData(signData, status, ukeyType, clientFlag);
                }
            } else {
                if (ukeyType != null) {
                    if (ukeyType.substring(4, 5).equals("F"))
                    {
                        getFTsignData(signData, status, ukeyType, clientFlag);
                    } else {
                        getTDRsignData(signData, status, ukeyType, clientFlag);

                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 报错
     *
     * @param activity
     * @param e
     */
    public void dispSysExceptions(Activity activity, Exception e) {
        activity.runOnUiThread(new ActivityErrorDialogTask(this, activity, e));
    }

    /**
     * 获取UkeyToken
     */
    public void getUkeyToken(String cleartext, int status, String certDN,String ischeck) {
        // The loading dialog is shown before the request; UkeyTokenCallback keeps cleartext,
        // status and certDN for the signing step once the token arrives. ischeck 1 posts to the
        // root TRANSACTION_URL and any other value to the secure one.
        showDialog();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TransId", "GetUkeyToken");
            String url = "";
            if (TextUtils.equals("1", ischeck)) {
                url = UrlConfig.getRootUrl("TRANSACTION_URL");
            } else {
                url = UrlConfig.getSecureUrl("TRANSACTION_URL");
            }
            HttpRequester.post(HttpClientProvider.getHttpClient(activity), activity,
                    url, jsonObject.toString(),
                    new UkeyTokenCallback(this, UkeyToken.class, cleartext,
                            status, certDN));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not an empty string. Each byte is masked to 0..255 and
        // zero-padded to two hex digits; for example the bytes 0x0A and -1 give 0aff.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 显示loading页面
     */

    LoadingDialog waitDialog = null;

    public void showDialog() {
        // Created once per bridge with a weak reference to the activity, then reused; show() is
        // skipped while the dialog is already showing, so repeated calls do not stack dialogs.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(new WeakReference<Activity>(activity));
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * 从客户端获取消息开始时间与最后阅读时间，供H5判断是否显示红点
     */
    @JavascriptInterface
    public String getRedTime() {
        // The Last times are the ones upMessageTime writes; keys whose stored value is null are
        // left out, since JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("XPJSBeginTime", PreferenceHelper.getString("XPJSBeginTime"));
            jsonObject.put("YHKXBeginTime", PreferenceHelper.getString("YHKXBeginTime"));
            jsonObject.put("XTGGBeginTime", PreferenceHelper.getString("XTGGBeginTime"));
            jsonObject.put("LastXPJSTime", PreferenceHelper.getString("LastXPJSTime"));
            jsonObject.put("LastYHKXTime", PreferenceHelper.getString("LastYHKXTime"));
            jsonObject.put("LastXTGGTime", PreferenceHelper.getString("LastXTGGTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.error("TTT", jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 获取推送红点 0 没有 1 有
     */
    @JavascriptInterface
    public String getPushRedStatus() {
        // Logged-out users query with an empty customer number; the logged-in value comes from
        // UserSession.getEmail. Any unread count above zero gives 1, otherwise 0.
        String custno = "";
        if (UserSession.getInstance().isLoggedIn()) {
            custno = UserSession.getInstance().getEmail();
        }
        NewsInfoDao newsInfoDao = NewsInfoDao.getInstance();
        long notReadNum = newsInfoDao.selectNotReadByCustNo(custno);
        if (notReadNum > 0) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * 打开推送详情列表
     */
    @JavascriptInterface
    public void openPushNewsView() {
        android.content.Intent intent = new android.content.Intent(
                activity, PushNewsActivity.class);
        // The news screen is opened with CLOSED_WEB_RELOAD set to true.
        intent.putExtra("CLOSED_WEB_RELOAD", true);
        activity.startActivity(intent);
    }

    /**
     * 返回主界面菜单
     */
    @JavascriptInterface
    public void toMainActivityMenu() {
        // Finishes every activity in the stack, this one included, before starting MainActivity
        // from it.
        ActivityStack activityManager = ActivityStack.getInstance();
        activityManager.finishAll();
        android.content.Intent intent = new android.content.Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 开户转账汇款指引
     */
    @JavascriptInterface
    public void showTransferAccountsGuide(String value) {
        // Values 1, 2 and 3 open the guide with the matching isTransferCode; any other value does
        // nothing.
        if (TextUtils.equals(value, "1")) {
            if (activity != null) {
                Intent intent = new Intent(activity, RemittanceGuideActivity.class);
                intent.putExtra("isTransferCode", 1);
                activity.startActivity(intent);
            }
        } else if (TextUtils.equals(value, "2")) {
            if (activity != null) {
                Intent intent = new Intent(activity, RemittanceGuideActivity.class);
                intent.putExtra("isTransferCode", 2);
                activity.startActivity(intent);
            }
        } else if (TextUtils.equals(value, "3")) {
            if (activity != null) {
                Intent intent = new Intent(activity, RemittanceGuideActivity.class);
                intent.putExtra("isTransferCode", 3);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 还信用卡指南
     */
    @JavascriptInterface
    public void showRepayCreditCardGuide() {
        // The preference defaults to true, so the guide opens until some other code stores false;
        // this method never writes it.
        boolean isShowRepayCreditCardGuide = PreferenceHelper.getBoolean("REPAY_CREDIT_CARD_GUIDE", true);
        // 首次使用才弹出提示窗
        if (isShowRepayCreditCardGuide) {
            if (activity != null) {
                Intent intent = new Intent(activity, RemittanceGuideActivity.class);
                intent.putExtra("isTransferAccounts", false);
                activity.startActivity(intent);
            }
        }
    }

    //添加个人常用功能项
    @JavascriptInterface
    public void addLatelyUse(final String key, final String type) {
        // Key and type are passed straight to the recently-used record.
        RecentlyUsedUtils.recordRecentlyUsed(key, type);
    }

    @JavascriptInterface
    public void clearPassword() {
        // Calls the page's global clearPassword function; a null WebView skips the call.
        if (webView != null) {
            webView.loadUrl("javascript:clearPassword()");
        }
    }

    /**
     * 在线客服
     */
    @JavascriptInterface
    public void onlineCustomerService() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (activity != null) {
                Intent intent = new Intent(activity, OnlineCustomerServiceActivity.class);
                activity.startActivity(intent);
            }
        } else {
            if (activity != null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("onlineCustomerService", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 交易人脸验证
     */
    @JavascriptInterface
    public void transFaceVerResult(String value) {
        // Calls the page's global transFaceVerResult function with the value as a JavaScript
        // string literal.
        webView.loadUrl("javascript:transFaceVerResult(" + toJsStringLiteral(value) + ")");
    }

    /**
     * 打开外链页面
     */
    @JavascriptInterface
    public void gotoOutLink(String json) {
        try {
            JSONObject object = new JSONObject(json);
            goOutLinkWebPage(object.getString("busiName"),
                    object.getString("busiURI"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开跳出层链接
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void goOutLinkWebPage(String title, String url) {
        // Same as goLifeWebPage with noremovesession set to true as well.
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LinkOutWebFragment wealthFragement = new LinkOutWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("teHuiShangHu", true);
        bundle.putString("lifemore", "true");//判断导航栏设置不同风格
        bundle.putBoolean("noremovesession", true);//判断后退时是否需要去除H5的Session
        bundle.putString("indexweb", "true");//判断上H5页面中的html5方法 如果为true则调用 返回H5 的js方法
        wealthFragement.setArguments(bundle);
        fragmentTransaction.replace(R.id.index_container, wealthFragement,
                "webfragment");
        fragmentTransaction.addToBackStack("webfragment");
        fragmentTransaction.commit();
    }


    /**
     * 交易场景人脸识别
     *
     * @param json
     */
    @JavascriptInterface
    public void toFaceVerification(String json) {
        try {
            // TransId, Scene and Remark are required and handed to the launch task on the UI
            // thread.
            JSONObject object = new JSONObject(json);
            final String transId = object.getString("TransId");
            final String scene = object.getString("Scene");
            final String remark = object.getString("Remark");
            activity.runOnUiThread(new FaceVerifyLaunchTask(this, transId, scene, remark));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 人脸识别结果回传给 H5 中的回调函数
     *
     * @param value 人脸识别结果
     */
    @JavascriptInterface
    public void comFaceVerResult(String value) {
        webView.loadUrl("javascript:goToHTMLFunction(" + toJsStringLiteral(value) + ")");
    }

    /**
     * 返回身份证信息输入
     */
    @JavascriptInterface
    public void goBackIDCardInput() {
        try {
            activity.runOnUiThread(new IdCardLaunchTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接跳到登录界面
     */
    @JavascriptInterface
    public void goBackLogin() {
        try {
            activity.runOnUiThread(new CloseActivityTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始身份证信息输入
     */
    @JavascriptInterface
    public void startIDCardInput() {
        try {
            activity.runOnUiThread(new FinishWindowTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入交易社区首页
     */
    @JavascriptInterface
    public void toTradingCommHome() {
        // Registers a new community interaction object and the current login state with the
        // community library, sets launchCount to 1, then opens the community screen.
        Intent intent = new Intent(activity, TradingCommunityActivity.class);
        //触发登录的意图
        CsiiLoginUtils.getInstances().setTransCommunity(new CommunityInteractionImpl());
        CsiiLoginUtils.getInstances().setPerLogin(UserSession.getInstance().isLoggedIn());
        MBApplication.launchCount = 1;
        activity.startActivity(intent);
    }

    /**
     * 交易社区H5发起交易
     */
    @JavascriptInterface
    public void toTradingCommPlaceOrderPage(String AgreementNo) {
        // Skips when there is no activity or it is finishing; otherwise works like
        // toTradingCommHome and also passes from=mobile and the agreement number.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, TradingCommunityActivity.class);
        //触发登录的意图
        CsiiLoginUtils.getInstances().setTransCommunity(new CommunityInteractionImpl());
        CsiiLoginUtils.getInstances().setPerLogin(UserSession.getInstance().isLoggedIn());
        intent.putExtra("from", "mobile");
        intent.putExtra("AgreementNo", AgreementNo);
        MBApplication.launchCount = 1;
        activity.startActivity(intent);
    }

    /**
     * 行情数据
     */
    @JavascriptInterface
    public void getMarketData(String json, String calleBack) {

        // Splits on the literal three-pipe separator only to check that at least one code exists,
        // and the fetch thread receives just the callback; for example a|||b gives two codes,
        // while the separator alone gives none.
        if (TextUtils.isEmpty(json))
            return;
        String[] codes = json.split("\\|\\|\\|");
        if (codes == null || codes.length == 0)
            return;
        Thread thread = new Thread(new MarketDataFetchTask(this, calleBack));
        thread.start();
    }

    /**
     * 跳转生成二维码页面
     */
    @JavascriptInterface
    public void createMarkingQRCode(String json) {
        Intent browser = new Intent(activity, MakingQRcodeActivity.class);
        browser.putExtra("json", json);
        Logger2.warn("createMarkingQRCode", json);
        activity.startActivity(browser);
    }

    /**
     * 理财微信分享
     *
     * @param json 分享数据
     * flag WXSceneSession：分享到微信好友
     * WXSceneTimeline：分享到微信朋友圈
     * link 分享链接
     * title分享标题
     * desc 分享描述
     * imgUrl 分享图标
     */
    @JavascriptInterface
    public void FinanceWXShare(String json) {

        // A missing WeChat app triggers a notice on the UI thread, and the share is still
        // attempted.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            activity.runOnUiThread(new WeChatNotInstalledTask(this));
        }

        HttpURLConnection connection = null;
        try {
            // link, desc, title, imgUrl and flag are required. A non-empty imgUrl is downloaded
            // and decoded on this thread as the thumbnail; the stream is closed in the inner
            // finally and the connection in the outer one.
            JSONObject jsonObject = new JSONObject(json);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = jsonObject.getString("link");
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.description = jsonObject.getString("desc");
            message.title = jsonObject.getString("title");
            String imgUrl = jsonObject.getString("imgUrl");
            if (!TextUtils.isEmpty(imgUrl)) {
                URL url = new URL(imgUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                try {
                    Bitmap imgBitmap = BitmapFactory.decodeStream(inputStream);
                    message.thumbData = ScreenUtils.bitmapToBytes(imgBitmap);
                } finally {
                    inputStream.close();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // A flag other than WXSceneSession or WXSceneTimeline leaves the request's scene unset
            // before sending.
            String flag = jsonObject.getString("flag");
            if (flag.equals("WXSceneSession")) { //分享到好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (flag.equals("WXSceneTimeline")) { //分享到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

}
