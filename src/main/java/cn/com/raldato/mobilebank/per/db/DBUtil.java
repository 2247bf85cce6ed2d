package cn.com.raldato.mobilebank.per.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 主数据库（SPDBank.db）访问入口
 */
public class DBUtil {

	private static DBUtil instance;
	private final DBHelper helper;

	private DBUtil(Context context) {
		helper = new DBHelper(context.getApplicationContext(), DBConstans.DB_NAME);
	}

	public static synchronized DBUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DBUtil(context);
		}
		return instance;
	}

	public SQLiteDatabase open() {
		return helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
