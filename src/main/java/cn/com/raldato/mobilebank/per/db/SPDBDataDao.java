/*
 * Keeps string values under names in the SpdAllDatas table of the database that DBUtil opens, with
 * addData replacing any earlier row for the name.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.raldato.mobilebank.per.app.MBApplication;

/**
 * 通用key-value持久化 
 */
public class SPDBDataDao {
 
	public void addData(String name, String valus) {
		final SQLiteDatabase db = DBUtil.getInstance(MBApplication.context).open();
		// The name is compared with LIKE, so % and _ in it act as wildcards, and ASCII letters
		// match regardless of case.
		db.delete("SpdAllDatas", DBConstans.DATA_NAME + " like ?", new String[]{name});
		ContentValues cv = new ContentValues();
		cv.put(DBConstans.DATA_NAME, name);
		cv.put(DBConstans.DATA_VALUS, valus);
		db.insert("SpdAllDatas", null, cv);
	}

	public String getData(String name) {
		String result = "";
		Cursor cursor = DBUtil.getInstance(MBApplication.context).open().query("SpdAllDatas",
		null, DBConstans.DATA_NAME + " like ?", new String[] { name }, null, null, null);
		if (cursor != null) {
			// no stored row for this name keeps the empty result
			if (cursor.moveToNext()) {
				// When several rows match, only the first is read.
				result = cursor.getString(cursor
						.getColumnIndex(DBConstans.DATA_VALUS));
			}
			cursor.close();
		}
		return result;
	}
}
