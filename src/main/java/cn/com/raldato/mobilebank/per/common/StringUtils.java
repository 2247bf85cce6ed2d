package cn.com.raldato.mobilebank.per.common;

import android.content.SharedPreferences;

import java.util.List;

import cn.com.raldato.mobilebank.per.activity.finance.assistant.RateEntry;

/**
 * 字符串工具(同config.StringUtils), 另含理财计算器的利率表
 */
public class StringUtils extends cn.com.raldato.mobilebank.per.config.StringUtils {

	/** 利率表XML: 每项Rate含code与rate */
	public static List parseRates(String xml) throws Exception {
		return ((cn.com.raldato.mobilebank.per.data.model.DataPage) new cn.com.raldato.mobilebank.per.data.XmlPageParser(
				cn.com.raldato.mobilebank.per.data.model.DataPage.class, RateEntry.class).parse(xml)).getItems();
	}

	public static List getSaveRates(SharedPreferences prefs) {
		return readRates(prefs, "FINANCE_SAVE_XML");
	}

	public static List getLoanRates(SharedPreferences prefs) {
		return readRates(prefs, "FINANCE_LOAN_XML");
	}

	private static List readRates(SharedPreferences prefs, String key) {
		try {
			return parseRates(prefs.getString(key, ""));
		} catch (Exception e) {
			return null;
		}
	}

	/** 无谷歌地图库时以网页地图显示 */
	public static boolean isMapViewSupported() {
		try {
			Class.forName("com.google.android.maps.MapActivity");
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
