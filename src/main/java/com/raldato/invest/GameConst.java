/*
 * Collects the app's shared constants as interface fields, which Java makes public, static and
 * final, so classes read them directly or by implementing the interface. They cover screen ids,
 * K-line indicator ids with display names and per-indicator keys, Bundle and preference key
 * strings, broadcast action strings and numeric command ids. A string key only works when the code
 * that writes a value and the code that reads it use the same text, so editing one changes every
 * place that relies on it.
 */
package com.raldato.invest;

/**
 * 常量声明类
 */
public interface GameConst {

	/**
	 * Takes 0 among the *8089 values, with WARN_SERVICE8089 = 1, MARKET_WIDGET_8089 = 2 and
	 * NET_RECONNECT_8089 = 3, so all four are distinct.
	 */
	int INIT8089 = 0;

	/** 屏幕编号 */
	int SCREEN_LOGIN = 100; /**登录*/
	int SCREEN_SEARCH = 200;/** 搜索*/
	int SCREEN_SUB_MENU = 103; /** 二级菜单*/
	int SCREEN_MAINMENU = 1000;/** 主菜单*/
	int ICBC_SCREEN_MINESTOCK = 1001;/** 我的自选*/
	int SCREEN_MINE_STOCK_LIST = 1100;/** 我的自选*/
	int SCREEN_LATER_STOCK_LIST = 1110;
	int SCREEN_KLINE = 2100;/** k线*/
	int SCREEN_MINUTE = 2000; /**分时*/
	int SCREEN_RANKING = 20000; 		/** 行情列表*/
	int SCREEN_STOCK_CHART_KLINE = 2106; 		/** 日K线*/
	int SCREEN_VERSION = 2619;			// 版本信息
	int SCREEN_ICBCLOGIN = 2620;
	int SCREEN_NEWS_MENU = 2621;
	int SCREEN_MARKET_INDEX = 20101;		/** 行情大盘*/
	String BUNDLE_KEY_INDEX_TYPE = "index_type";
	String BUNDLE_GALLARY_FLAG = "gallry";
	String BUNDLE_JC_STATUS = "BUNDLE_JC_STATUS";
	/**
	 * The plain indicator ids here and in the block from KLINE_SUPL on cover 1 to 8 and 12 to 24
	 * with no repeats; a new one needs a free value such as 9, 10 or 11 so lookups by id stay
	 * unambiguous.
	 */
	int KLINE_KIND_BOLL = 2;
	int KLINE_ASI = 22;
	int KLINE_ZLJC = 20;
	int KLINE_DPO = 23;
	/**
	 * The 100 to 102 range keeps the INDEX ids for MA, EMA and BOLL apart from the plain indicator
	 * ids, which all stay below 25.
	 */
	int KLINE_INDEX_MA = 100;
	
	int KLINE_INDEX_EMA = 101;
	
	int KLINE_INDEX_BOLL = 102;
	int KLINE_KDJ = 5;
	int KLINE_MACD = 6;
	int KLINE_RSI = 7;
	int KLINE_WR = 8;
	int KLINE_CCI = 3;
	int KLINE_DMA = 4;
	int KLINE_BIAS = 1;
	/**
	 * Each of these key strings equals its own constant's name; OBV_MESSAGE_DATE further down
	 * belongs to the same set.
	 */
	String ASI_MESSAGE_DATE = "ASI_MESSAGE_DATE";
	String ARBR_MESSAGE_DATE = "ARBR_MESSAGE_DATE";
	String ZLJC_MESSAGE_DATE = "ZLJC_MESSAGE_DATE";
	String DPO_MESSAGE_DATE = "DPO_MESSAGE_DATE";
	String BOLL_MESSAGE_DATE = "BOLL_MESSAGE_DATE";
	String KDJ_MESSAGE_DATE = "KDJ_MESSAGE_DATE";
	String MACD_MESSAGE_DATE = "MACD_MESSAGE_DATE";
	String RSI_MESSAGE_DATE = "RSI_MESSAGE_DATE";
	String WR_MESSAGE_DATE = "WR_MESSAGE_DATE";
	String BIAS_MESSAGE_DATE = "BIAS_MESSAGE_DATE";
	String CCI_MESSAGE_DATE = "CCI_MESSAGE_DATE";
	String CR_MESSAGE_DATE = "CR_MESSAGE_DATE";
	String DMA_MESSAGE_DATE = "DMA_MESSAGE_DATE";
	String DMI_MESSAGE_DATE = "DMI_MESSAGE_DATE";
	String VOL_MESSAGE_DATE = "VOL_MESSAGE_DATE";
	String PSY_MESSAGE_DATE = "PSY_MESSAGE_DATE";
	String VR_MESSAGE_DATE = "VR_MESSAGE_DATE";
	
	
	
	/**
	 * Display names paired with the ids above; KLINE_STR_WR is the only one whose text, W&R,
	 * differs from its constant's suffix.
	 */
	String KLINE_STR_BIAS = "BIAS";
	String KLINE_STR_BOLL = "BOLL";
	String KLINE_STR_CCI = "CCI";
	String KLINE_STR_DMA = "DMA";
	String KLINE_STR_KDJ = "KDJ";
	String KLINE_STR_MACD = "MACD";
	String KLINE_STR_RSI = "RSI";
	String KLINE_STR_WR = "W&R";
	String KLINE_STR_VOL = "VOL";
	String KLINE_STR_MA = "MA";
	String KLINE_STR_EMA = "EMA";
	String KLINE_STR_PSY ="PSY";
	String KLINE_STR_VR ="VR";
	String KLINE_STR_DPO = "DPO";
	String KLINE_STR_DMI = "DMI";
	String KLINE_STR_ASI ="ASI";
	String KLINE_STR_ARBR = "ARBR";
	String KLINE_STR_CR = "CR";
	String KLINE_STR_ZLJC= "ZLJC";
	String KLINE_STR_OBV = "OBV";
	
	int KIND_SUM = 6;

	String OBV_MESSAGE_DATE = "OBV_MESSAGE_DATE";

	String MENU_DATA = "menu_data";
	int KLINE_SUPL = 12;
	int KLINE_BS = 13;
	int KLINE_ARBR = 14;
	int KLINE_CR = 15;
	int KLINE_DMI = 16;
	int KLINE_PSY = 17;
	int KLINE_VOL = 18;
	int KLINE_OBV = 19;
	int KLINE_EMA = 21;
	int KLINE_VR = 24;
	
	/** 常用功能*/
	String PROKIND = "proKind";
	String IS_FIRST_IN_HOME = "IS_FIRST_IN_HOME";
	String IS_FIRST_IN_MINUTE = "IS_FIRST_IN_MINUTE";
	String FIRST_WARN = "FIRST_WARN";
	String IS_FIRST_IN_MXFA = "IS_FIRST_IN_MXFA";
	
	/** 超级2层图片*/
	String isFirstOri = "isFirstOri";
	String isFirstVec = "isFirstVec";


	/** K线的显示常量*/
	String SIGN_EN_MAOHAO = ":";
	String SIGN_BOZHEHAO = "-";
	String DIVIDER_SIGN_DIANHAO = ".";

	String KLINE_ZHOUQI = "kline_zhouqi";
	/** K线的常量*/
	String TIME_KLINE = "TIME_KLINE";
	String TIME_RANK = "TIME_RANK";
	String TIME_MINUTE = "TIME_MINUTE";
	String TIME_STOCK_MINE = "TIME_STOCK_MINE";
	String GO_KLINE="go_kline";

	/** 常用功能*/
	String IS_FROM_MESS = "isfromMess";

	/** 保存的自选股*/
	String STOCKPOND_ID = "STOCKPOND_ID";

	/** 广播 Action */
	String ACTION_CHANGE_COLOR_STYLE = "com.icbc.invest.CHANGE_COLOR_STYLE";
	String ACTION_MENU_DOWNLOADED = "com.icbc.invest.MENU_DOWNLOADED";
	String ACTION_SPREADS_COMPLETED = "com.icbc.invest.SPREADS_COMPLETED";
	String ACTION_TRADEMENU_DOWNLOADED = "com.icbc.invest.TRADE_MENU_DOWNLOADED";
	String ACTION_LOGIN_FREESYNIC_SUCCESS = "com.icbc.invest.LOGINANDFREESYNIC_COMPLETED";
	String ACTION_WIDGET_ADDZIXUAN_CLICK = "com.icbc.invest.WIDGET_ADDZIXUAN_CLICK";
	String ACTION_WIDGET_REFRESH_CLICK = "com.icbc.invest.WIDGET_REFRESH_CLICK";
	String ACTION_WIDGET_REFRESH_DATA = "com.icbc.invest.WIDGET_REFRESH_DATA";
	String ACTION_WIDGET_ITEM_CLICK = "com.icbc.invest.WIDGET_ITEM_CLICK";
	String ACTION_WIDGET_APPICON_CLICK = "com.icbc.invest.WIDGET_APPICON_CLICK";

	/**
	 * A path beginning with a slash rather than a full address, so it must be joined to a host
	 * before it can be requested.
	 */
	String GETFREESTOCK = "/servlet/com.icbc.inbs.person.servlet.ICBCEBANKPInterfaceServlet";




	/** K线的显示常量*/
	int DIR_DOWN = 4;
	/**
	 * DIR_DOWN = 4, DIR_LEFT = 5, DIR_RIGHT = 6 and DIR_LEFTRIGHT = 2 are compared as plain ints.
	 */
	int DIR_RIGHT = 0x6;
	int DIR_LEFT = 0x5;

	
	
	int COMM_WML_PAGE = 999;
	/**
	 * Command ids mix hex and decimal; for comparison, 0x3e8 is 1000, 0xb7e is 2942, 0xb80 is 2944
	 * and 0xb93 is 2963.
	 */
	int COMM_TRADE_HEART_ID = 0x1b207;
	int STORE_COMMAND_ID = 7110;
	int COMM_KLINE_DATA = 0xb80;
	int COMM_MINUTE_DATA = 0xb7e;
	int COMM_LIVE_CONNECT = 2925;
	int COMM_CSY_EXP_LIST = 0x384;
	int COMM_INIT_DATA = 0x3e8;
	int WEB_NEWS_MENU = 974; // 消息中心
	int COMM_MABIAO = 2956;
	int MODE_ONE = 0;
	int COMM_TIME = 0xb93;
	byte MSG_LEFT = 0x4;
	byte MSG_RIGHT = 0x5;
	int DIR_LEFTRIGHT = 0x2;
	String CONNCET_SUCCESS = "CONNCET_SUCCESS";
	String STOCK_LATER = "STOCK_LATER";
	int TYPE_STOCK = 1;
	String STOCK_LATER_ = "STOCK_LATER_";
	String STOCK_FREE = "STOCK_FREE";
	String STOCK_FREE_ = "STOCK_FREE_";
	int WARN_SERVICE8089 = 1;

	int USER_ACTION_MINUTE_SWITHCVIEW = 1217;
	String RMS_NAME = "DAZHIHUI";
	String WARN_MESS_ID = "LastWarnId";
	String WARNING_ID = "WARNING_ID";
	String SHORTCUT_MENU = "SHORTCUT_MENU";

	String OPEN_ADS_PICTURE = "OPEN_ADS_PICTURE";

	String FROM_STOCK = "FROM_STOCK";
	String FROM_MAIN_INDEX = "FROM_MAIN_INDEX";

	String FROM_ZIXUAN = "FROM_ZIXUAN";
	String FROM_LOTTERY = "FROM_LOTTERY";
	/** 常量*/
	String MINESTOCK_SUM = "MINESTOCK_SUM";
	String MINE_MSG_FLAG = "MINE_MSG_FLAG";

	int MAX_MINE_STOCK_NUM = 60;
	String SHORTCUT_CHOICE = "SHORTCUT_CHOICE";
	String MARKET_TAB_INDEX = "market_tab_index";
	String NEWVERSION = "NEWVERSION";
	int MOVELINE_DELAY_TIME = 30;
	String MARKET_SIGN = "marketSign";
	String MARKET_TYPE = "marketType";
	String WARN_MINESTOCK_ID = "LastMineStockWarnId";
	int CONNECT_NOT_SUCCESS = 0x1;
	String BUNDLE_MARKET_SIGN = "market_sign";
	String WARN_PUBLIC_ID = "LastPublicWarnId";
	String BUNDLE_KEY_SCREEN_TYPE = "screenType";
	String TABLE_F10 = "TABLE_F10";
	int NET_RECONNECT_8089 = 3;
	String NEEDTIPUPDATE = "NEEDTIPUPDATE";
	String BUNDLE_KEY_SCREENID = "screenId";
	String IS_TAB_NULL = "IS_TAB_NULL";
	String GPRS_CHOICE = "GPRS_CHOICE";
	String SMSMESSAGEBOX_CHOICE = "SMSMESSAGEBOX_CHOICE";
	int STOCK_MAX_NUM_LATER = 10;
	String SERVER_CHOICE = "SERVER_CHOICE";
	String BUNDLE_OPTION_TYPE = "option_type";
	int ACTION_SAVE_WARN = 0x8;
	String REGISTER_FROM_TYPE = "REGISTER_FROM_TYPE";
	String WIFI_PROXY = "WIFI_PROXY";
	String BUNDLE_KEY_SIGN = "sign";
	int ACTION_CANCEL_WARN = 0x9;
	int MARKET_WIDGET_8089 = 0x2;

	int requestCode_for_login = 9000;
	int resultCode_for_login_SUCCESS = 9001;

	String BUNDLE_KEY_SEARCH_TYPE = "searchType";
	String MESSAGEBOX_CHOICE = "MESSAGEBOX_CHOICE";
	String BUNDLE_KEY_STOCK_VO = "stock_vo";
	int NONE_INDEX = -1;
	String BUNDLE_KEY_STOCKTYPE = "isStock";

	String WIFI_PORT = "WIFI_PORT";
	String BUNDLE_KEY_CODE = "code";

	String BUNDLE_KEY_API_TYPE = "api_type";
	String BUNDLE_KEY_NAME = "name";
	/**
	 * Scaled by MILLISECOND_TO_SECOND, NORMAL_HEART_TIME gives 30 * 1000 = 30,000.
	 */
	int NORMAL_HEART_TIME = 30;
	int MILLISECOND_TO_SECOND = 1000;
	String DEVICE_ID = "DEVICE_ID";
	String SYSTEM_ID = "SYSTEM_ID";
	
	/**
	 * The WEB_ ids fill 0x3c3 to 0x3cd (963 to 973) completely, followed by WEB_NEWS_MENU = 974,
	 * WEB_SPREADS = 975 and WEB_MARKET_MENU = 0x3d2 = 978. A new id must avoid all of these.
	 */
	int WEB_SPREADS_O1 = 0x3c3;
	int WEB_GET_FREESTOCK = 0x3c5;
	int WEB_VERSION = 0x3c4;
	int WEB_POST_FREESTOCK = 0x3c6;
	int WEB_SPREADS = 975;
	int WEB_SPREADS_G1 = 0x3c7;
	int WEB_SPREADS_G2 = 0x3c8;
	int WEB_SPREADS_G3 = 0x3c9;
	int WEB_SPREADS_G4 = 0x3ca;
	int WEB_SPREADS_W1 = 0x3cb;
	int WEB_SPREADS_W2 = 0x3cc;
	int WEB_UPLOAD_FREESTOCK = 0x3cd;
	int WEB_MARKET_MENU = 0x3d2;
	int SCREEN_WARNING_SETNEW = 8001;
	int SCREEN_WARNING_SETOLD = 8002;
	int SCREEN_CUSTOM_LEADING = 8500;
	/**
	 * 0x2710 is 10000, outside the 8001 to 8500 range of the screen ids just above.
	 */
	int SCREEN_WARNING = 0x2710;
	
	String SERIP = "SERIP";
	int SCREEN_BINARY_OPERATION_ENTRUST = 21007;
	/**
	 * As a compile-time constant it is inlined into every class that reads it, so changing it
	 * needs those classes recompiled.
	 */
	boolean tradeSocketModeSupported = true;
}
