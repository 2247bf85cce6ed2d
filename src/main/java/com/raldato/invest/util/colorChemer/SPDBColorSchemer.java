/*
 * Resolves from app resources the colors and drawable used by the K-line period tabs and period
 * popup, plus one shared background color. It picks between two variants by the mode value
 * iColorSchemer. The constructor opens the private SYSTEM_SETTINGS preferences and then runs
 * ReadConfig, which fills the public fields that callers read directly. Calling ReadConfig again
 * with a Context resolves them anew.
 */
package com.raldato.invest.util.colorChemer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.raldato.invest.R;

/**
 * 类名称：SPDBColorSchemer 类描述：
 * 颜色模板,管理需要在代码中用到的所有颜色属性（如字体、画笔的颜色），以提供夜间模式或白天模式（亦或更多模式）的切换功能。 对于在配置文件中能够
 * 设置的UI属性不受该类控制(如控件的背景图片或背景色、分割线等)
 * 
 */
public class SPDBColorSchemer {
	// 当前配置文件中应用的模式顺序
	public int iColorSchemer = 1;

	private SharedPreferences sp;

	public SPDBColorSchemer(Context context) {
        sp = context
			.getSharedPreferences("SYSTEM_SETTINGS", Context.MODE_PRIVATE);
        
        // Until this call the public color fields hold 0 and kperoid_popup_selector_bg holds null,
        // so it must run before any field is read.
        ReadConfig(context);
	}

	/**
	 * 读取配置信息
	 * 
	 * @param context
	 */
	public void ReadConfig(Context context) {

		// Because the mode is reset to 1 here, every conditional below resolves to its first
		// resource, whatever value iColorSchemer held before.
		iColorSchemer = 1;


		backColor = context.getResources().getColor(
				((1 == iColorSchemer) ? R.color.icbccs_backColor1
						: R.color.icbccs_backColor2));
		kperoid_popup_bg_color = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.kline_peroid_popwin_bg_color_white
						: R.color.kline_peroid_popwin_bg_color_black);
		kperoid_popup_tv_color = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.kline_peroid_popwin_tv_color_black
						: R.color.kline_peroid_popwin_tv_color_white);

		kperoid_popup_selector_bg = context.getResources().getDrawable(
                (1 == iColorSchemer) ? R.drawable.kline_peroid_popbg_selector_white
						: R.drawable.kline_peroid_popbg_selector_black);
		kperoid_popup_diliver_color = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.kline_peroid_popwin_diliver_color_black
						: R.color.kline_peroid_popwin_diliver_color_white);
		// Unlike the resolved colors around them, these two fields and kperoid_min_tv_selected
		// hold color resource IDs, which a caller must resolve before using them as color values.
		kperoid_tab_tv_selected = 1 == iColorSchemer ? R.color.peroid_tab_tv_selected_white
				: R.color.peroid_tab_tv_selected_black;
		kperoid_tab_tv_noselected = 1 == iColorSchemer ? R.color.peroid_tab_tv_noselected_white
				: R.color.peroid_tab_tv_noselected_black;
		kperoid_tab_bg_noselected = context.getResources().getColor(
                1 == iColorSchemer ? R.color.peroid_tab_bg_noselected_white
						: R.color.peroid_tab_bg_noselected_black);
		kperoid_tab_bg_selected = context.getResources().getColor(
                1 == iColorSchemer ? R.color.peroid_tab_bg_selected_white
						: R.color.peroid_tab_bg_selected_black);
		kperoid_min_tv_selected = 1 == iColorSchemer ? R.color.peroid_tab_tv_selected_white
				: R.color.indicators_item_tv_selected_black;
	}

	/**
	 * 所有界面都基本相同的背景色
	 */
	public int backColor;

	/**
	 * K线设置/分时设置悬浮窗的线的颜色
	 */
	public int floatWindowColor;

	public int kperoid_tab_bg_selected;

	public int kperoid_tab_bg_noselected;

	public int kperoid_tab_tv_selected;

	public int kperoid_tab_tv_noselected;

	public int kperoid_min_tv_selected;

	public int kperoid_popup_bg_color;

	public int kperoid_popup_tv_color;

	public int kperoid_popup_diliver_color;

	public Drawable kperoid_popup_selector_bg;
}
