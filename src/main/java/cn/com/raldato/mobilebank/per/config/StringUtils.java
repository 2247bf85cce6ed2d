package cn.com.raldato.mobilebank.per.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collection;

import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null、空串或空集合
	 */
	public static boolean isEmpty(Object obj) {
		return obj == null || (obj instanceof Collection ? ((Collection<?>) obj).isEmpty() : obj.toString().length() == 0);
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	public static boolean isNull(Object obj) {
		return isEmpty(obj);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 已安装应用的包信息，未安装时为null
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getMacAddress(Context context) {
		return NetworkUtils.getMacAddress(context);
	}
}
