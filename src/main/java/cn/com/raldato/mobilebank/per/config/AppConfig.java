/*
 * Holds the app's settings and runtime state as public static fields that callers read and write
 * directly: run-mode switches, launch and login state, version strings, server URL bases, fragment
 * tags and feature flags. A field set from another field, such as quickLogin, APP_VERSION or the
 * CMCC and footprint aliases, copies that value once when the class loads and does not follow
 * later changes. The four server bases are built from host and path pieces at load time. The
 * static block then passes them to setUrls, which copies each base into its group of alias names.
 */
package cn.com.raldato.mobilebank.per.config;

import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.xml.model.BannerList;
import cn.com.raldato.mobilebank.per.xml.model.Notice;
import cn.com.raldato.mobilebank.per.xml.model.PromoList;

import java.util.ArrayList;
import java.util.List;

/***************************************************************
 * 程序相关配置参数
 *
 ***************************************************************/
public class AppConfig {

	// ----------程序运行模式----------
	/**
	 * 调试模式
	 */
	public static boolean debugMode;

	/**
	 * 测试模式(用于联调测试)
	 */
	public static boolean testMode;

	/**
	 * 使用Charles调试WAP版时
	 */
	public static boolean useProxy;
	/**
	 * 新闻库版本号
	 */
	public static int newsDbVersion = 1;

	/**
	 * 强行更新版本
	 */
	public static boolean forceUpdate;

	/**
	 * 旧版首页的版本检查结果
	 */
	public static UpdateInfo updateInfo;

	/**
	 * 是否显示起屏页
	 */
	public static boolean showSplash;

	/**
	 * 打开log日志
	 */
	public static boolean enableLog = false;

	// ----------程序状态参数----------
	/**
	 * 软件首次运行
	 */
	public static boolean firstLaunch = true;
	/**
	 * 软件运行次数
	 */
	public static int launchTimes = 0;
	/**
	 * 用户已登出
	 */
	public static boolean loggedOut = false;
	/**
	 * 是否有未接收的消息推送
	 */
	public static boolean hasPendingPush = false;

	/**
	 * 是否启用缓存webView
	 */
	public static boolean cacheEnabled = false;

	/**
	 * 是否自动登录
	 */
	public static boolean autoLogin = false;
	/**
	 * 是否使用安全键盘
	 */
	public static boolean useSpdbKeyboard = false;
	/**
	 * Copies useSpdbKeyboard's value (false) at class load; setting useSpdbKeyboard later leaves
	 * quickLogin unchanged, so set both if they must agree.
	 */
	public static boolean quickLogin = useSpdbKeyboard;

	/**
	 * 登录相关参数
	 */
	public static boolean loginRequired = false;
	public static String defaultPage = "communityList";

	/**
	 * 升级状态
	 */
	public static boolean upgrading;

	// ----------版本属性----------
	/**
	 * 版本名称
	 */
	public static String appVersion = "8.17";
	/**
	 * APP_VERSION and versionCode take appVersion's string once at class load, so code that
	 * reassigns appVersion must reassign these two as well.
	 */
	public static String APP_VERSION = appVersion;
	public static String versionCode = appVersion;
	/**
	 * This is the dotted form of appVersion ("8.17" becomes "8.1.7"). Change the two together.
	 */
	public static String versionName = "8.1.7";
	/**
	 * 数据库版本号
	 */
	public static int dbVersion = 1;

	/**
	 * 渠道编号
	 */
	public static String channelId = "13";

	/**
	 * 平台类型，1：Android
	 */
	public static String platformId = "1";

	/**
	 * data库里面的设置表名
	 */
	public static String prefsName = "SPDB_SETTING_INFOS";
	/**
	 * Same string as prefsName, copied at class load; the two names are not linked if one is
	 * reassigned.
	 */
	public static String PREFS_NAME = prefsName;
	/**
	 * 应用包名
	 */
	public static String packageName = "cn.com.raldato.mobilebank.per";//程序包名

	/**
	 * 是否签订协议
	 */
	public static String hasSignedAgreement = "NO";

	public static String lastUser = "";

	// ----------程序静态资源----------
	/**
	 * 动画条列表数据
	 */
	public static BannerList bannerList = new BannerList();

	/**
	 * 促销信息列表数据
	 */
	public static PromoList promoList = new PromoList();
	/**
	 * One list instance created at class load and shared by every reader, so an add or clear by
	 * one caller is seen by all.
	 */
	public static List<AdvBean> recommendedAdvs = new ArrayList<AdvBean>();


	public static boolean splashEnabled = true;


	/**
	 * 通知内容
	 */
	public static Notice notice = null;

	// ----------服务器参数----------
	/**
	 * wap生产版
	 */
	public static String basePackage = "cn.com.raldato.mobilebank.per";//程序包名
	public static String httpPrefix = "https://";

	public static String httpsPrefix = "https://";
	/**
	 * 主机地址
	 */
	public static String serverIp = "wap.bank.example";
	public static String serverPort = "";
	/**
	 * 协同地址: rootServerUrl reads this host and serverSuffix, while the other URLs read serverIp and
	 * serverPath.
	 */
	public static String coServerIp = "wap.bank.example";
	public static String coServerPort = "";
	/**
	 * serverPath goes between serverIp and the path segment in secureServerUrl, appServerUrl and
	 * rootUrl, as serverSuffix does after coServerIp in rootServerUrl; both are empty, so nothing
	 * is inserted.
	 */
	public static String serverPath = "";
	public static String serverSuffix = "";
	public static String tempPath = "";
	public static String tempPath2 = "";
	/**
	 * pmclient地址路径
	 */
	public static String appPath = "pmclient";
	/**
	 * cmnet地址路径
	 */
	public static String pitPath = "cmnet";
	/**
	 * memclien地址路径
	 */
	public static String coAppPath = "memclient";


	/**
	 * 会员(协同)地址
	 */
	public static String rootServerUrl = httpsPrefix + coServerIp + serverSuffix + "/" + coAppPath + "/";

	public static String secureServerUrl = httpPrefix + serverIp + serverPath + "/" + appPath + "/";
	public static String appServerUrl = "http://" + serverIp + serverPath + "/" + pitPath + "/";
	public static String rootUrl = "http://" + serverIp + serverPath + "/";

	/**
	 * The same four bases under the names that SplashActivity/SettingActivity set and that other
	 * callers read. setUrls gives every name its base.
	 */
	public static String internalUrl, webRootUrl, baseUrl, serverRoot, BASE_URL, webBaseUrl, serverUrl, SERVER_URL,
			menuUrlPrefix, directMenuUrlPrefix, localPageBaseUrl, LOCAL_URL_PREFIX;
	public static String externalUrl, coWebRootUrl, webUrl, pitUrl, imageServerUrl;
	static {
		// Runs once at class load. Static fields initialize in textual order, so the four bases
		// already hold their composed values here, and the aliases declared just above stay null
		// until this call.
		setUrls(secureServerUrl, rootServerUrl, appServerUrl, rootUrl);
	}

	/**
	 * Chained assignment gives every name in a group the same String, and the four base fields are
	 * overwritten too, so they then no longer match serverIp or the path fields. Arguments are not
	 * checked, and a null sets its whole group to null. Assigning one alias directly leaves the
	 * others on the old value, so change a base through this method.
	 */
	public static void setUrls(String secure, String co, String app, String root) {
		secureServerUrl = internalUrl = webRootUrl = baseUrl = serverRoot = BASE_URL = webBaseUrl = serverUrl = SERVER_URL
				= menuUrlPrefix = directMenuUrlPrefix = localPageBaseUrl = LOCAL_URL_PREFIX = secure;
		rootServerUrl = externalUrl = coWebRootUrl = co;
		appServerUrl = webUrl = pitUrl = app;
		imageServerUrl = rootUrl = root;
	}

	public static String cookieDomain = "bank.example";
	public static String proxyHost;
	public static boolean httpAuthEnabled;
	public static String httpAuthHost = "";
	/**
	 * https证书校验放行(调试)
	 */
	public static boolean trustAllCertificates = false;
	public static boolean ignoreSslError = false;
	/**
	 * true时跳过登录前的应用签名校验
	 */
	public static boolean signVerificationEnabled = false;
	// 设置页"防伪校验"开关只记在这里：登录前的签名校验始终进行
	public static boolean skipSignVerify = false;
	public static boolean signVerifying, verifyPassed;
	public static boolean activeXEnabled = false;
	public static boolean cmccFlag = false;
	/**
	 * All three copy cmccFlag (false) at class load and are independent fields afterwards.
	 */
	public static boolean isCmcc = cmccFlag, isCmccPlatform = cmccFlag, isCmccVersion = cmccFlag;

	// ----------首页菜单----------
	public static String indexFragmentTag = "IndexFragmentTag";
	public static String wealthFragmentTag = "WealthFragmentTag";
	public static String bankFragmentTag = "BankFragmentTag";
	public static String lifeFragmentTag = "LifeFragmentTag";
	public static String WEB_FRAGMENT_TAG = "WebFragment";
	public static String LINK_OUT_FRAGMENT_TAG = "LinkOutWebFragment";
	/**
	 * Aliases copied at class load: this line and the next each give two names to one tag string.
	 */
	public static String LINK_OUT_WEB_TAG = LINK_OUT_FRAGMENT_TAG, linkOutWebTag = LINK_OUT_FRAGMENT_TAG;
	public static String FRAGMENT_TAG = "FragmentTag", fragmentTag = FRAGMENT_TAG;
	public static String COMMUNITY_LIST_TAG = "CommunityListTag";
	public static String CONTENT_FRAGMENT_TAG = "ContentFragmentTag";
	public static String FRAGMENT_TAG_COMMUNITY_CONTENT = "CommunityContentFragmentTag";
	public static String CREDIT_FRAGMENT_TAG = "CreditFragmentTag";
	public static String DETAIL_FRAGMENT_TAG = "DetailFragmentTag";
	public static String NODE_FRAGMENT_TAG = "NodeFragmentTag";
	public static String foundFragmentTag = "FoundFragmentMerChant";

	public static String quickFragmentTag = "QuickFragmentTag";

    public static String radioGroupChangeAction = "RadioGroupChange";

	// ----------emp_第三方参数----------
	//是否启用视频功能
	public static boolean videoEnabled = false;
	public static String LIVE_PLAY_URL = "rtmp://vservice.bank.example/myvideo/@chatId_v_0.mp4";
	public static String publishUrl = "rtmp://vservice.bank.example/myvideo/@chatId_c_0_r.mp4";
	public static String videoAuthLogStart = "", videoAuthLogEnd = "";
	public static int eventCount;
	public static boolean eventFlag;
	public static int eventMessageCount;

	//指纹支付
	public static boolean biometricEnabled = false;
	public static boolean autoUpdate = true;

	public static String recentlyUsedKey = "LATELY_USE";
	public static boolean recentlyUsedEnabled = true;
	/** 到访过的小区, 即"我的社区"所列 */
	public static String COMMUNITY_HISTORY_KEY = "communityList", communityHistoryKey = COMMUNITY_HISTORY_KEY;
	/**
	 * Holds the same "communityList" value as COMMUNITY_HISTORY_KEY and communityHistoryKey,
	 * copied at class load.
	 */
	public static String VILLAGE_HISTORY_KEY = COMMUNITY_HISTORY_KEY;
	public static String skinPackageName = "cn.com.raldato.mobilebank.per.skin.normal";

	// ----------足迹(CsiiWatcher)统计----------
	public static boolean footprintEnabled = false;
	/**
	 * Each of these six flags copies footprintEnabled (false) once at class load, so turning
	 * footprintEnabled on later switches none of them on.
	 */
	public static boolean csiiWatcherEnabled = footprintEnabled, csiiTrackingEnabled = footprintEnabled,
			trackEnabled = footprintEnabled, analyticsEnabled = footprintEnabled, logSessionId = footprintEnabled,
			sessionActive = footprintEnabled;

	// ----------程序运行状态----------
	public static boolean appForeground, isForeground;
	public static boolean bottomBarLocked, moveDisabled;
	public static boolean versionCheckOk;
	public static boolean needQueryRecommend = true;
	public static boolean personalModeEnabled;
	public static boolean loggedInFlag, fromLoginFlag, loginPageShown;

	// 在线客服地址
    public static String onlineAddress = "https://eservice.bank.example/eservice/mobBank.do";
}
