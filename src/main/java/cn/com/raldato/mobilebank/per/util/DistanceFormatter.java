package cn.com.raldato.mobilebank.per.util;

import android.content.Context;

import cn.com.raldato.mobilebank.per.utils.StringHelper;

/**
 * 距离(公里)保留一位小数; dp换算为像素
 */
public class DistanceFormatter {

	public static String format(double km) {
		return StringHelper.formatDecimal(km, 1);
	}

	public static int dipToPx(Context context, float dp) {
		return StringHelper.dpToPx(context, dp);
	}
}
