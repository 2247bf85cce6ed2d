package cn.com.raldato.mobilebank.per.util;

import android.content.Context;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/**
 * 设备信息, 用于生成设备摘要
 */
public class DeviceInfoUtil {

	public static String getDeviceInfo(Context context) {
		return ScreenUtils.getDeviceInfo(context);
	}

	public static String getDeviceId(Context context) {
		return getDeviceInfo(context);
	}
}
