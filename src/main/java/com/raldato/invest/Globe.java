/*
 * Holds application-wide state as public static fields: market symbol codes, screen sizes and
 * scale factors, refresh intervals, layout rectangles, shared bitmaps and drawables, stock lists
 * and many flags that other screens read and write. Because everything is static, every caller
 * shares one copy, and apart from the Vector lists nothing here synchronizes access. Only a few
 * fields go through methods: the login flag, the forced-update flag, the large-ad close flag and
 * the HTTP session key. Reading the session key also tracks how long it has gone unused and asks
 * BootstrapManager to schedule session invalidation to match.
 */
package com.raldato.invest;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.raldato.invest.model.vo.StockVo;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: 全局共享界面</p>
 * <p>Description: 全局数据共享界面</p>
 */
public class Globe {
    /**
     * Has no initializer, so it reads 0 until some other code assigns it.
     */
    public static float density;

    /**
     * 市场符号：上海A股
     */
    public static final int MARKETG1       = 0x3147;
    /**
     * 市场符号：上海指数
     */
    public static final int MARKETSG       = 0x4753;
    /**
     * 市场符号：深圳A股
     */
    public static final int MARKETG2       = 0x3247;
    /**
     * 市场符号：上海B股
     */
    public static final int MARKETO1       = 0x314F;
    /**
     * 市场符号：优先股
     */
    public static final int MARKETPF       = 0x4650;
    /**
     * 市场符号：深圳B股
     */
    public static final int MARKETW1       = 0x3157;
    /**
     * 市场符号：深圳指数
     */
    public static final int MARKETW2       = 0x3257;
    /**
     * 证券经理请求请求信息列表标识
     */
    public static final String SETTING_INFO = "setting_infos";
    /**
     * 证券经理保存信息列表标识
     */
    public static final String SYSTEM_SETTINGS = "SYSTEM_SETTINGS";
    /**
     * 证券经理MARGIN_COM
     */
    public static final String MARGINCOM = "MARGIN_COM";
    
    /**
     * These are standard Java charset names, so they can be passed straight to Charset.forName or
     * String.getBytes.
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_GBK = "GBK";

    /**
     * 屏幕宽高
     */
    public static int ScreenWidth;

    /**
     * Like ScreenWidth, this starts at 0 and stays 0 until it is assigned, so any size derived
     * from it before setup is zero.
     */
    public static int ScreenHeight;

	/**
	 * The four full-screen sizes also start at 0; the Physical pair is stored separately from the
	 * plain pair, and this class never converts between them.
	 */
	public static int fullScreenWidth;
	
	public static int fullScreenHeight;
	
	public static int fullScreenWidthPhysical;
	
	public static int fullScreenHeightPhysical;

    public static int wap = 1;

    /**
     * This is an unsynchronized ArrayList, unlike the Vector lists below, so threads that write to
     * it at the same time must coordinate themselves.
     */
    public static ArrayList<String> refreshStockCodes = new ArrayList<String>();

    /**
     * Each Vector method is synchronized, but compound steps such as checking contains and then
     * calling add are not atomic and still need an outer lock.
     */
    public static Vector<String> vecFreeStock = new Vector<String>();
    public static Vector<String> vecFreeStock_ = new Vector<String>();
    public static Vector<String> vecLaterStock = new Vector<String>();
    public static Vector<String> vecLaterStock_ = new Vector<String>();

    public static float scale_w;

    public static float scale_h;

    public static float scale_h2;

    /**
     * 缩放比例
     */
    public static float scal;
    public static float scale_icon;
    public static float scale_deny;

    /**
     * 第一次进入证券经理
     */
    public static boolean mIsFirstIn;
    /**
     * 第一次进入首页
     */
    public static boolean mIsFirstHome;
    /**
     * 判断网络是否可用
     */
    public static boolean sNetAvailable = false;
    
    /**
     * Private, so every change passes through setLoginState, which also logs the change.
     */
    private static boolean sLogined = false;

    /**
     * Group widths carry half-pixel values (199.5, 109.5), while the matching child widths are
     * whole (200, 110).
     */
    public static float grouptitleWidth = 199.5f;

    public static float groupItemWidth = 109.5f;

    public static float childtitleWidth = 200;

    public static float childItemWidth = 110;

    public static int groupItemHeight = 35;

    public static int childItemHeight = 45;

    public static int sendKind = 30;
    
    /**
     * 随机拷贝stockVo[]的数组起始点
     */
    public static int stockCodeArrayIndex = 0;

    /**
     * k线最大存储值
     */
    public static int klineMaxSize = 150;

    /**
     * 心跳包每次发送时间间隔
     */
    public static int sWarnHeartTime = 45;

    /** 预警消息信息版本*/
    public static long stockVersion = 0;

    /**
     * 1.消息warnId
     */
    public static int sMessWarnId = 0;
    /**
     * 自选warnId
     */
    public static int sMineStockWarnId = 0;

    /**
     * 公共消息warnId
     */
    public static int sPublicWarnId = 0;

    /**
     * Starts at -1, not 0, so code comparing against 0 sees it as different from a first real
     * index.
     */
    public static int StockInfo_Number = -1;

    public static String phoneType = "";

    /**
     * 是否显示s配资开通提示框
     */
    public static boolean sSendInfoNow = false;
    
    /**
     * 是否显示发送短信提示
     */
    public static boolean sSendPhoneNumberNow = false;

    /**
     * Both title lists start null, so callers must assign them before iterating or reading their
     * size.
     */
    public static List<String> homePageTitleName;

    public static List<String> homePageTitleUrl;

    /**
	 * 自选股行情市场标记
	 */
    public static List<Integer> marketSymbolList= new ArrayList<Integer>();

    /**
     * 公司公告，显示在自选股首页
     */
    public static String bulletinWords=null;

    public static String sUpdateWords = null;

    /**
     * Starts as an empty string, not null, so string methods can be called on it before an update
     * URL arrives.
     */
    public static String updateUrl = "";

    public static int needUpdate = 0;


    public static boolean sSettingPublish = false;

    /**
     * A value of 0 means no key; getHttpKey and resetHttpKey both treat 0 this way.
     */
    public static long httpKey = 0;
    /**
     * Holds a System.currentTimeMillis timestamp of the last key read, or 0 when no timing is
     * running.
     */
    public static long httpKeyValidateTime = 0;
    public static boolean isReConnect = false;
    public static boolean isHandleInterrupt = false;
    /**
     * Measured in milliseconds: 600000 ms is 10 minutes, compared in getHttpKey against the time
     * since the previous read.
     */
    public static long validateTime = 600000;
    
    /**
     * 判断所查询行情属于上海 深圳
     */
    public static String marketSign;

    /**
     * 二级菜单各个子标题选中标志
     */
    public static int menuSelectIndexs[];

    /**
     * Null until some code allocates it; every row must be allocated before it is indexed.
     */
    public static int mBackKlineData[][];

    public static int sTaskHeight = 0;

    public static int CANCEL_SOCKET_MESSAGE = 100;
    /**
     * 30 * 1000 = 30000 ms, that is 30 seconds; neither this field nor the message code is final,
     * so both can change at runtime.
     */
    public static int CANEL_SOCKET_DELAYTIME = 30 * 1000;

    /**
     * 深圳A股列表 当前版本和最新版本，获取上海A股列表当前版本和最新版本<br/>
     * <p/>
     * 是否从本地获取深圳A股列表现在所需的全部数据。<br/>
     * <p/>
     * 正在更新上海A股列表标识
     */

    public static boolean IsMarketDataExisted = false;

    /**
     * 从其他应用转入时携带的股票代码
     */
    public static String stockCodeFromOtherAPP;
    
    /**
     * 判断是从其他应用“入股场外市場”转入
     */
    public static String proKindFromOtherAPP;
    /**
     * SID_WARNING消息类型id
     */
    public static int warningId = 0;

    /**
     * 自选列表状态
     */
    public static int stockpond_wId = 0;

    /**
     * 系统id
     */
    public static String systemId = "";

    public static String deviceId = "";

    /**
     * 上一次页面刷新时间
     */
    public static long newTime = 0;

    /**
     * 是否设置IP||ISP
     */
    public static boolean isSetIp = false;

    /**
     * the currently used version 
     * 在setting绘制的时候使用
     */
    public static String sNewVersion = "1.0.1";

    /**
     * 是否需要强制更新flag
     */
    public static boolean sVersionUpdateNeeded = false;

    public static void setVersionUpdateFlag(boolean flag) {
		// Only stores the flag; nothing in this class acts on it.
		sVersionUpdateNeeded = flag;
	}
    /**
     * 更改分割线的形状（未选中）
     */
    public static Drawable drawable_red;

    /**
     * 更改分割线的形状（选中时）
     */
    public static Drawable detailMessageBg;

    /**
     * k线的标题部分
     */
    public static Drawable drawable_Titlebg_Kline;

    /**
     * 分时的标题部分
     */
    public static Drawable drawable_Titlebg_Minute;

    /**
     * k线的按钮部分背景
     */
    public static Drawable drawable_Buttonbg_Kline;

    /**
     * APP广播接收通知id
     */
    public static int arg0;

    public static int arg1;

    public static int arg2;

    public static int arg3;

    /**
     * Only TIME_HEART states its unit (seconds); it is separate from sWarnHeartTime, which
     * defaults to 45.
     */
    public static int TIME_HEART = 30;  // 心跳包间隔 单位：秒
    public static int TIME_MAIN_MENU = 60;
    public static int TIME_BROWSER = 80;
    public static int TIME_STOCK_MINE = 10;
    public static int TIME_STOCK_DEFAULT = 10;
    public static int TIME_MINUTE = 2;
    public static int TIME_KLINE = 2;
    public static int TIME_RANK = 2;
    public static int TIME_SALE = 1;

    /**
     * Rectangles start null and must be assigned before drawing code reads their bounds.
     */
    public static Rectangle rec_Alert = null;

    public static Rectangle recTable = null;

    /**
     * 列表起点
     */
    public static int beginY = 0;

    /**
     * 系统底部模块高度
     */
    public static int systemBottomH = 0;

    /**
     * 市场标题高度
     */
    public static int titlebarH = 0;

    /**
     * 分时的状态信息图
     */
    public static Rectangle recMinuteWords_Big = null;

    /**
     * 分时图，区域外围
     */
    public static Rectangle recMinuteBrowser = null;

    /**
     * K线图区域
     */
    public static Rectangle recKline = null;

    /**
     * 日Ｋ曲线图的刻度区
     */
    public static Rectangle recKlineBrowser = null;

    public static Rectangle rec_subMenu01 = null;

    /**
     * Unlike the other rectangles, this one is created eagerly, so it is never null at startup.
     */
    public static Rectangle rec_btn2 = new Rectangle(0, 0, 110, 30);

    /**
     * 底部按钮高度
     */
    public static int BottomButton_H = 0;

    /**
     * 首行标题高度
     */
    public static int Title_H = 0;
    /**
     * 两级菜单头部行高
     */
    public static int TableHead_H = 0;
    /**
     * 表格单元行高
     */
    public static int TableCell_H = 0;
    
    /**
     * Only gameFontHeight has a nonzero default (20); the other font sizes below stay 0 until
     * measured and assigned.
     */
    public static int gameFontHeight = 20;
    public static int gameFontHeight14 = 0;
    public static int gameFontHeight16 = 0;
    public static int subMenuFontWidth = 0;
    public static int kSubMenuFontWidth = 0;
    public static int titleFontWidth = 0;
    public static int stockPondFontBig = 0;
    public static int stockPondFontSmall = 0;
    public static int stockPondFontNormal = 0;
    public static int stockPondFontMini = 0;
    public static int gameFontHuge = 0;
    
    /**
     * 两级菜单背景
     */
    public static Bitmap SubMenu_Bg = null;
    /**
     * 市场界面背景
     */
    public static Bitmap MainMenuBg_Down = null;
    /**
     * 子菜单界面背景
     */
    public static Bitmap SubMenuBg_Down = null;
    /**
     * 资金流向背景
     */
    public static Bitmap MainMenuBg_Down2 = null;
    /**
     * 资金流向
     */
    public static Bitmap zjlx_Bg = null;
    /**
     * 资金流向
     */
    public static Bitmap zjlx_Bg2 = null;

    /**
     * Both menu bitmap arrays are null until loaded, so their length cannot be read before that.
     */
    public static Bitmap[] Menu_Up = null;
    public static Bitmap[] Menu_Down = null;

    /**
     * k线图buy按钮
     */
    public static Bitmap img_bPoint = null;
    /**
     * k线图sell按钮
     */
    public static Bitmap img_sPoint = null;

    /**
     * k线图地雷标及跌
     */
    public static Bitmap img_Landmine = null;

    public static Bitmap img_downArrow = null;

    public static Bitmap img_bxm_bg = null;

    public static Bitmap img_leftArrow = null;

    public static Bitmap img_menuBg = null;

    public static Bitmap img_menuBg_down = null;

    public static Bitmap img_kline_operate = null;


	/**
	 * These key strings are not final, so a reassignment changes them for every later reader.
	 */
	public static String SPDBMARKET = "SPDBMARKET";
	public static String BOOKMARKET = "BOOKMARKET";

    /**
     * 组股票行情代码
     */
    public static Vector<StockVo> stockVos = new Vector<StockVo>();
    /**
     * Like stockVos, these lists are synchronized per call but are shared by all callers.
     */
    public static Vector<StockVo> stockVosp = new Vector<StockVo>();
    public static Vector<StockVo> stockVosx = new Vector<StockVo>();
    public static Vector<StockVo> stockVoall = new Vector<StockVo>();

    public static int point = 0;

    public static long dataTime = 0; 
    
    public static int dataLength = 0;

    /**
     * Defaults to 20.
     */
    public static int Table_Number = 20;
    /**
     * 是否显示ComboBox弹出菜单
     */
    public static boolean isSwitcherShown = false;

    /**
     * 稍后股票，也做热键
     */
    public static byte[] StockLater_HotKeyId = null;

    /**
     * 热键标题
     */
    public static String[] StockMine_HotKeyTitle = null;

    /**
     * 热键是否选中
     */
    public static boolean[] StockMine_isHotkeyChecked = null;

    /**
     * 热键的Id
     */
    public static byte[] StockMine_HotKeyId = null;

    /**
     * 是否是自选股页面升级时的点击事件
     */
    public static int hasShownFirstWarn = 0;

    /**
     * 是否是首次进入K线
     */
    public static boolean isFirstEntryKline = false;

    /**
     * 是否是首次进货资盘
     */
    public static boolean isFirstEntryMoneyCabinet = false;

    /**
     * 是否是自选股页面在后台情况下升级时的点击事件
     */
    public static int hasShownStockPondWarn = 0;

    /**
     * 是否是分时页面
     */
    public static boolean isShownWarnInMin = false;

    /**
     * 是否是F10页面
     */
    public static int isTableF10 = 0;
    
    /**
     * 自选股个数
     */
    public static int MineStockSum = 0;
    
    /**
     * F10,fund,guan，标志，判断查询数据新股，上市日期，发行价，发行量，机构，基金；
     */
    public static int sMineStockInfoFlag = 1;

    /**
     * 5:  6:沪港通香港， 7:深港通 香港 8：证券  0:证券  20：沪港通ggt  21: 深港通  ggt
     */
    public static String businessType = null;

    /**
     * 一级页面大广告是否被强制关闭
     */
    private static boolean MainAdvBigForceClose = false;

    /**
     * 上次交易时间
     */
    public static long tradeoldTime = 0;

    /**
     * 彩票 联调用
     */
    public static boolean mIsGoToLottery = false;

    /**
     * 云板块信息
     */
    public static boolean mIsGotoCloud = false;

    /**
     * 云板块：跳到首页路径
     */
    public static String CloudAddr = "";
    
    /**
     * 用户资料信息时间
     */
    public static long fundsJsonTime = 0;
    
    
    /** 再次弹出弹出广告 */
    public static boolean againAdv = true;
    /**
     * Both day strings start empty rather than null.
     */
    public static String sUpdateDay = "";
    public static String sSpreadsDay = "";
    
    /**自选页面是否需要刷新*/
    public static boolean isMarketListNeedRefresh = false;


    public static int onlineStatus = 0;
    public static boolean isUpdate = false;
    public static boolean isClickSync = false;
    /**
     * Defaults to the string "9999" until assigned.
     */
    public static  String zone = "9999";
    public static boolean isRegist = false;
    /**
     * A plain HashMap with no synchronization; concurrent put and get from different threads need
     * outside locking.
     */
    public static HashMap<String,Integer> marketDate = new HashMap<String, Integer>();
     public static int currentitem = 0;
     /**
      * Defaults to the literal title shown; it is reassigned like any other public field.
      */
     public static String title_zx = "贵金属";
     public static int isFirstVecnumber = 0;

	
	public static int MK_Height = 0;
	
	public static int popUpWin_Height;



    /**
     * A separate list from marketSymbolList; filling one does not affect the other.
     */
    public static ArrayList<Integer> marketSigns = new ArrayList<Integer>();

	/** 当前后台接口登录状态，true为已登录 */
	
	public static boolean isLogined() {
	    // Returns the private flag that only setLoginState changes.
	    return sLogined;
	}
	
	/**
	 * 登录状态设置，true为已登录 
	 * @param login
	 */
	public static void setLoginState(boolean login) {
	    // The log line runs only while the state is still logged out, before the assignment, so
	    // any call made while logged out is logged (even false to false), but a logout from the
	    // logged-in state is not.
	    if(!sLogined) Logger.log(">>> set LoginState " + login);
	    sLogined = login;
	}

	/**
	 * After this, the next getHttpKey returns 0 and skips the invalidation request, because its
	 * key checks see 0.
	 */
	public static void resetHttpKey(){
		httpKey = 0;
		httpKeyValidateTime = 0;
        sSettingPublish = false;
	}
    
    /**
     * @return the httpKey
     */
    public static long getHttpKey() {
    	// A zero key clears the timer; a nonzero key with no timer starts one now, so the first
    	// read after a new key counts as fresh.
    	if(httpKey == 0){
    		httpKeyValidateTime = 0;
    	} else {
    		if(httpKeyValidateTime == 0) httpKeyValidateTime = System.currentTimeMillis();
    	}
    	// Example: with validateTime 600000, a read 700000 ms after the previous one exceeds the
    	// limit and passes 10L; a read 300000 ms later passes validateTime instead.
    	if(httpKey != 0)
		{
    		if(System.currentTimeMillis() - httpKeyValidateTime > validateTime){
    			BootstrapManager.getInstance().sessionInValidateRequest(10L);
    		} else {
    			BootstrapManager.getInstance().sessionInValidateRequest(validateTime);
    		}
    		// Refreshing the timestamp after the check makes each read restart the window, so the
    		// test measures time since the last read, not the key's age.
    		httpKeyValidateTime = System.currentTimeMillis();
		}
        return httpKey;
    }

	
	public static boolean isMainLargeAdForceClosed(){
		// Returns the private flag, which starts false.
		return MainAdvBigForceClose;
	}

}
