package cn.com.raldato.mobilebank.per.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 推送消息数据库（SPDBankNews.db）访问入口
 */
public class DBNewsUtil {

	private static DBNewsUtil instance;
	private final DBNewsHelper helper;

	private DBNewsUtil(Context context) {
		helper = new DBNewsHelper(context.getApplicationContext(), DBConstans.DB_NEWS_NAME);
	}

	public static synchronized DBNewsUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DBNewsUtil(context);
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
