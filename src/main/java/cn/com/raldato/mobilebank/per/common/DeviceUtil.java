package cn.com.raldato.mobilebank.per.common;

import android.content.Context;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/**
 * 设备信息与列表文字整理
 */
public class DeviceUtil {

	public static String getMobileMac(Context context) {
		return ScreenUtils.getMobileMac(context);
	}

	public static String getMacAddress(Context context) {
		return getMobileMac(context);
	}

	/** 列表副标题: 去掉换行与多余空白, null为空串 */
	public static String formatText(String text) {
		return text == null ? "" : text.replaceAll("\\s+", " ").trim();
	}
}
