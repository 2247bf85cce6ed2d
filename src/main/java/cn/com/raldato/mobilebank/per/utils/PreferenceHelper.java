/*
 * Reads and writes one private SharedPreferences file through static calls. Strings and booleans
 * are stored directly. Lists are turned into Base64 text by StringHelper.encodeObject on write and
 * rebuilt by decodeObject on read. Every write uses commit, which writes to storage before
 * returning, so these calls block the calling thread.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.List;
import java.util.Map;

/***
 * preference帮助类
 *
 */
public class PreferenceHelper {
	/**
	 * Taken from the current MBApplication.instance on every call (Android caches it), so it must
	 * be set before first use and a new application gets its own preferences.
	 */
	private static SharedPreferences prefs() {
		return MBApplication.instance.getSharedPreferences("SPDBBANKINFO", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static String getStringOrDefault(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return getStringOrDefault(key, defValue);
	}

	public static boolean put(String key, String value) {
		return putString(key, value);
	}

	public static void put(String key, Boolean value) {
		putBoolean(key, value);
	}

	public static boolean putString(String key, String value) {
		SharedPreferences.Editor spf = prefs().edit();
		spf.putString(key, value);
		spf.commit();
		// Returns true whatever commit reports, so the result does not confirm a successful write.
		return true;
	}

	public static boolean remove(String key) {
		SharedPreferences.Editor prefsPrivateEditor = prefs().edit();
		prefsPrivateEditor.remove(key);
		prefsPrivateEditor.commit();
		return true;
	}

	public static boolean getBoolean(String key, Boolean isTrue) {
		// The Boolean default is unboxed, so a null default throws NullPointerException.
		return prefs().getBoolean(key, isTrue);
	}

	public static void putBoolean(String key, Boolean value) {
		SharedPreferences.Editor sPrefEditor = prefs().edit();
		sPrefEditor.putBoolean(key, value);
		sPrefEditor.commit();
	}

	/**
	 * list数据保存到preference中
	 * 
	 * @param key
	 *            名称
	 * @param traHisLs
	 *            list数据保存到preference中
	 */
	public static void putMapList(String key, List<Map<String, Object>> traHisLs) {
		SharedPreferences.Editor editor = prefs().edit();
		try {
			// The list and its elements must be serializable; otherwise the IOException is
			// printed, nothing is committed, and any previous value for the key stays.
			editor.putString(key, StringHelper.encodeObject(traHisLs));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从preference中取出list数据
	 * 
	 * @param key
	 *            名称
	 * @param defValue
	 *            默认值
	 * @return
	 */
	public static List<Map<String, Object>> getMapList(String key,
			String defValue) {
		// The default text also goes through decodeObject, so it only helps if it is itself
		// encoded list text; when decoding throws one of the caught exceptions, the method returns
		// null.
		String str = prefs().getString(key, defValue);
		List<Map<String, Object>> traHisLs = null;
		try {
			// decodeObject returns a raw List, so element types are not checked here; a wrongly
			// typed element surfaces only when the caller reads it.
			traHisLs = StringHelper.decodeObject(str);
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
		return traHisLs;
	}

	/**
	 * 字符串list数据保存到preference中
	 * 
	 * @param key
	 *            名称
	 * @param stringList
	 *            list数据保存到preference中
	 */
	public static void putStringList(String key, List<String> stringList) {
		SharedPreferences.Editor editor = prefs().edit();
		try {
			// Same encoding as putMapList; the three put/get list pairs differ only in element
			// type.
			editor.putString(key, StringHelper.encodeObject(stringList));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从preference中取出字符串list数据
	 * 
	 * @param key
	 *            名称
	 * @param defValue
	 *            默认值
	 * @return
	 */
	public static List<String> getStringList(String key, String defValue) {
		String str = prefs().getString(key, defValue);
		List<String> stringList = null;
		try {
			stringList = StringHelper.decodeObject(str);
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
		return stringList;
	}

	/**
	 * 菜单list数据保存到preference中
	 *
	 * @param key
	 * @param stringList
	 */
	public static void putMenuList(String key, List<MenuVo> stringList) {
		SharedPreferences.Editor editor = prefs().edit();
		try {
			editor.putString(key, StringHelper.encodeObject(stringList));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 从preference中取出菜单list数据
	 *
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static List<MenuVo> getMenuList(String key, String defValue) {
		// MenuVo must still deserialize against the class as it is now; otherwise one of the
		// caught exceptions leads to a null return.
		String str = prefs().getString(key, defValue);
		List<MenuVo> stringList = null;
		try {
			stringList = StringHelper.decodeObject(str);
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
		return stringList;
	}
}
