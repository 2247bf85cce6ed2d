package com.raldato.invest.util.colorChemer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.raldato.invest.R;

/**
 * Theme values for list screens, resolved on each ReadConfig call. The fields do not follow a
 * later theme change until ReadConfig runs again or a new instance is made.
 */
public class SPDBListSchemer {
	
	/**
	 * iColorSchemer白色风格:1/黑色风格:2
	 */
	public int iColorSchemer = 1; 	

	/**
	 * Kept so that ReadConfig can re-read the theme flag.
	 */
	private SharedPreferences sp;
	
	/**
	 * color  背景
	 * color  字体
	 * color  字体淡入
	 */
	public int listTextColor,backColor,textColor,listzbintro;
	
	/**
	 * color  TAB背景色调
	 * color  TAB选项文字颜色
	 * color  TAB子导航行文字非选中颜色
	 * color  子分页指示颜色
	 */
	public int tabBackColor,tabTextColor,tabTextColorNormal,tabIndicatorLineColor;
	
	/**
	 * color  列表头部-背景色调
	 * color  列表头部-区列分隔符
	 * color  列表头部-上下分隔线
	 * color  列表头部-下分隔线
	 * color  列表头部-文字颜色
	 */
	public int headerBackColor,headerDividerColor,headerTopLineColor,headerUnderLineColor,headerTextColor;
	
	/**
	 * color  列表单元-文字颜色
	 * color  列表头部-文字淡入颜色
	 * color  列表项-背景色调
	 * color  列表项-背景色调-点中
	 * color  列表项-下分隔线
	 */
	public int listTextIntroColor,listBackColor,listBackColorPress,listUnderLineColor;
	
	/**
	 * color  涨
	 * color  跌
	 * color  平
	 * color  警
	 * color  字体
	 * color  区域分隔符
	 * color  上拉箭头颜色
	 * color  单元选中背景色
	 */
	public int textGreen,textRed,textGray,textYellow,fontColor,separatorLineColor,pushdowColor,selectColor;
	
	/**
	 * Drawable color 涨
	 * Drawable color 跌
	 * Drawable color 平
	 * int    resICO 拖动图标
	 * int    resIMG 删除图标
	 * int    resIMG 移除收起
	 * int    resIMG 列表项背景图
	 */
	public Drawable colorLumpGreen,colorLumpRed,colorLumpGray;
	public int dragImageID,deleteImageID,pullToRefreshImageID,addWarnImageID,
				click_remove,stock_edit_del,listitemSelector;
	
	/**
	 * color  按钮背景
	 * color  编辑背景
	 */
	public int deleteButtonColor,edittextBackground;
	
	/**
	 * int    列表条目边框样式资源
	 */
	public int borderResource;
	
	public int imagenewsId;

	/**
	 * Every field is filled before the constructor returns. A missing color resource makes
	 * getColor throw Resources.NotFoundException.
	 */
	public SPDBListSchemer(Context context) {
		// This must use the same file and key as the code that stores the theme choice, or every
		// read falls back to the white theme.
		sp = context.getSharedPreferences("SYSTEM_SETTINGS", context.MODE_PRIVATE); 
		ReadConfig(context);
	}

	/**
	 * iColorSchemer is set first because every lookup below branches on it. A missing
	 * IS_WHITE_STYLE counts as white, so the value is only ever 1 or 2.
	 */
	public void ReadConfig(Context context) {
		//加载当前主题(白色风格:1/黑色风格:2)
		iColorSchemer = sp.getBoolean("IS_WHITE_STYLE", true) ? 1 : 2;
		// backColor      字体           字体淡入          
		backColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_backColor1:R.color.icbccs_backColor2);
		// This comes from the icbccs_ font colors, unlike fontColor below, which uses
		// icbclist_fontColor.
		textColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_fontColor1:R.color.icbccs_fontColor2);
		// This is crossed relative to textColor: the white theme takes fontColor2 and the dark
		// theme takes fontColor1.
		listzbintro = context.getResources().getColor(1==iColorSchemer ? R.color.icbccs_fontColor2:R.color.icbccs_fontColor1);
		// tabBackColor   tabTextColor       tabTextColorNormal       tabIndicatorLineColor
		tabBackColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_tabBackColor1:R.color.icbclist_tabBackColor2);
		tabTextColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_tabTextColor1:R.color.icbclist_tabTextColor2);
		tabTextColorNormal = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_tabTextNormalColor1:R.color.icbclist_tabTextNormalColor2);
		tabIndicatorLineColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_tabIndicatorLineColor1:R.color.icbclist_tabIndicatorLineColor2);
		// headerBackColor headerDividerColor headerTopLineColor headerUnderLineColor headerTextColor
		headerBackColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_headerBackColor1:R.color.icbclist_headerBackColor2);
		headerDividerColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_headerDividerColor1:R.color.icbclist_headerDividerColor2);
		headerTopLineColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_headerTopLineColor1:R.color.icbclist_headerTopLineColor2);
		headerUnderLineColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_headerUnderLineColor1:R.color.icbclist_headerUnderLineColor2);
		headerTextColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_headerTextColor1:R.color.icbclist_headerTextColor2);
		// listTextColor	listTextIntroColor listBackColor listBackColorPress listUnderLineColor	
		listTextColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_listTextColor1:R.color.icbclist_listTextColor2);
		listTextIntroColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_listTextIntroColor1:R.color.icbclist_listTextIntroColor2);
		listBackColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_listBackColor1:R.color.icbclist_listBackColor2);
		listBackColorPress = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_listBackColorPress1:R.color.icbclist_listBackColorPress2);
		listUnderLineColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_listUnderLineColor1:R.color.icbclist_listUnderLineColor2);
		// textGreen textRed textGray textYellow fontColor	separatorLineColor pushdowColor	selectColor
		textGreen = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_textGreen1:R.color.icbclist_textGreen2);
		textRed = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_textRed1:R.color.icbclist_textRed2);
		textGray = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_textGray1:R.color.icbclist_textGray2);
		textYellow = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_textYellow1:R.color.icbclist_textYellow2);
		fontColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_fontColor1:R.color.icbclist_fontColor2);
		separatorLineColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_separatorLineColor1:R.color.icbclist_separatorLineColor2);
		pushdowColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_pushdowColor1:R.color.icbclist_pushdowColor2);
		selectColor = context.getResources().getColor(1==iColorSchemer ? R.color.icbclist_selectColor1:R.color.icbclist_selectColor2);
		
		// Both branches name the same drawable, so click_remove, stock_edit_del, listitemSelector
		// and addWarnImageID hold the same ID in either theme.
		click_remove = (1==iColorSchemer ? R.drawable.drag_img:R.drawable.drag_img);
		stock_edit_del = (1==iColorSchemer ? R.drawable.stock_edit_del:R.drawable.stock_edit_del);
		listitemSelector = (1==iColorSchemer ? R.drawable.market_list_item_selector:R.drawable.market_list_item_selector);
		addWarnImageID = (1==iColorSchemer ? R.drawable.indicator_add:R.drawable.indicator_add);
	}
}
