/*
 * Stores push messages as rows of the SpdbPushNews table in the database that DBNewsUtil opens,
 * and reads them back as NewsInfoBean objects. Writes turn a bean into columns through
 * getNewsContentValues, and reads turn the current cursor row back into a bean through
 * getNewsInfoBean. Inserts also stamp receive_time, which the list queries sort on, newest first.
 * Every write runs in its own transaction and logs any exception instead of throwing it, while the
 * read methods have no such catch. Customer filters pass cust_no through encodeAlias and also
 * match rows whose cust_no is empty or null, so those rows appear for every customer.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brinevik.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息持久层
 */
public class NewsInfoDao {

	private Gson gson;
	private static NewsInfoDao instance = null;
	private static final String TAG = "NewsInfoDao";
	public static final int PAGE_SIZE = 10;

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static NewsInfoDao getInstance() {
		if (instance == null) {
			instance = new NewsInfoDao();
		}
		return instance;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Copies the twelve bean fields into columns of the same lower-case names; a null field is
	 * written as NULL. receive_time is not set here, so updates keep the time stored at insert,
	 * while the insert methods add it themselves.
	 */
	private ContentValues getNewsContentValues(NewsInfoBean newsInfo) {
		ContentValues values = new ContentValues();
		values.put("info_id", newsInfo.getINFO_ID());
		values.put("info_title", newsInfo.getINFO_TITLE());
		values.put("info_type", newsInfo.getINFO_TYPE());
		values.put("big_img", newsInfo.getBIG_IMG());
		values.put("begin_date", newsInfo.getBEGIN_DATE());
		values.put("end_date", newsInfo.getEND_DATE());
		values.put("add_url", newsInfo.getADD_URL());
		values.put("info_text", newsInfo.getINFO_TEXT());
		values.put("cust_no", newsInfo.getCUST_NO());
		values.put("is_read", newsInfo.getIS_READ());
		values.put("is_sensitive", newsInfo.getIS_SENSITIVE());
		values.put("is_localized", newsInfo.getIS_LOCALIZED());
		return values;
	}

	/**
	 * Reads the row at the cursor's current position, so the caller must already have moved onto a
	 * row. It relies on the query selecting every column (null projection), and each column is
	 * read back as a String.
	 */
	private NewsInfoBean getNewsInfoBean(Cursor cursor) {
		NewsInfoBean newsInfo = new NewsInfoBean();
		newsInfo.setINFO_ID(cursor.getString(cursor
				.getColumnIndex("info_id")));
		newsInfo.setINFO_TITLE(cursor.getString(cursor
				.getColumnIndex("info_title")));
		newsInfo.setINFO_TYPE(cursor.getString(cursor
				.getColumnIndex("info_type")));
		newsInfo.setBIG_IMG(cursor.getString(cursor
				.getColumnIndex("big_img")));
		newsInfo.setBEGIN_DATE(cursor.getString(cursor
				.getColumnIndex("begin_date")));
		newsInfo.setEND_DATE(cursor.getString(cursor
				.getColumnIndex("end_date")));
		newsInfo.setADD_URL(cursor.getString(cursor
				.getColumnIndex("add_url")));
		newsInfo.setINFO_TEXT(cursor.getString(cursor
				.getColumnIndex("info_text")));
		newsInfo.setCUST_NO(cursor.getString(cursor
				.getColumnIndex("cust_no")));
		newsInfo.setIS_READ(cursor.getString(cursor
				.getColumnIndex("is_read")));
		newsInfo.setIS_SENSITIVE(cursor.getString(cursor
				.getColumnIndex("is_sensitive")));
		newsInfo.setIS_LOCALIZED(cursor.getString(cursor
				.getColumnIndex("is_localized")));
		newsInfo.setIS_LOCALIZED(cursor.getString(cursor
				.getColumnIndex("is_localized")));
		return newsInfo;
	}

	/**
	 * 保存消息List
	 */
	public boolean addNewsList(List<NewsInfoBean> newsInfoList) {
		// All inserts share one transaction and commit together. The true result only means that
		// no exception escaped, because the values returned by insert are not checked.
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			for (NewsInfoBean newsInfo : newsInfoList) {
				ContentValues values = getNewsContentValues(newsInfo);
				// Each row is stamped when it is inserted, so rows in one batch get equal or close
				// millisecond values.
				values.put("receive_time",
						System.currentTimeMillis());
				db.insert("SpdbPushNews", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return false;
	}

	/**
	 * 保存消息
	 */
	public long addNews(NewsInfoBean newsInfo) {
		// Stays -1 if an exception is caught before insert assigns it; otherwise it holds what
		// insert returns, which is the new row id.
		long rst = -1;
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			ContentValues values = getNewsContentValues(newsInfo);

			values.put("receive_time", System.currentTimeMillis());
			rst = db.insert("SpdbPushNews", null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return rst;
	}

	/**
	 * 删除消息
	 */
	public long delNewsById(String info_id) {
		// Holds the number of deleted rows, which is 0 both when no row has this id and when an
		// exception is caught, for example when a null info_id fails to bind.
		long rst = 0;
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			final String filter = "info_id = ?";
			rst = db.delete("SpdbPushNews", filter,
					new String[] { info_id });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return rst;
	}

	/**
	 * 删除消息
	 */
	public long delNewsByCustNo(String cust_no) {
		long rst = 0;
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			final String filter = "cust_no = ?";
			// Matches only rows stored with this customer's encoded alias; rows with an empty or
			// null cust_no are kept.
			rst = db.delete("SpdbPushNews", filter,
					new String[] {GetuiPushHelper.getInstance().encodeAlias(cust_no)  });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return rst;
	}

	/**
	 * 删除所有消息
	 */
	public long delAll() {
		long rst = 0;
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			// A null where clause deletes every row, and the returned count is the number of rows
			// removed.
			rst = db.delete("SpdbPushNews", null, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return rst;
	}

	/**
	 * 修改消息
	 */
	public boolean updateNewsList(List<NewsInfoBean> newsInfoList) {
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			// The inner finally ends the transaction even if one update throws;
			// setTransactionSuccessful is then skipped, so the whole list rolls back and the outer
			// catch returns false.
			try {
				for (NewsInfoBean newsInfo : newsInfoList) {
					final String filter = "info_id = ?";

					// Matches on info_id only; an id with no row updates nothing and does not
					// insert a new row.
					db.update("SpdbPushNews",
							getNewsContentValues(newsInfo), filter,
							new String[] { newsInfo.getINFO_ID() });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return false;
	}

	/**
	 * 修改消息
	 */
	public long updateNews(NewsInfoBean newsInfo) {
		// Ends as the number of rows changed: 0 when no row has the bean's info_id, and -1 when an
		// exception is caught.
		long rst = -1;
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			final String filter = "info_id = ?";
			rst = db.update("SpdbPushNews",
					getNewsContentValues(newsInfo), filter,
					new String[] { newsInfo.getINFO_ID() });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
		return rst;
	}

	/**
	 * READ更改
	 */
	public void updateNewsListReadStatus(String cust_nos, String readStatue) {
		try {
			SQLiteDatabase db = DBNewsUtil.getInstance(
					MBApplication.context).open();
			db.beginTransaction();
			try {
				// Rows with a null or empty cust_no are marked in both branches. In this branch
				// cust_nos is bound as its encoded alias, as the list queries compare it.
				if (!StringTools.isBlank(cust_nos)) {
					String sql = "UPDATE SpdbPushNews SET is_read = ?"
							+ " WHERE cust_no = ? or cust_no is null or cust_no = \"\"";
					db.execSQL(sql, new String[] { readStatue, GetuiPushHelper.getInstance().encodeAlias(cust_nos) });
				} else {
					String sql = "UPDATE SpdbPushNews SET is_read = ?"
							+ " WHERE (cust_no is null or cust_no = \"\")";
					// With a blank cust_nos, only rows without a customer change; readStatue is
					// bound as text in both branches.
					db.execSQL(sql, new String[] { readStatue });
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			Logger2.warn(TAG, e.toString());
		}
	}

	/**
	 * 读取消息
	 */
	public NewsInfoBean selectNewsById(String info_id) {
		NewsInfoBean newsInfo = null;
		SQLiteDatabase db = DBNewsUtil.getInstance(MBApplication.context)
				.open();
		final String filter = "info_id = ? ";

		Cursor cursor = db.query("SpdbPushNews", null,
				filter, new String[] { info_id }, null, null, null);
		// Returns null when no row has this id.
		if (cursor == null || cursor.getCount() < 1) {
			closeCursor(cursor);
			return newsInfo;
		}
		// Only the first matching row is used if several rows share the id.
		if (cursor.moveToNext()) {
			newsInfo = getNewsInfoBean(cursor);
		}
		closeCursor(cursor);
		return newsInfo;
	}

	/**
	 * 读取消息list
	 */
	public List<NewsInfoBean> selectNewsByCustNo(String cust_nos, int index,
			String info_type, int num) {
		List<NewsInfoBean> newsInfoList = new ArrayList<NewsInfoBean>();

		SQLiteDatabase db = DBNewsUtil.getInstance(MBApplication.context)
				.open();
		String filter = null;
		Cursor cursor = null;
		// Type "2" matches that exact info_type only, type "1" also takes rows with an empty or
		// null info_type, and any other value, null included, applies no type filter.
		if ("2".equals(info_type)) {
			filter = "info_type = ? and ("
					+ "cust_no = ? or "
					+ "cust_no = \"\" or "
					+ "cust_no is null)";
			// The limit "index,num" is SQLite's offset,count form, so index 20 with num 10 skips
			// the 20 newest rows and returns the 21st to the 30th.
			cursor = db.query("SpdbPushNews", null, filter,
					new String[] { info_type,
							GetuiPushHelper.getInstance().encodeAlias(cust_nos) }, null, null,
					"receive_time desc", index + ","
							+ (num));
		} else if ("1".equals(info_type)) {
			filter = "( info_type = ? or "
					+ "info_type = \"\" or "
					+ "info_type is null) and ("
					+ "cust_no = ? or "
					+ "cust_no = \"\" or "
					+ "cust_no is null)";
			cursor = db.query("SpdbPushNews", null, filter,
					new String[] { info_type,
							GetuiPushHelper.getInstance().encodeAlias(cust_nos) }, null, null,
					"receive_time desc", index + ","
							+ (num));
		} else {
			// Needs no outer parentheses, because the cust_no test is the whole condition here.
			filter = "cust_no = ? or "
					+ "cust_no = \"\" or "
					+ "cust_no is null";
			cursor = db.query("SpdbPushNews", null, filter,
					new String[] {  GetuiPushHelper.getInstance().encodeAlias(cust_nos) }, null,
					null, "receive_time desc", index + ","
							+ (num));
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				newsInfoList.add(getNewsInfoBean(cursor));
			}
			closeCursor(cursor);
		}
		println(newsInfoList);
		return newsInfoList;
	}

	/**
	 * 查询未读取消息
	 */
	public Long selectNotReadByCustNo(String cust_nos) {
		new ArrayList<NewsInfoBean>();

		SQLiteDatabase db = DBNewsUtil.getInstance(MBApplication.context)
				.open();
		// Counts a row as unread when is_read is null or differs from 1, and only among rows for
		// this customer or without a customer.
		String sql = "select count(*) from SpdbPushNews where ("
				+ "is_read <> 1 or "
				+ "is_read is null) and ("
				+ "cust_no = ? or "
				+ "cust_no = \"\" or "
				+ "cust_no is null)";
		Cursor cursor = db.rawQuery(sql, new String[] { GetuiPushHelper.getInstance().encodeAlias(cust_nos)});
		// count(*) always yields exactly one row, so moveToFirst lands on it and the count is 0
		// when nothing matches.
		cursor.moveToFirst();
		Long count = cursor.getLong(0);

		closeCursor(cursor);
		return count;
	}

	/**
	 * 读取普通消息
	 */
	public List<NewsInfoBean> selectNormalNews(int index, String info_type,
			int num) {
		List<NewsInfoBean> newsInfoList = new ArrayList<NewsInfoBean>();

		SQLiteDatabase db = DBNewsUtil.getInstance(MBApplication.context)
				.open();
		String filter = null;
		Cursor cursor = null;
		// Uses the same type branches as selectNewsByCustNo, but keeps only rows whose cust_no is
		// empty or null, so no alias is bound.
		if ("2".equals(info_type)) {
			filter = "info_type = ? and ("
					+ "cust_no = \"\" or "
					+ "cust_no is null)";
			cursor = db.query("SpdbPushNews", null, filter,
					new String[] { info_type }, null, null,
					"receive_time desc", index + ","
							+ (num));
		} else if ("1".equals(info_type)) {
			filter = "( info_type = ? or "
					+ "info_type = \"\" or "
					+ "info_type is null ) and ("
					+ "cust_no = \"\" or "
					+ "cust_no is null)";
			cursor = db.query("SpdbPushNews", null, filter,
					new String[] { info_type }, null, null,
					"receive_time desc", index + ","
							+ (num));
		} else {
			filter = "cust_no = \"\" or "
					+ "cust_no is null";
			// Selection args are null because this filter has no placeholder.
			cursor = db.query("SpdbPushNews", null, filter,
					null, null, null, "receive_time desc",
					index + "," + (num));
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				newsInfoList.add(getNewsInfoBean(cursor));
			}
			closeCursor(cursor);
		}
		println(newsInfoList);
		return newsInfoList;
	}

	/**
	 * 读取所有消息
	 */
	public List<NewsInfoBean> selectNewsAll() {
		List<NewsInfoBean> newsInfoList = new ArrayList<NewsInfoBean>();

		SQLiteDatabase db = DBNewsUtil.getInstance(MBApplication.context)
				.open();
		// Has no order or limit, so every row comes back in whatever order SQLite returns it.
		Cursor cursor = db.query("SpdbPushNews", null,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				newsInfoList.add(getNewsInfoBean(cursor));
			}
			closeCursor(cursor);
		}
		println(newsInfoList);
		return newsInfoList;
	}

	/**
	 * 用于调试
	 */
	private void println(List<NewsInfoBean> newsInfoList) {
		Logger2.warn(TAG,
				"=====================================================");
	}

	/**
	 * A blank json gives null, and malformed JSON is caught and logged, which also leaves the
	 * result null.
	 */
	public NewsInfoBean createBean4Json(String json) {
		if (StringTools.isBlank(json)) {
			return null;
		}
		gson = new Gson();
		NewsInfoBean bean = null;
		try {
			bean = gson.fromJson(json, NewsInfoBean.class);
			if(bean!=null){
				// Type "2" messages take cust_no from the stored PUSH_NEWS_ALIAS preference and
				// replace any value in the payload; if the preference is unset, the value becomes
				// empty, which the queries treat as belonging to every customer.
				if("2".equals(bean.getINFO_TYPE())){
					bean.setCUST_NO(PreferenceHelper.getStringOrDefault("PUSH_NEWS_ALIAS", ""));
				}
				// A missing id becomes "spdb_" plus the current millis, so the message can still
				// be updated or deleted by id; two beans built in the same millisecond get the
				// same id.
				if(StringTools.isBlank(bean.getINFO_ID())){
					bean.setINFO_ID("spdb_"+System.currentTimeMillis());
				}
			}
		} catch (JsonSyntaxException e) {
			Logger2.info(TAG, e.getMessage(), e);
		}
		return bean;
	}
}
