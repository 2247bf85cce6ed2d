/*
 * Stores app data in one SQLite database reached through a single shared instance. It holds three
 * tables: a key/value table, a table of price-alert settings for each stock keyed by stock code,
 * and a lottery table queried by game type. The key/value table takes scalars, byte blobs, and
 * string or boolean arrays encoded as delimited text. Each public data method opens the database
 * through the private getReadableDatabase or getWritableDatabase wrappers, which raise an open
 * counter, and lowers the counter again before returning. close() acts only when that counter is
 * zero. The data methods are synchronized on the instance, so calls from different threads run one
 * at a time.
 */
package com.raldato.invest.rms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.raldato.invest.BaseThread;
import com.raldato.invest.util.Logger;

import java.util.Vector;

public class RmsAdapter {
	private Context mContext;
	private DatabaseHelper mDbHelper;
	/**
	 * Handle from the most recent open, kept in a field so close() can release it.
	 */
	private SQLiteDatabase db;
	/**
	 * Cursor shared by the key/value getters, queryAll and lotteryExist, so close() can release
	 * it; the warning-table queries use a local cursor instead.
	 */
	private Cursor cursor;
	/**
	 * Open counter: each private open wrapper adds one and each public data method subtracts one
	 * on every return path, so a finished call leaves it where it started.
	 */
	private int index = 0;

	public static final String LOTTERY_TABLE = "lottery";
	public static final String GAMETYPE = "gametype";
	public static final String PLAYTYPE = "playtype";
	public static final String AMOUNT = "amount";
	public static final String NUMBER = "number";
	public static final String LOTTERY_ID = "_id";

	/**
	 * Key/value table; put and the typed getters all match rows on the key column.
	 */
	private static final String TABLE_NAME = "dzh_table";
	public static final String FIELD_id = "_id";
	public static final String FIELD_TEXT = "key";
	public static final String FIELD_TEXT2 = "data";

	// 自选股票警告字段设置
	public static final String WARNING_TABLE_NAME = "warning_table";// 数据库表名
	private static final String WARNING_ID = "_id";
	private static final String MARKET_SIGN = "market_sign";
	private static final String STOCK_NAME = "stock_name";
	public static final String STOCK_CODE = "stock_code";
	public static final String HIGHER_THAN = "higher_than";
	public static final String LOWER_THAN = "lower_than";
	public static final String DAY_OR = "day_or";
	public static final String DAY_DROP = "day_drop";
	private static final String IS_ALWAYS = "is_always";
	private static final String SERVER_DIGIT = "server_digit";

	private static final String DATABASE_NAME = "DAZHIHUI";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The data column is declared text, so SQLite's text affinity stores ints and longs from put
	 * in text form, and getInt and getLong convert them back when read.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME
			+ " (" + FIELD_id + " integer primary key autoincrement, "
			+ FIELD_TEXT + " text not null, " + FIELD_TEXT2 + " text not null);";

	/**
	 * Only market sign, stock name and stock code are NOT NULL; the threshold and flag columns may
	 * be left empty.
	 */
	private static final String CREATE_WARNING_TABLE = "create table "
			+ WARNING_TABLE_NAME + " (" + WARNING_ID
			+ " integer primary key autoincrement, " + MARKET_SIGN
			+ " text not null, " + STOCK_NAME + " text not null, " + STOCK_CODE
			+ " text not null, " + HIGHER_THAN + " text, " + LOWER_THAN
			+ " text, " + DAY_OR + " text, " + DAY_DROP + " text, "
			+ SERVER_DIGIT + " text, " + IS_ALWAYS + " text" + ");";

	private static final String CREATE_LOTTERY_TABLE = "create table "
			+ LOTTERY_TABLE + " (" + LOTTERY_ID
			+ " integer primary key autoincrement, " + GAMETYPE + " text, "
			+ PLAYTYPE + " text, " + AMOUNT + " text, " + NUMBER + " text" + ");";

	/**
	 * Created lazily by either get overload; the first call's context is the one the helper keeps.
	 */
	private static RmsAdapter _instance;

	private RmsAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DatabaseHelper(mContext);
	}

	/**
	 * Uses the context held by BaseThread, so that must already be set up when this overload
	 * creates the instance.
	 */
	public static synchronized RmsAdapter get() {
		if (_instance == null) {
			_instance = new RmsAdapter(BaseThread.getInstance().getContext());
		}
		return _instance;
	}

	/**
	 * The context is used only on the first call; later calls get the existing instance whatever
	 * context they pass.
	 */
	public static synchronized RmsAdapter get(Context context) {
		if (_instance == null) {
			_instance = new RmsAdapter(context);
		}
		return _instance;
	}

	/**
	 * 将需要自选股警告的股票存入自选股股票警告库
	 */
	public synchronized boolean insertWarning(String marketSign,
			String stockName, String stockCode, String higherThan,
			String lowerThan, String dayOr, String dayDrop, String isAlways,
			String serverDigitValue) {
		// Null arguments are left out of the row, so a null market sign, stock name or stock code
		// breaks a NOT NULL column and the insert returns false.
		this.db = getWritableDatabase();
		ContentValues values = new ContentValues();
		if (marketSign != null) {
			values.put(MARKET_SIGN, marketSign);
		}
		if (stockName != null) {
			values.put(STOCK_NAME, stockName);
		}
		if (stockCode != null) {
			values.put(STOCK_CODE, stockCode);
		}
		if (higherThan != null) {
			values.put(HIGHER_THAN, higherThan);
		}
		if (lowerThan != null) {
			values.put(LOWER_THAN, lowerThan);
		}
		if (dayOr != null) {
			values.put(DAY_OR, dayOr);
		}
		if (dayDrop != null) {
			values.put(DAY_DROP, dayDrop);
		}
		// These two fields are skipped when null or empty; the fields above are skipped only when
		// null, so an empty string is stored for them.
		if (!TextUtils.isEmpty(isAlways)) {
			values.put(IS_ALWAYS, isAlways);
		}
		if (!TextUtils.isEmpty(serverDigitValue)) {
			values.put(SERVER_DIGIT, serverDigitValue);
		}
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		boolean result = db.insert(WARNING_TABLE_NAME, null, values) != -1;
		index--;
		return result;
	}

	public synchronized boolean deleteWarningByCode(String stockcode) {
		this.db = getWritableDatabase();
		// Removes every alert row with this code and reports whether at least one went.
		int count = db.delete(WARNING_TABLE_NAME, STOCK_CODE + "=?",
				new String[] { stockcode });
		index--;
		return count > 0;
	}

	public synchronized boolean deleteWarningAll() {
		this.db = getWritableDatabase();
		int count = db.delete(WARNING_TABLE_NAME, null, null);
		index--;
		return count > 0;
	}

	/**
	 * Changes every alert whose stock code matches and never inserts, so it returns false when no
	 * alert has that code yet.
	 */
	public synchronized boolean updateWarning(String marketSign,
			String stockName, String stockCode, String higherThan,
			String lowerThan, String dayOr, String dayDrop, String isAlways,
			String serverDigitValue) {
		this.db = getWritableDatabase();
		// Only non-null fields are written; columns for null arguments keep their stored values.
		ContentValues values = new ContentValues();
		if (marketSign != null) {
			values.put(MARKET_SIGN, marketSign);
		}
		if (stockName != null) {
			values.put(STOCK_NAME, stockName);
		}
		if (stockCode != null) {
			values.put(STOCK_CODE, stockCode);
		}
		if (higherThan != null) {
			values.put(HIGHER_THAN, higherThan);
		}
		if (lowerThan != null) {
			values.put(LOWER_THAN, lowerThan);
		}
		if (dayOr != null) {
			values.put(DAY_OR, dayOr);
		}
		if (dayDrop != null) {
			values.put(DAY_DROP, dayDrop);
		}
		if (!TextUtils.isEmpty(isAlways)) {
			values.put(IS_ALWAYS, isAlways);
		}
		if (!TextUtils.isEmpty(serverDigitValue)) {
			values.put(SERVER_DIGIT, serverDigitValue);
		}
		boolean result = db.update(WARNING_TABLE_NAME, values, STOCK_CODE
				+ "=?", new String[] { stockCode }) > 0;
		index--;
		return result;
	}

	public synchronized String queryNameByCode(String stockCode) {
		this.db = getReadableDatabase();
		String name = null;

		Cursor cursor = db.query(WARNING_TABLE_NAME, null, STOCK_CODE + "=?",
				new String[] { stockCode }, null, null, null);
		// From before-first, moveToNext lands on the first matching row, so the name comes from
		// the first alert with this code; null when there is none.
		if (cursor != null && cursor.moveToNext() && cursor.getCount() > 0) {
			name = cursor.getString(cursor.getColumnIndex(STOCK_NAME));
			cursor.close();
			index--;
			return name;
		}
		if (cursor != null) {
			cursor.close();
		}
		index--;
		return null;
	}

	public synchronized boolean isWarningExist(String stockCode) {
		this.db = getReadableDatabase();
		Cursor cursor = db.query(WARNING_TABLE_NAME, null, STOCK_CODE + "=?",
				new String[] { stockCode }, null, null, null);
		// Checks only the row count; no column is read.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			index--;
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		index--;
		return false;
	}

	public synchronized void put(String key, byte[] value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, value);
		// Update-then-insert upsert: for example, put("K","a") on a fresh table updates 0 rows and
		// inserts, then put("K","b") updates that row. The key column is not unique, so the update
		// touches every row with the key.
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	public synchronized void put(String key, int value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, value);
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	public synchronized void put(String key, long value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, value);
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	public synchronized void put(String key, String value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, value);
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	/**
	 * Joins the elements with '|' and ends with '$'. For example, {"a","b"} becomes "a|b$". An
	 * empty array stores "", which getStringArray turns into null through its caught exception.
	 */
	public synchronized void put(String key, String[] value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			str.append(value[i]);
			if (i == value.length - 1) {
				str.append("$");
			} else {
				str.append("|");
			}
		}
		String temp = str.toString();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, temp);
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	/**
	 * Encodes the same way as the String[] overload, for example {true,false} becomes
	 * "true|false$".
	 */
	public synchronized void put(String key, boolean[] value) {
		this.db = getWritableDatabase();
		ContentValues newValue = new ContentValues();
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			str.append(value[i]);
			if (i == value.length - 1) {
				str.append("$");
			} else {
				str.append("|");
			}
		}
		String temp = str.toString();
		String[] keyIndex = { key };
		newValue.put(FIELD_TEXT, key);
		newValue.put(FIELD_TEXT2, temp);
		if (db.update(TABLE_NAME, newValue, FIELD_TEXT + " = ?", keyIndex) == 0) {
			db.insert(TABLE_NAME, null, newValue);
		}
		index--;
	}

	/**
	 * Returns null when the key is absent or when a step throws; the exception is only logged.
	 */
	public synchronized String getString(String field) {
		String value = null;
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dexValue = cursor.getColumnIndex(FIELD_TEXT2);
			// The count check right after covers the no-row case, where the read from the current
			// position is skipped.
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return null;
			}
			value = cursor.getString(dexValue);
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		close();
		index--;
		return value;
	}

	/**
	 * A missing key gives 0.
	 */
	public int getInt(String str) {
		return getInt(str, 0);
	}

	/**
	 * The second argument is the default returned when the key is absent or the read throws;
	 * otherwise it is replaced by the stored value.
	 */
	public synchronized int getInt(String field, int dexValue) {
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dex = cursor.getColumnIndex(FIELD_TEXT2);
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return dexValue;
			}
			dexValue = cursor.getInt(dex);
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		index--;
		return dexValue;
	}

	/**
	 * A missing key gives 0, the starting value of the result.
	 */
	public synchronized long getLong(String field) {
		long dexValue = 0;
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dex = cursor.getColumnIndex(FIELD_TEXT2);
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return dexValue;
			}
			dexValue = cursor.getLong(dex);
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		index--;
		return dexValue;
	}

	/**
	 * Reads the blob that put(String, byte[]) stored; null when the key is absent.
	 */
	public synchronized byte[] getByteArray(String field) {
		byte[] dexValue = null;
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dex = cursor.getColumnIndex(FIELD_TEXT2);
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return null;
			}
			dexValue = cursor.getBlob(dex);
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		index--;
		return dexValue;
	}

	public synchronized String[] getStringArray(String field) {
		String[] dexValue = null;
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dex = cursor.getColumnIndex(FIELD_TEXT2);
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return null;
			}
			String lo = cursor.getString(dex);
			Vector vec = new Vector();
			StringBuffer str = new StringBuffer();
			int num = 0;
			// Scans up to the first '$', ending a piece at each '|'. For example, "a|b$" gives
			// ["a","b"]. Elements must not contain '|' or '$', or they come back split or cut
			// short. Text with no '$' runs past its end; the exception is caught and null is
			// returned.
			while (lo.charAt(num) != '$') {
				if (lo.charAt(num) == '|') {
					vec.addElement(str.toString());
					str = new StringBuffer();
				} else {
					str.append(lo.charAt(num));
				}
				num++;
			}
			// Adds the piece between the last '|' and '$', so n separators give n+1 elements.
			vec.addElement(str.toString());
			dexValue = new String[vec.size()];
			vec.toArray(dexValue);
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		index--;
		return dexValue;
	}

	public synchronized boolean[] getBoolArray(String field) {
		boolean[] dexValue = null;
		try {
			this.db = getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { FIELD_id, FIELD_TEXT,
					FIELD_TEXT2 }, FIELD_TEXT + "=?", new String[] { field },
					null, null, null);
			int dex = cursor.getColumnIndex(FIELD_TEXT2);
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				index--;
				return null;
			}
			String lo = cursor.getString(dex);
			Vector vec = new Vector();
			StringBuffer str = new StringBuffer();
			Boolean tun;
			int num = 0;
			// Uses the same split as getStringArray. Each piece equal to "true" becomes true and
			// anything else becomes false, so "true|x$" gives {true,false}.
			while (lo.charAt(num) != '$') {
				if (lo.charAt(num) == '|') {
					tun = new Boolean(str.toString().equals("true"));
					vec.addElement(tun);
					str = new StringBuffer();
				} else {
					str.append(lo.charAt(num));
				}
				num++;
			}
			tun = new Boolean(str.toString().equals("true"));
			vec.addElement(tun);
			dexValue = new boolean[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				dexValue[i] = ((Boolean) vec.elementAt(i)).booleanValue();
			}
		} catch (Exception e) {
			Logger.log(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		index--;
		return dexValue;
	}

	/**
	 * Closes the shared handle and the shared cursor only when no open is outstanding by the
	 * counter.
	 */
	public synchronized void close() {
		// A counter that went below zero is reset so the zero check below still matches.
		if (index < 0) {
			index = 0;
		}
		if (index == 0) {
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.deactivate();
				cursor.close();
			}
		}
	}
	@SuppressWarnings("unused")
	public synchronized void queryAll() {
		this.db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, null, null, null, null, null);

		String key = null;
		int value = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			// Each branch calls moveToNext before continue, so the loop moves one row per pass for
			// getCount passes.
			for (int i = 0; i < cursor.getCount(); i++) {
				key = cursor.getString(1);
				Logger.log(key);
				if (key.equals("GPRS_CHOICE")
						|| key.equals("SERVER_CHOICE")) {
					value = cursor.getInt(2);
					Logger.log("value=" + value);
					cursor.moveToNext();
					continue;
				}
				if (key.equals("STOCK_FREE")
						|| key.equals("STOCK_FREE_")) {
					cursor.moveToNext();
					continue;
				}
				if (key.equals("STOCK_LATER")
						|| key.equals("STOCK_LATER_")) {
					cursor.moveToNext();
					continue;
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		index--;
	}

	public synchronized boolean lotteryExist(int gametype) {
		this.db = getReadableDatabase();
		// The game type is compared as its decimal string, because the column is text.
		cursor = db.query(LOTTERY_TABLE, new String[] { LOTTERY_ID },
				GAMETYPE + "=?", new String[] { String.valueOf(gametype) },
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			index--;
			return true;
		}
		index--;
		return false;
	}

	/**
	 * Opens the DAZHIHUI database at version 1 and builds its schema on first use.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file is first created, so tables added here
			// later will not reach existing installs unless the version and onUpgrade change.
			db.execSQL(DATABASE_CREATE);
			db.execSQL(CREATE_WARNING_TABLE);
			db.execSQL(CREATE_LOTTERY_TABLE);
		}

		/**
		 * Does nothing, so a higher DATABASE_VERSION would not alter existing tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Raises the open counter before returning the helper's database; the calling public method
	 * owns the matching decrement.
	 */
	private synchronized SQLiteDatabase getWritableDatabase() {
		index++;
		return mDbHelper.getWritableDatabase();
	}

	private synchronized SQLiteDatabase getReadableDatabase() {
		index++;
		return mDbHelper.getReadableDatabase();
	}
}
