package com.brinevik.pfhomepage.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures for the card home page.
 */
public class ScreenUtils {

	// 卡片面板的尺寸，由Main记录
	public static int cardHeight;

	public static int cardWidth;

	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Which card is in front, the one drawn largest: 0 login, 1 easy living, 2 view flow.
	 */
	public static int getFrontIndex(float loginScale, float easyLivingScale, float viewFlowScale) {
		if (loginScale >= easyLivingScale && loginScale >= viewFlowScale) {
			return 0;
		}
		return easyLivingScale >= viewFlowScale ? 1 : 2;
	}
}
