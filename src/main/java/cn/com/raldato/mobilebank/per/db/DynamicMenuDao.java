/*
 * Keeps the app's menu catalogue in the SQLite table SpdAllMenu, reached through the single
 * DynamicMenuDao instance and the database that DBUtil opens for MBApplication.instance. Server
 * menus arrive as MenuVo lists through updateMenuTable, which fills an empty table by
 * createMenuTable or otherwise updates or inserts per menu id and vip pair, storing the URL
 * encrypted by DesCipher; the readers map rows back through getMenuVo, which decrypts it. The
 * IS_SHOW column carries the user's own layout: NULL marks a menu not yet added, and a number
 * gives its position among added menus, written by addToDefaultMenuList and cleared by
 * addAwaitAddMenuList. Most list queries keep only rows with STATUS "1" for the given vip whose
 * EXPAND1 is empty or contains the stored user level between dashes. Several readers wrap their
 * query in a transaction and call DBUtil close when done.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class DynamicMenuDao {

	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static DynamicMenuDao instance = null;

	public static DynamicMenuDao getInstance() {
		if (instance == null)
			instance = new DynamicMenuDao();
		return instance;
	}

	/**
	 * Inserts one row per MenuVo inside one transaction without checking for existing rows;
	 * updateMenuTable calls it only when isNullTable finds no rows. Any exception, such as a
	 * NumberFormatException from a non-numeric is_show or sort, skips setTransactionSuccessful, so
	 * endTransaction in finally rolls back every insert of the batch.
	 */
	public void createMenuTable(List<MenuVo> list) {
		SQLiteDatabase database = null;
		try {
			database = DBUtil.getInstance(MBApplication.instance).open();
			database.beginTransaction();
			for (MenuVo vo : list) {
				ContentValues value = new ContentValues();
				value.put(DBConstans.MENU_ID, vo.getMenu_id());
				value.put(DBConstans.STATUS, vo.getStatus());
				value.put(DBConstans.EXPAND3, vo.getExpand3());
				value.put(DBConstans.EXPAND2, vo.getExpand2());
				// The URL is stored encrypted; getMenuVo decrypts it when reading.
				value.put(
						DBConstans.MENU_URL,
						DesCipher.getInstance().encryptString(vo.getMenu_url()));
				value.put(DBConstans.EXPAND1, vo.getExpand1());
				value.put(DBConstans.LABEL_ID, vo.getLabel_id());
				value.put(DBConstans.MENU_NAME, vo.getMenu_name());
				value.put(DBConstans.MENU_VIP, vo.getMenu_vip());
				// An empty is_show is stored as NULL, which the queries below read as a menu the
				// user has not added; otherwise the text is parsed, so "4" becomes position 4.
				value.put(
						DBConstans.IS_SHOW,
						TextUtils.isEmpty(vo.getIs_show()) ? null : Integer
								.parseInt(vo.getIs_show()));
				value.put(DBConstans.MENU_ACCT_TYPE, vo.getMenu_acct_type());
				value.put(DBConstans.UPDATE_TIME, vo.getUpdate_time());
				value.put(DBConstans.MENU_ICON, vo.getMenu_icon());
				value.put(DBConstans.IS_HOT, vo.getIs_hot());
				value.put(DBConstans.MENU_SEC, vo.getMenu_sec());
				value.put(DBConstans.IS_IMPORTANT, vo.getIs_important());
				// Empty sort text becomes NULL; other text is parsed, and non-numeric text throws
				// and aborts the whole batch.
				value.put(DBConstans.SORT,
						TextUtils.isEmpty(vo.getSort()) ? null : Integer
								.parseInt(vo.getSort()));
				value.put(DBConstans.IS_LOGIN, vo.getLogin_flag());
				value.put(DBConstans.SUPPORT_TYPE, vo.getSupport_type());
				database.insert("SpdAllMenu", null, value);
			}
			// Reached only when every row of the list was built and inserted without an exception.
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// The null check covers a failed open and inTransaction covers a failed
			// beginTransaction, so endTransaction runs only on a transaction that was started.
			if (database != null && database.inTransaction())
				database.endTransaction();
		}
	}

	/**
	 * Merges a server menu list into the table while keeping each menu's user-chosen position, all
	 * inside one transaction.
	 */
	public void updateMenuTable(List<MenuVo> list) {
		SQLiteDatabase database = null;
		// An empty table takes the plain insert path; otherwise each menu is merged row by row.
		if (isNullTable(0)) {
			createMenuTable(list);
		} else {
			try {
				database = DBUtil.getInstance(MBApplication.instance).open();
				database.beginTransaction();
				for (MenuVo vo : list) {
					ContentValues value = new ContentValues();
					value.put(DBConstans.MENU_ID, vo.getMenu_id());
					value.put(DBConstans.STATUS, vo.getStatus());
					value.put(DBConstans.EXPAND3, vo.getExpand3());
					value.put(DBConstans.EXPAND2, vo.getExpand2());
					value.put(
							DBConstans.MENU_URL,
							DesCipher.getInstance().encryptString(
									vo.getMenu_url()));
					value.put(DBConstans.EXPAND1, vo.getExpand1());
					value.put(DBConstans.LABEL_ID, vo.getLabel_id());
					value.put(DBConstans.MENU_NAME, vo.getMenu_name());
					value.put(DBConstans.MENU_VIP, vo.getMenu_vip());

					// keep the position of a menu the user has already added
					Cursor cursor = database.query(
							"SpdAllMenu",
							null,
							DBConstans.MENU_ID + "=? and "
									+ DBConstans.MENU_VIP + "=? and "
									+ DBConstans.STATUS + "=? and "
									+ DBConstans.IS_SHOW + " is not null ",
							new String[] { vo.getMenu_id(), vo.getMenu_vip(),
									"1" }, null, null, DBConstans.IS_SHOW);
					// kept is true when a stored row for this id and vip is active and already
					// added; IS_SHOW is then left out of the values, so the update leaves the
					// user's position untouched. Example: stored IS_SHOW 3 and server is_show ""
					// keeps 3; with no such row the server value is written, so "" sets NULL.
					boolean kept = cursor != null && cursor.moveToNext();
					// The lookup cursor is closed before the update or insert of the same row.
					closeCursor(cursor);
					if (!kept) {
						value.put(
								DBConstans.IS_SHOW,
								TextUtils.isEmpty(vo.getIs_show()) ? null
										: Integer.parseInt(vo.getIs_show()));
					}
					value.put(DBConstans.MENU_ACCT_TYPE, vo.getMenu_acct_type());
					value.put(DBConstans.UPDATE_TIME, vo.getUpdate_time());
					value.put(DBConstans.MENU_ICON, vo.getMenu_icon());
					value.put(DBConstans.IS_HOT, vo.getIs_hot());
					value.put(DBConstans.MENU_SEC, vo.getMenu_sec());
					value.put(DBConstans.IS_IMPORTANT, vo.getIs_important());
					value.put(DBConstans.IS_LOGIN, vo.getLogin_flag());
					value.put(DBConstans.SUPPORT_TYPE, vo.getSupport_type());
					value.put(DBConstans.SORT,
							TextUtils.isEmpty(vo.getSort()) ? null : Integer
									.parseInt(vo.getSort()));
					// The existence check and the update match on menu id and vip, so only the
					// stored row for this vip gets the new values. A missing id and vip pair
					// leads to an insert.
					if (hasThisMenu(vo.getMenu_id(), vo.getMenu_vip()))
						database.update("SpdAllMenu", value,
								DBConstans.MENU_ID + " =? and "
										+ DBConstans.MENU_VIP + " =? ",
								new String[] { vo.getMenu_id(), vo.getMenu_vip() });
					else
						database.insert("SpdAllMenu", null, value);

				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
			}
		}
	}

	/**
	 * Returns true when the query over all of SpdAllMenu yields no cursor or a zero count.
	 */
	public boolean isNullTable(int categoryid) {
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor cursor = database.query("SpdAllMenu", null, null,
				null, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
			return true;

		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		return false;
	}
	
	/**
	 * 修改标志位为已去掉NEW
	 * @param menuId
	 */
	public void changeMenuNEW(String menuId){
		// Writes 0 to IS_SHOW for every row with this menu id under every vip; being non-null, the
		// menu then counts as added at position 0 in getDefaultMenuList.
		SQLiteDatabase  database =DBUtil.getInstance(MBApplication.instance).open();
		ContentValues value = new ContentValues();
		value.put(DBConstans.IS_SHOW,0);
		database.update("SpdAllMenu", value, DBConstans.MENU_ID + " =? ", new String[]{menuId});
	}

	/**
	 * Swaps the SORT values of two menus. Example: A with sort 3 and B with sort 7 end up with A
	 * at 7 and B at 3.
	 */
	public void exchangeMenu(String menuId, String toId) {
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor source = database.query("SpdAllMenu", null,
				DBConstans.MENU_ID + "= ?  ", new String[] { menuId }, null,
				null, DBConstans.SORT);
		Cursor to = database.query("SpdAllMenu", null,
				DBConstans.MENU_ID + "= ?  ", new String[] { toId }, null,
				null, DBConstans.SORT);
		// An empty string means no row was read; it is written to the other menu as NULL.
		String sourceSort = "";
		String toSort = "";
		if (source != null && to != null) {
			// The cursor is ordered by SORT and the loop keeps the last row, so with several rows
			// per id the value from the last row in that order is used.
			while (source.moveToNext()) {
				sourceSort = source.getString(source
						.getColumnIndex(DBConstans.SORT));
			}
			while (to.moveToNext()) {
				toSort = to.getString(to.getColumnIndex(DBConstans.SORT));
			}
			ContentValues sourceCV = new ContentValues();
			ContentValues toCV = new ContentValues();
			sourceCV.put(DBConstans.SORT,
					TextUtils.isEmpty(toSort) ? null : Integer.parseInt(toSort));
			// Both updates match menu id only, so every vip's row with that id gets the same sort.
			database.update("SpdAllMenu", sourceCV,
					DBConstans.MENU_ID + "= ?  ", new String[] { menuId });
			toCV.put(
					DBConstans.SORT,
					TextUtils.isEmpty(sourceSort) ? null : Integer
							.parseInt(sourceSort));
			database.update("SpdAllMenu", toCV,
					DBConstans.MENU_ID + "= ?  ", new String[] { toId });
			DBUtil.getInstance(MBApplication.instance).closeCursor(source);
			DBUtil.getInstance(MBApplication.instance).closeCursor(to);
		}
	}

	/**
	 * Empties SpdAllMenu in one transaction; an exception is only printed.
	 */
	public void deleteAllMenus() {
		SQLiteDatabase database;
		try {
			database = DBUtil.getInstance(MBApplication.instance).open();
			database.beginTransaction();
			database.delete("SpdAllMenu", null, null);
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<MenuVo> getMenuList1(String vip) {
		List<MenuVo> list = new ArrayList<MenuVo>();
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		// Builds the LIKE pattern for EXPAND1: a stored level "2" gives "%-2-%", which matches
		// "-1-2-3-" but not "-12-"; with no stored level "%--%" matches only EXPAND1 text holding
		// two adjacent dashes.
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}

		Logger2.verbose("userlevel==", userLevel);
		// Keeps active rows marked important ("1") for this vip, letting an empty or NULL EXPAND1
		// pass for any level, ordered by SORT.
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.IS_IMPORTANT + "= ?  and " + DBConstans.MENU_VIP
						+ "=? and (" + DBConstans.EXPAND1 + " like ? or "
						+ DBConstans.EXPAND1 + " is null or "
						+ DBConstans.EXPAND1 + " = '') and "
						+ DBConstans.STATUS + "=?", new String[] { "1", vip,
						userLevel, "1" }, null, null, DBConstans.SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(getMenuVo(cursor));
			}
			closeCursor(cursor);
		}
		return list;
	}

	public void updateMenu(StringBuffer sbr) {
	}

	/**
	 * Looks up by MENU_NAME; when several rows match, the loop leaves the last one read, and null
	 * is returned when none match.
	 */
	public MenuVo getMenu(String menuname) {
		MenuVo vo = null;

		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_NAME + "=?", new String[] { menuname }, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				vo = getMenuVo(cursor);
			}
			closeCursor(cursor);
		}
		return vo;

	}

	/**
	 * Same as getMenu but matches MENU_ID against the argument, across all vips.
	 */
	public MenuVo getMenu2(String menuname) {
		MenuVo vo = null;
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_ID + "=?", new String[] { menuname }, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				vo = getMenuVo(cursor);
			}
			closeCursor(cursor);
		}
		return vo;

	}

	/**
	 * True when at least one row has both this menu id and this vip; updateMenuTable uses it to
	 * choose update over insert.
	 */
	public boolean hasThisMenu(String menuid, String menuvip) {

		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_ID + "=? and " + DBConstans.MENU_VIP + "=?",
				new String[] { menuid, menuvip }, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
			return false;
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		return true;
	}

	/**
	 * Like hasThisMenu but checks the menu id under any vip.
	 */
	public boolean hasMenu(String menuid) {

		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_ID + "=?", new String[] { menuid }, null, null,
				null);
		if (cursor == null || cursor.getCount() <= 0) {
			closeCursor(cursor);
			return false;
		}
		closeCursor(cursor);
		return true;
	}

	/**
	 * Deletes every row of the table named by the argument in one transaction; an exception is
	 * only printed.
	 */
	public void deleteTable(String tableID) {
		SQLiteDatabase database;
		try {
			database = DBUtil.getInstance(MBApplication.instance).open();
			database.beginTransaction();
			database.delete(tableID, null, null);
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * [简要描述]:转化成VO<br/>
	 * 
	 * @param cursor
	 * @return 菜单VO
	 */
	private MenuVo getMenuVo(Cursor cursor) {
		// Each column is read by name with getString, so integer columns come back as text, e.g.
		// IS_SHOW 4 as "4" and NULL as null. SORT is not read; callers get order from the query's
		// ORDER BY.
		MenuVo vo = new MenuVo();
		vo.setMenu_id(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_ID)));
		vo.setStatus(cursor.getString(cursor.getColumnIndex(DBConstans.STATUS)));
		vo.setExpand3(cursor.getString(cursor
				.getColumnIndex(DBConstans.EXPAND3)));
		vo.setExpand2(cursor.getString(cursor
				.getColumnIndex(DBConstans.EXPAND2)));
		// A decryption failure is only printed, leaving menu_url as MenuVo holds it by default,
		// and the remaining columns are still read.
		try {
			vo.setMenu_url(DesCipher.getInstance().decryptString(
					cursor.getString(cursor
							.getColumnIndex(DBConstans.MENU_URL))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		vo.setExpand1(cursor.getString(cursor
				.getColumnIndex(DBConstans.EXPAND1)));
		vo.setMenu_name(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_NAME)));
		vo.setLabel_id(cursor.getString(cursor
				.getColumnIndex(DBConstans.LABEL_ID)));
		vo.setMenu_vip(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_VIP)));
		vo.setIs_show(cursor.getString(cursor
				.getColumnIndex(DBConstans.IS_SHOW)));
		vo.setMenu_acct_type(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_ACCT_TYPE)));
		vo.setUpdate_time(cursor.getString(cursor
				.getColumnIndex(DBConstans.UPDATE_TIME)));
		vo.setMenu_icon(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_ICON)));
		vo.setIs_hot(cursor.getString(cursor.getColumnIndex(DBConstans.IS_HOT)));
		vo.setMenu_sec(cursor.getString(cursor
				.getColumnIndex(DBConstans.MENU_SEC)));
		vo.setIs_important(cursor.getString(cursor
				.getColumnIndex(DBConstans.IS_IMPORTANT)));
		vo.setLogin_flag(cursor.getString(cursor
				.getColumnIndex(DBConstans.IS_LOGIN)));
		vo.setSupport_type(cursor.getString(cursor
				.getColumnIndex(DBConstans.SUPPORT_TYPE)));
		return vo;

	}

	/**
	 * 
	 * [简要描述]:关闭游标<br/>
	 * 
	 * @param cursor
	 */
	public void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * 获得未添加的menu list
	 * 
	 * @param vip
	 * @return
	 */
	public List<MenuVo> getAwaitAddMenuList(String vip) {
		// Lists active menus the user has not added (IS_SHOW NULL) for this vip and user level,
		// ordered by SORT; the read runs inside a transaction and DBUtil close follows it.
		List<MenuVo> list = new ArrayList<MenuVo>();
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}

		Logger2.verbose("userlevel==", userLevel);
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_VIP + "=? and " + DBConstans.STATUS + "=? and ("
						+ DBConstans.EXPAND1 + " like ? or "
						+ DBConstans.EXPAND1 + " is null or "
						+ DBConstans.EXPAND1 + " = '') and "
						+ DBConstans.IS_SHOW + " is null ", new String[] { vip,
						"1", userLevel }, null, null, DBConstans.SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(getMenuVo(cursor));
			}
			closeCursor(cursor);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return list;
	}
	
	/**
	 * 获得已添加的menu list
	 * @param vip
	 * @return
	 */
	public List<MenuVo> getDefaultMenuList(String vip) {
		// Lists added menus for this vip and level in IS_SHOW order, trimming the stored layout to
		// its first 23 entries as it reads.
		List<MenuVo> list = new ArrayList<MenuVo>();
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}

		Logger2.verbose("userlevel==", userLevel);
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_VIP + "=? and " + DBConstans.STATUS + "=? and ("
						+ DBConstans.EXPAND1 + " like ? or "
						+ DBConstans.EXPAND1 + " is null or "
						+ DBConstans.EXPAND1 + " = '') and "
						+ DBConstans.IS_SHOW + " is not null ", new String[] { vip,
						"1", userLevel }, null, null, DBConstans.IS_SHOW);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 超过23个的菜单置回未添加
				if(list.size() >= 23){
					// Example: with 25 added rows the first 23 are returned and the 24th and 25th
					// get IS_SHOW NULL, so getAwaitAddMenuList lists them afterwards; the update
					// matches menu id only, so that menu loses its position under every vip.
					ContentValues value = new ContentValues();
					value.put(DBConstans.IS_SHOW, (String)null);
					database.update("SpdAllMenu", value,
							DBConstans.MENU_ID + "=? ",
							new String[] { getMenuVo(cursor).getMenu_id() });
				}else{
					list.add(getMenuVo(cursor));
				}
			}
			closeCursor(cursor);
		}
		// Commits the resets made while reading; without it endTransaction would roll them back.
		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return list;
	}

	/**
	 * 按列表顺序写入已添加菜单的显示位置
	 * @param list
	 * @param vip
	 */
	public void addToDefaultMenuList(List<MenuVo> list, String vip) {
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		// Example: [A, B, C] stores positions 0, 1 and 2; rows not in the list keep their IS_SHOW,
		// so a removed menu stays added unless addAwaitAddMenuList clears it.
		for (int i = 0; i < list.size(); i++) { // 排序
			MenuVo vo = list.get(i);
			ContentValues value = new ContentValues();
			value.put(DBConstans.IS_SHOW, i);
			database.update("SpdAllMenu", value,
					DBConstans.MENU_ID + "=? and " + DBConstans.MENU_VIP + "=? ",
					new String[] { vo.getMenu_id(), vip });
		}

		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
	}
	
	/**
	 * 把列表中的菜单置为未添加
	 * @param list
	 * @param vip
	 */
	public void addAwaitAddMenuList(List<MenuVo> list, String vip) {
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		for (MenuVo vo : list) {
			ContentValues value = new ContentValues();
			value.put(DBConstans.IS_SHOW, (String)null);
			// Matches menu id and vip, so only this vip's row returns to not-added.
			database.update("SpdAllMenu", value,
					DBConstans.MENU_ID + "=? and " + DBConstans.MENU_VIP + "=? ",
					new String[] { vo.getMenu_id(), vip });
		}

		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
	}
	
	/**
	 * 获得已添加的menu的最大值
	 * @param vip
	 * @return
	 */
	public int queryDefaultMenuListIsShowMax(String vip) {
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}
		Logger2.verbose("userlevel==", userLevel);
		int max = 0;
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance).open();
		database.beginTransaction();
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_VIP + "=? and " + DBConstans.STATUS + "=? and ("
						+ DBConstans.EXPAND1 + " like ? or "
						+ DBConstans.EXPAND1 + " is null or "
						+ DBConstans.EXPAND1 + " = '') and "
						+ DBConstans.IS_SHOW + " is not null ", new String[] { vip,
						"1", userLevel }, null, null, DBConstans.IS_SHOW);
		if(cursor != null){
			// moveToLast on the IS_SHOW-ordered cursor lands on the last position; with no rows it
			// returns false, getString then throws and the catch yields 0. Example: positions 0 to
			// 5 give 5. Both no added menus and a single menu at position 0 return 0.
			cursor.moveToLast();
			try{
				max = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBConstans.IS_SHOW)));
				// A negative stored position is raised to 0.
				if(0 > max)
					max = 0;
			}catch(Exception e){
				max = 0;
			}
			closeCursor(cursor);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return max;
	}

	/**
	 * 获得热门分类的菜单列表
	 * 
	 * @param vip
	 * @return
	 */
	public List<MenuVo> getHotCategoryMenuList(String vip) {
		List<MenuVo> list = new ArrayList<MenuVo>();
		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}

		Logger2.verbose("userlevel==", userLevel);
		// Hot menus are those with IS_HOT "2"; only not-added rows are listed, ordered by SORT.
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.IS_HOT + "=? and " + DBConstans.MENU_VIP + "=? and "
						+ DBConstans.STATUS + "=? and (" + DBConstans.EXPAND1
						+ " like ? or " + DBConstans.EXPAND1
						+ " is null or " + DBConstans.EXPAND1
						+ " = '') and " + DBConstans.IS_SHOW
						+ " is null ", new String[] { "2", vip, "1",
						userLevel }, null, null, DBConstans.SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
					list.add(getMenuVo(cursor));
			}
			closeCursor(cursor);
		}

		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return list;
	}

	/**
	 * 获得分类下未添加的菜单列表
	 * 
	 * @param vip
	 * @param categoryid
	 * @return
	 */
	public List<MenuVo> getCategoryMenuList(String vip, String categoryid) {
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}
		Logger2.verbose("userlevel==", userLevel);

		List<MenuVo> list = new ArrayList<MenuVo>();

		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		// LABEL_ID must equal categoryid, and only not-added rows are listed, ordered by SORT.
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.LABEL_ID + "=? and " + DBConstans.MENU_VIP
						+ "=? and " + DBConstans.STATUS + "=? and ("
						+ DBConstans.EXPAND1 + " like ? or "
						+ DBConstans.EXPAND1
						+ " is null or " + DBConstans.EXPAND1
						+ " = '') and " + DBConstans.IS_SHOW
						+ " is null ", new String[] { categoryid, vip,
						"1", userLevel }, null, null, DBConstans.SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
					list.add(getMenuVo(cursor));
			}
			closeCursor(cursor);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return list;
	}

	/**
	 * 获得指定账户类型的菜单列表
	 * 
	 * @param vip
	 * @param acctType
	 * @return
	 */
	public List<MenuVo> getBankMenuList(String vip, String acctType) {
		String userLevel = "%--%";
		if (PreferenceHelper.getString("UserLevel") == null) {
			userLevel = "%--%";
		} else {
			userLevel = "%-"
					+ PreferenceHelper.getString("UserLevel")
					+ "-%";
		}
		Logger2.verbose("userlevel==", userLevel);
		List<MenuVo> list = new ArrayList<MenuVo>();

		SQLiteDatabase database = DBUtil.getInstance(MBApplication.instance)
				.open();
		database.beginTransaction();
		// Matches on account type with no IS_SHOW condition, so added and not-added menus are both
		// returned.
		Cursor cursor = database.query("SpdAllMenu", null,
				DBConstans.MENU_ACCT_TYPE + "=? and "
						+ DBConstans.STATUS + "=? and (" + DBConstans.EXPAND1
						+ " like ? or " + DBConstans.EXPAND1
						+ " is null or " + DBConstans.EXPAND1
						+ " = '') and " + DBConstans.MENU_VIP
						+ "=? ", new String[] { acctType, "1", userLevel,
						vip }, null, null, DBConstans.SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(getMenuVo(cursor));
			}
			closeCursor(cursor);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		DBUtil.getInstance(MBApplication.instance).close();
		return list;
	}

	/**
	 * 获取信用卡列表
	 * 
	 * @param ids
	 * @return
	 */
	public List<MenuVo> getCreditCardList(List<String> ids) {
		List<MenuVo> list = new ArrayList<MenuVo>();
		String sql = "";
		StringBuffer idSbr = null;

		// A null or empty id list returns an empty list without opening the database.
		if (ids != null && ids.size() > 0) {
			idSbr = new StringBuffer();
			String[] args = new String[ids.size()];
			// Example: three ids build "?,?,?," and the substring drops the trailing comma, giving
			// IN ( ?,?,? ) with each id bound as an argument.
			for (int i = 0; i < ids.size(); i++) {
				idSbr.append("?" + ",");
				args[i] = String.valueOf(ids.get(i));
			}
			String accts = idSbr.toString();
			accts = accts.substring(0, accts.length() - 1);
			// This query has no vip, status or user level condition; every row with a listed menu
			// id is returned, ordered by SORT.
			sql = "SELECT * FROM SpdAllMenu WHERE "
					+ DBConstans.MENU_ID + "  IN ( " + accts + " ) ORDER BY "
					+ DBConstans.SORT;
			SQLiteDatabase database = DBUtil.getInstance(
					MBApplication.instance).open();
			database.beginTransaction();
			Cursor cursor = database.rawQuery(sql, args);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(getMenuVo(cursor));
				}
				closeCursor(cursor);
			}
			database.setTransactionSuccessful();
			database.endTransaction();

			DBUtil.getInstance(MBApplication.instance).close();

		}
		return list;
	}

}
