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
	public static boolean safeKeyboard = false;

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
	public static String appVersionName = "8.17";
	/**
	 * This is the dotted form of appVersionName ("8.17" becomes "8.1.7"). Change the two together.
	 */
	public static String fullVersionName = "8.1.7";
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
	public static String settingsTableName = "SPDB_SETTING_INFOS";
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
	 * One shared, mutable list for the whole process. Whatever a caller adds here stays until it
	 * is removed.
	 */
	public static List<AdvBean> advList = new ArrayList<AdvBean>();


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
	public static String serverHost = "wap.bank.example";
	/**
	 * memberUrl reads this backup host and serverSuffix, while the other URLs read serverHost and
	 * serverPath.
	 */
	public static String serverHostBackup = "wap.bank.example";
	public static String serverPath = "";
	public static String serverSuffix = "";
	public static String tempPath = "";
	public static String tempPath2 = "";
	/**
	 * pmclient地址路径
	 */
	public static String pmClientPath = "pmclient";
	/**
	 * cmnet地址路径
	 */
	public static String netPath = "cmnet";
	/**
	 * memclien地址路径
	 */
	public static String memClientPath = "memclient";


	/**
	 * 会员地址
	 */
	public static String memberUrl = httpsPrefix + serverHostBackup + serverSuffix + "/" + memClientPath + "/";

	public static String pmUrl = httpPrefix + serverHost + serverPath + "/" + pmClientPath + "/";
	public static String netUrl = "http://" + serverHost + serverPath + "/" + netPath + "/";
	public static String rootUrl = "http://" + serverHost + serverPath + "/";

	// ----------首页菜单----------
	public static String indexFragmentTag = "IndexFragmentTag";
	public static String wealthFragmentTag = "WealthFragmentTag";
	public static String bankFragmentTag = "BankFragmentTag";
	public static String lifeFragmentTag = "LifeFragmentTag";
	public static String webFragmentTag = "WebFragment";
	public static String foundFragmentTag = "FoundFragmentMerChant";

	public static String quickFragmentTag = "QuickFragmentTag";

    public static String radioGroupChangeAction = "RadioGroupChange";

	// ----------emp_第三方参数----------
	//是否启用视频功能
	public static boolean videoEnabled = false;
	public static String videoPlayUrl = "rtmp://vservice.bank.example/myvideo/@chatId_v_0.mp4";
	public static String videoRecordUrl = "rtmp://vservice.bank.example/myvideo/@chatId_c_0_r.mp4";

	//指纹支付
	public static boolean biometricEnabled = false;
	public static boolean autoUpdate = true;

	public static String lastUseKey = "LATELY_USE";

    public static String eserviceUrl = "https://eservice.bank.example/eservice/mobBank.do";
}
