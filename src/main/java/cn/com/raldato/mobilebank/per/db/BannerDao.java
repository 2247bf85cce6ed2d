/*
 * Keeps a local copy of banner entries in the SQLite table TABLE_BANNER, which it opens through
 * the DBUtil singleton. updateBanner replaces every stored row with the given list, and
 * selectBanner reads the rows back as BannerDetailVo objects with the same four columns.
 */
package cn.com.raldato.mobilebank.per.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.banner.BannerDetailVo;

import java.util.ArrayList;
import java.util.List;

public class BannerDao {
	/**
	 * 更新Banner数据
	 */
	public void updateBanner(List<BannerDetailVo> list) {
		SQLiteDatabase sdb = DBUtil.getInstance(MBApplication.instance).open();
		// 删除旧的数据
		sdb.delete(DBConstans.TABLE_BANNER, null, null);
		for (BannerDetailVo model : list) {

			ContentValues cv = new ContentValues();
			cv.put("FILE_ADDR", model.getFILE_ADDR());
			cv.put("FILE_ID", model.getFILE_ID());
			cv.put("PIC_ADD", model.getPIC_ADD());
			cv.put("PIC_FROM", model.getPIC_FROM());
			// insert's return value (the row id, or -1 on error) is not read, so the loop moves on
			// to the next item either way.
			sdb.insert(DBConstans.TABLE_BANNER, null, cv);
		}
	}

	/**
	 * 查询数据
	 */
	public List<BannerDetailVo> selectBanner() {
		List<BannerDetailVo> list = new ArrayList<BannerDetailVo>();
		BannerDetailVo model = null;
		SQLiteDatabase sdb = DBUtil.getInstance(MBApplication.instance).open();
		// No selection or ordering is given, so every row comes back in no guaranteed order.
		Cursor cursor = sdb.query(DBConstans.TABLE_BANNER, null, null, null, null, null, null, null);
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			model = new BannerDetailVo();
			model.setFILE_ADDR(cursor.getString(cursor.getColumnIndex("FILE_ADDR")));
			model.setFILE_ID(cursor.getString(cursor.getColumnIndex("FILE_ID")));
			model.setPIC_ADD(cursor.getString(cursor.getColumnIndex("PIC_ADD")));
			model.setPIC_FROM(cursor.getString(cursor.getColumnIndex("PIC_FROM")));
			list.add(model);
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		return list;
	}

}
