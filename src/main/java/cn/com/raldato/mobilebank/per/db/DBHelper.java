/*
 * Creates and upgrades the database that holds the menu table and the data-dictionary table.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is below the
 * one passed in. onUpgrade drops both tables and calls onCreate again, so their rows are lost on
 * every version increase.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * 创建数据库和表
 */
public class DBHelper extends SQLiteOpenHelper {

	private static String TAG = "DBHelper";

	public DBHelper(Context context, String name) {
		// The version is read from AppConfig.dbVersion when the helper is constructed, so a later
		// change to that field affects only helpers made afterwards.
		super(context, name, null, AppConfig.dbVersion);
	}

	public DBHelper(String dbName) {
		super(null, dbName, null, AppConfig.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger2.warn("onUpgrade", "数据库创建");
		this.initDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger2.warn("onUpgrade", "数据库版本更新");

		// Only these two tables are dropped, and oldVersion and newVersion are ignored, so every
		// upgrade does the same thing.
		db.execSQL("DROP TABLE IF EXISTS " + DBConstans.TABLE_ALL_MENU);
		db.execSQL("DROP TABLE IF EXISTS " + DBConstans.TABLE_ALL_DATAS);

		this.onCreate(db);
	}

	/**
	 * IF NOT EXISTS leaves existing tables as they are. MENU_ID is the TEXT primary key, IS_SHOW
	 * and SORT are INTEGER, the other menu columns are TEXT, and the dictionary table has no key.
	 */
	private void initDatabase(SQLiteDatabase db) {
		String sql;
		// 菜单配置表
		sql = "CREATE TABLE IF NOT EXISTS " + DBConstans.TABLE_ALL_MENU + "(" + DBConstans.MENU_ID + " TEXT PRIMARY KEY," + DBConstans.STATUS + " TEXT,"
				+ DBConstans.EXPAND3 + " TEXT," + DBConstans.EXPAND2 + " TEXT," + DBConstans.MENU_URL + " TEXT," + DBConstans.EXPAND1 + " TEXT,"
				+ DBConstans.LABEL_ID + " TEXT," + DBConstans.MENU_NAME + " TEXT," + DBConstans.MENU_VIP + " TEXT," + DBConstans.IS_SHOW + " INTEGER," + DBConstans.MENU_ACCT_TYPE
				+ " TEXT," + DBConstans.UPDATE_TIME + " TEXT," + DBConstans.MENU_ICON + " TEXT," + DBConstans.IS_HOT + " TEXT," + DBConstans.MENU_SEC + " TEXT," + DBConstans.SORT
				+ " INTEGER," + DBConstans.IS_LOGIN + " TEXT," + DBConstans.SUPPORT_TYPE + " TEXT," + DBConstans.IS_IMPORTANT + " TEXT)";
		db.execSQL(sql);

		// 数据字典数据表
		sql = "CREATE TABLE IF NOT EXISTS " + DBConstans.TABLE_ALL_DATAS + "(" + DBConstans.DATA_NAME + " TEXT," + DBConstans.DATA_VALUS + " TEXT)";
		db.execSQL(sql);

	}

}
