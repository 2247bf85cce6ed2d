/*
 * Reads the IS_WHITE_STYLE flag from the private "SYSTEM_SETTINGS" preferences and resolves the
 * top navigation colors, bottom tab colors, tab icon IDs and arrow drawables for the light (1) or
 * dark (2) theme into public fields. The constructor opens the preferences and fills the fields,
 * so callers read them after construction. The values are a snapshot; they follow a later change
 * of the flag only when ReadConfig runs again.
 */
package com.raldato.invest.util.colorChemer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.raldato.invest.R;

public class SPDBNavigationSchemer {
	
	/**
	 * iColorSchemer白色风格:1/黑色风格:2
	 */
	private int iColorSchemer = 1; 	

	/**
	 * Opened once in the constructor and read on every ReadConfig call, so a later call sees a
	 * changed theme flag.
	 */
	private SharedPreferences sp;
	/**
	 * 导航和相应设置背景色,和文字背景
	 */
	public int NavigationBg,NavigationEditBg,NavigationFont,NavigationFontRight,NavigationFontip,NavigationMb,NavigationC,NavigationBbar,NavigationBcolor,NavigationBfont ;
	
	/**
	 * 首页底部TAB图标
	 */
	public int icon_home;
	public int icon_news;
	public int icon_freestock;
	public int icon_market;
	public int icon_menu;
	/**
	 * Set by ReadConfig to menu_up in the light theme and to menu_up_black in the dark one.
	 */
	public int icon_menu_up;
	
	/**
	 * If the Context's resources lack any referenced color or drawable, Resources throws
	 * NotFoundException here, during construction.
	 */
	public SPDBNavigationSchemer(Context context) {
		sp = context.getSharedPreferences("SYSTEM_SETTINGS", context.MODE_PRIVATE); 
		ReadConfig(context);
		ReadConfig(context);
	}

	/**
	 * Picks theme 1 when IS_WHITE_STYLE is true or missing and theme 2 otherwise, then resolves
	 * each field from the matching resource pair; for example, a stored false gives 2, so
	 * NavigationBg comes from icbccs_NavigationBg2.
	 */
	public void ReadConfig(Context context) {
		//加载当前主题(白色风格:1/黑色风格:2)
		iColorSchemer = sp.getBoolean("IS_WHITE_STYLE", true) ? 1 : 2;
		// 导航配色     
		NavigationBg = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBg1:R.color.icbccs_NavigationBg2);
		NavigationEditBg = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationEditBg1:R.color.icbccs_NavigationEditBg2);
		NavigationFont = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationFont1:R.color.icbccs_NavigationFont2);
		// The light theme reads a resource without the 1 suffix, and the dark theme shares
		// icbccs_NavigationFont2 with NavigationFont.
		NavigationFontRight =  context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationFontRight:R.color.icbccs_NavigationFont2);
		NavigationFontip = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationFontip1:R.color.icbccs_NavigationFontip2);
		NavigationMb = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationMb1:R.color.icbccs_NavigationMb2);
		// Takes the same color resource in both themes.
		NavigationC  = context.getResources().getColor( R.color.icbccs_NavigationC1);
		NavigationBbar = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBbar1:R.color.icbccs_NavigationBbar2);
		NavigationBcolor = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBcolor1:R.color.icbccs_NavigationBcolor2); 
		NavigationBfont = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBfont1:R.color.icbccs_NavigationBfont2);
		// 首页底部TAB配色
		NavigationBottomBg = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBottomBg1:R.color.icbccs_NavigationBottomBg2); 
		// Bottom tab colors follow the same suffix rule as NavigationBottomBg above: 1 for the
		// light theme, 2 for the dark theme.
		NavigationBottomDd = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBottomDd1:R.color.icbccs_NavigationBottomDd2); 
		NavigationBottomFt = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBottomFt1:R.color.icbccs_NavigationBottomFt2); 
		NavigationBottomFtSel = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_NavigationBottomFtSel1:R.color.icbccs_NavigationBottomFtSel2); 
		// 首页底部TAB图标
		if(iColorSchemer ==  1){
			// These are resource IDs, not loaded images; the dark branch switches to the _black
			// variants.
			icon_freestock = R.drawable.icon_freestock;
			icon_news = R.drawable.icon_news;
			icon_market = R.drawable.icon_market;
			icon_home = R.drawable.icon_home;
		}else{
			icon_freestock = R.drawable.icon_freestock_black;
			icon_news = R.drawable.icon_news_black;
			icon_market = R.drawable.icon_market_black;
			icon_home = R.drawable.icon_home_black;
			
		}
		// 分时K线切换图标及内容背景
		arrowleftArrow = context.getResources().getDrawable(1==iColorSchemer ? R.drawable.arrow_left_minute:R.drawable.arrow_left_minute);
		// Like arrowleftArrow, both branches name one drawable, so the arrows are the same in
		// either theme.
		arrowrightArrow = context.getResources().getDrawable(1==iColorSchemer ? R.drawable.arrow_right_minute:R.drawable.arrow_right_minute);
		// 首页向上向下按钮图片
		icon_menu_up = 1==iColorSchemer ? R.drawable.menu_up : R.drawable.menu_up_black ;
	}
	
	/**
	 * Filled by ReadConfig and, unlike the icon fields, holds Drawable objects rather than
	 * resource IDs.
	 */
	public Drawable arrowleftArrow,arrowrightArrow;
	
	// 首页底部TAB配色
	public int NavigationBottomBg; 
	public int NavigationBottomDd; 
	public int NavigationBottomFt; 
	public int NavigationBottomFtSel; 
}
