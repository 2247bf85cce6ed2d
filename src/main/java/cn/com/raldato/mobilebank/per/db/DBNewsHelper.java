/*
 * Creates the push-news table, keyed by INFO_ID, when the database file is first created.
 * onUpgrade only logs, so a version increase leaves the existing schema unchanged.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

public class DBNewsHelper extends SQLiteOpenHelper {

	private static String TAG = "DBNewsHelper";

	public DBNewsHelper(Context context, String name) {
		// This constructor passes AppConfig.dbVersion while the other passes newsDbVersion; both
		// are 1 now, and changing only one makes the two constructors expect different versions.
		super(context, name, null, AppConfig.dbVersion);
	}

	public DBNewsHelper(String dbName) {
		super(null, dbName, null, AppConfig.newsDbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger2.warn("onUpgrade", "数据库创建");
		this.initNewsDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger2.warn("onUpgrade", "数据库版本更新");
	}

	private void initNewsDatabase(SQLiteDatabase db) {
		String sql;
		//推送新闻消息
		sql = "CREATE TABLE IF NOT EXISTS " + DBConstans.TABLE_PUSH_NEWS + "(" + DBConstans.INFO_ID + " TEXT PRIMARY KEY,"
				+ DBConstans.INFO_TITLE + " TEXT," + DBConstans.INFO_TYPE + " TEXT," + DBConstans.BIG_IMG
				+ " TEXT," + DBConstans.BEGIN_DATE + " TEXT," + DBConstans.END_DATE + " TEXT," + DBConstans.ADD_URL
				+ " TEXT," + DBConstans.INFO_TEXT + " TEXT," + DBConstans.CUST_NO + " TEXT,"
				+ DBConstans.IS_READ + " TEXT," + DBConstans.IS_SENSITIVE + " TEXT," + DBConstans.IS_LOCALIZED + " TEXT,"
				+ DBConstans.RECEIVE_TIME + " TEXT)";
		db.execSQL(sql);
	}

}
