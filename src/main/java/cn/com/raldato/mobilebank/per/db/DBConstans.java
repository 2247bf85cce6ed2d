/*
 * Collects the names shared by the database code: two database file names, table names, and the
 * column names that DBHelper and DBNewsHelper put into their CREATE TABLE statements. BannerDao
 * reads TABLE_BANNER from here.
 */
package cn.com.raldato.mobilebank.per.db;

/**
 * 数据库常量、字段 ...
 *
 */
public class DBConstans {

	// --主数据库
	public final static String DB_NAME = "SPDBank.db";
	public final static String DB_NEWS_NAME = "SPDBankNews.db";
	// --表名
	public final static String TABLE_ALL_DATAS = "SpdAllDatas";
	public final static String TABLE_ALL_MENU = "SpdAllMenu";

	public final static String TABLE__MENU_VERSION = "SpdMenuVersion";
	public final static String TABLE_PUSH_NEWS = "SpdbPushNews";
	public final static String TABLE_BANNER = "SpdBannerForE";
	// --表字段
	public static String MENU_ID = "MENU_ID";// 菜单ID
	public static String STATUS = "STATUS";
	public static String EXPAND3 = "EXPAND3";
	public static String EXPAND2 = "EXPAND2";
	public static String MENU_URL = "MENU_URL";
	public static String EXPAND1 = "EXPAND1";
	public static String LABEL_ID = "LABEL_ID";
	public static String MENU_NAME = "MENU_NAME";
	public static String MENU_VIP = "MENU_VIP";
	public static String IS_SHOW = "IS_SHOW";
	public static String MENU_ACCT_TYPE = "MENU_ACCT_TYPE";
	public static String UPDATE_TIME = "UPDATE_TIME";
	public static String MENU_ICON = "MENU_ICON";
	public static String IS_HOT = "IS_HOT";
	public static String MENU_SEC = "MENU_SEC";
	public static String IS_IMPORTANT = "IS_IMPORTANT";
	public static String SORT = "SORT";
	public static String IS_LOGIN = "IS_LOGIN";
	public static String SUPPORT_TYPE = "SUPPORT_TYPE";
	/** 数据字典 */
	public static String DATA_NAME = "DATA_NAME";
	/**
	 * Together with DATA_NAME, these are the only two columns of TABLE_ALL_DATAS; neither is a
	 * key, so the same name can be stored more than once.
	 */
	public static String DATA_VALUS = "DATA_VALUS";

	/**
	 * Columns of TABLE_PUSH_NEWS; INFO_ID is its primary key, and every column is created as TEXT,
	 * dates and flags included.
	 */
	public final static String INFO_ID = "info_id";
	public final static String INFO_TITLE = "info_title";
	public final static String INFO_TYPE = "info_type";
	public final static String BIG_IMG = "big_img";
	public final static String BEGIN_DATE = "begin_date";
	public final static String END_DATE = "end_date";
	public final static String ADD_URL = "add_url";
	public final static String INFO_TEXT = "info_text";
	public final static String CUST_NO = "cust_no";
	public final static String IS_READ = "is_read";
	public final static String IS_SENSITIVE = "is_sensitive";
	public final static String IS_LOCALIZED = "is_localized";
	public final static String RECEIVE_TIME = "receive_time";

	/** 查询缓存 */
	public final static String TABLE_NAME_WEB_CACHE = "WebCash";
}
