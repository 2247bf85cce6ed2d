package cn.com.raldato.mobilebank.config;

import android.util.Patterns;

/**
 * 字符串工具
 */
public class StringUtils2 {

	/**
	 * null或空串(不去空格)
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否全为数字(如手机号)
	 */
	public static boolean isNumeric(String str) {
		return isNotEmpty(str) && str.trim().matches("[0-9]+");
	}

	/**
	 * 是否为有效链接(可不带http前缀)
	 */
	public static boolean isValidUrl(String url) {
		return isNotEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).find();
	}
}
