/*
 * Resolves from app resources the colors, drawables and resource IDs used to draw K-line and
 * minute charts, price lists, the indicator popup and nearby buttons, picking between two variants
 * by the mode value iColorSchemer. The constructor opens the private SYSTEM_SETTINGS preferences
 * and then runs ReadConfig, which fills the public fields in one pass; callers read those fields
 * directly and may call ReadConfig again to resolve them anew. Fields set through
 * context.getResources() hold ready color values or Drawable objects, while those set straight
 * from an R constant hold IDs that must still be resolved. isWhiteStyle reports a flag that starts
 * true and that ReadConfig leaves unchanged.
 */
package com.raldato.invest.util.colorChemer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.raldato.invest.R;

/**
 * 类名称：SPDBKLineSchemer 类描述：
 * 颜色模板,管理需要在代码中用到的所有颜色属性（如字体、画笔的颜色），以提供夜间模式或白天模式（亦或更多模式）的切换功能。
 * 对于在配置文件中能够设置的UI属性不受该类控制(如控件的背景图片或背景色、分割线等)
 * 
 */
public class SPDBKLineSchemer {

    /**
     * klineColors0 to klineColors3 form an indexed set of four colors, each resolved in ReadConfig
     * from the icbcK_klineColorsN resource with the same index N.
     */
    public int klineColors0;

    public int klineColors1;

    public int klineColors2;

    public int klineColors3;

    /**
     * Resolved as the last step of ReadConfig from icbcK_moveLineColor1 or icbcK_moveLineColor2,
     * and it holds 0 until then.
     */
    public int moveLineColor;

    public Drawable shareItemBg;

    public Drawable refreshItemBg;

    // 当前配置文件中应用的模式顺序
    public int iColorSchemer = 1;

    private SharedPreferences sp;

    // 白色界面还是黑色界面
    private boolean isWhiteStyle = true;

    /**
     * Field initializers run before this body, so iColorSchemer is already 1 and isWhiteStyle is
     * already true when the preferences are opened and ReadConfig is called.
     */
    public SPDBKLineSchemer(Context context) {
        sp = context
                .getSharedPreferences("SYSTEM_SETTINGS", Context.MODE_PRIVATE);
        // Every field that ReadConfig assigns holds 0, or null for Drawable fields, until this
        // call returns.
        ReadConfig(context);
    }

    /**
     * Returns the stored flag only; it is not derived from iColorSchemer.
     */
    public boolean isWhiteStyle() {
        return isWhiteStyle;
    }

    /**
     * 读取配置信息
     * 
     * @param context
     */
    public void ReadConfig(Context context) {

        // Resetting the mode to 1 makes every conditional below pick its first resource. For
        // example, backColor then resolves icbcK_backColor1, and downArrowImageID becomes
        // market_list_header_expand rather than its _black variant.
        iColorSchemer = 1;

        // jbColor and jbqColor are resolved together from paired icbcK resources ending in 1 or 2.
        jbColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_jbColor1
                        : R.color.icbcK_jbColor2));
        jbqColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_jbqColor1
                : R.color.icbcK_jbqColor2));
        // moveLineBgColor, moveLineMBColor, moveLineTextColor and moveLineTimeColor are resolved
        // in sequence from icbcK_moveLine resources ending in 1 or 2.
        moveLineBgColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_moveLineBgColor1
                : R.color.icbcK_moveLineBgColor2));
        moveLineMBColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_moveLineMBColor1
                : R.color.icbcK_moveLineMBColor2));
        moveLineTextColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_moveLineTextColor1
                : R.color.icbcK_moveLineTextColor2));
        moveLineTimeColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_moveLineTimeColor1
                : R.color.icbcK_moveLineTimeColor2));

        // The reference-line color is resolved separately from priceLineColor and
        // priceNormalColor, which are set further down.
        priceLinedrawColor = context.getResources().getColor(
                ((1 == iColorSchemer) ? R.color.icbcK_priceLinedrawColor1
                        : R.color.icbcK_priceLinedrawColor2));

        // cjlColor and cjeColor are resolved from the TextColor resources of the same names, so
        // they hold text colors.
        cjlColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_cjlTextColor1
                                : R.color.icbcK_cjlTextColor2));

        cjeColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_cjeTextColor1
                                : R.color.icbcK_cjeTextColor2));

        klineTextColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klineTextColor1
                                : R.color.icbcK_klineTextColor2));
        // The first branch uses icbcMinuteCjlWhite and the second icbiMinuteCjlBlack, so these
        // resource names follow a white/black pattern rather than the 1/2 suffix used elsewhere.
        minuteCjlcolor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcMinuteCjlWhite
                                : R.color.icbiMinuteCjlBlack));

        // klinePriceDownColor and klinePriceUpColor come from klinePrice resources, separate from
        // the priceDownColor and priceUpColor pair resolved from the priceDown and priceUp
        // resources.
        klinePriceDownColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klinePriceDownColor1
                                : R.color.icbcK_klinePriceDownColor2));

        klinePriceUpColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klinePriceUpColor1
                                : R.color.icbcK_klinePriceUpColor2));

        priceNormalColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_priceNormalColor1
                                : R.color.icbcK_priceNormalColor2));

        priceLineColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_priceLineColor1
                                : R.color.icbcK_priceLineColor2));

        priceDownColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_priceDownColor1
                                : R.color.icbcK_priceDownColor2));

        // colorBlue_zx, colorRed_zx and colorGray_zx draw on icbccs resources, the prefix
        // SPDBColorSchemer uses, rather than on icbcK ones.
        colorBlue_zx = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbccs_colorBlue_zx1
                                : R.color.icbccs_colorBlue_zx2));

        colorRed_zx = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbccs_colorRed_zx1
                                : R.color.icbccs_colorRed_zx2));

        colorGray_zx = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbccs_colorGray_zx1
                                : R.color.icbccs_colorGray_zx2));

        change_seekbar_img = context
                .getResources()
                .getDrawable(
                        ((1 == iColorSchemer) ? R.drawable.player_setting_bright_progressbar_white
                                : R.drawable.player_setting_bright_progressbar_white));

        change_seekbar_them = context
                .getResources()
                .getDrawable(
                        ((1 == iColorSchemer) ? R.drawable.player_setting_bright_seekbar_thmb
                                : R.drawable.player_setting_bright_seekbar_thmb));

        // minute_down and minute_up keep drawable resource IDs rather than loaded Drawable objects
        // like change_seekbar_img, so each use must load the image from the ID.
        minute_down = (1 == iColorSchemer) ? R.drawable.minute_down
                : R.drawable.minute_down_black;

        minute_up = (1 == iColorSchemer) ? R.drawable.minute_up_bg
                : R.drawable.minute_up_bg_black;

        // Unlike minute_down and minute_up, minute_pin is resolved to a color value.
        minute_pin = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbccs_minute_pin1
                                : R.color.icbccs_minute_pin2));
        qh_text = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_qh_text1
                                : R.color.icbcK_qh_text1));

        // The value goes into mselectcolor, not the separate selectcolor field.
        mselectcolor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbccs_mselectcolor1
                                : R.color.icbccs_mselectcolor2));

        // From here to setIndexBtSelectorDrawable, each field stores an R.drawable or R.color ID
        // chosen by the mode, without loading anything from resources.
        downArrowImageID = (1 == iColorSchemer) ? R.drawable.market_list_header_expand
                : R.drawable.market_list_header_expand_black;

        // 底部图标
        larrow_icbc = (1 == iColorSchemer) ? R.drawable.larrow_icbc
                : R.drawable.larrow_icbcblack;

        kindPupViewImageID = (1 == iColorSchemer) ? R.drawable.bg_popup_grid_front
                : R.drawable.bg_popup_grid_front_black;

        kindPupViewUpArrowImageID = (1 == iColorSchemer) ? R.drawable.kline_up_arrow_icbc
                : R.drawable.kline_up_arrow_icbc_black;

        // This is a color resource ID, not a resolved color; its second branch names
        // icbcK_backColor2, the same resource that backColor resolves in mode 2.
        kindPupGridSelectorColor = (1 == iColorSchemer) ? R.color.icbclist_listBackColorPress1
                : R.color.icbcK_backColor2;

        setIndexBtSelectorDrawable = (1 == iColorSchemer) ? R.drawable.background_tab
                : R.drawable.background_tab_black;

        // priceUpColor pairs with priceDownColor, which is resolved earlier from the
        // icbcK_priceDownColor resources.
        priceUpColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_priceUpColor1
                                : R.color.icbcK_priceUpColor2));

        // Resolved from icbcK resources, not the icbccs ones that SPDBColorSchemer uses for its
        // own backColor.
        backColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_backColor1
                                : R.color.icbcK_backColor2));

        klineColors0 = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klineColors0Color1
                                : R.color.icbcK_klineColors0Color2));

        klineColors1 = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klineColors1Color1
                                : R.color.icbcK_klineColors1Color2));

        klineColors2 = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klineColors2Color1
                                : R.color.icbcK_klineColors2Color2));
        klineColors3 = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_klineColors3Color1
                                : R.color.icbcK_klineColors3Color2));

        productBackColor = context
                .getResources()
                .getColor(
                        ((1 == iColorSchemer) ? R.color.icbcK_productBackColor1
                                : R.color.icbcK_productBackColor2));

        // detailMessBackGroundColor and detailMessEdgeColor are resolved as a pair from matching
        // icbcK resources.
        detailMessBackGroundColor = context
                .getResources()
                .getColor(
                        (1 == iColorSchemer) ? R.color.icbcK_detailMessBackGroundColor1
                                : R.color.icbcK_detailMessBackGroundColor2);

        detailMessEdgeColor = context
                .getResources()
                .getColor(
                        (1 == iColorSchemer) ? R.color.icbcK_detailMessEdgeColor1
                                : R.color.icbcK_detailMessEdgeColor2);

        // The two separator-line colors come from distinct resources, so the operate-area line and
        // the bottom line can differ.
        operateSeparatorLineColor = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.icbcK_operateSeparatorLineColor1
                        : R.color.icbcK_operateSeparatorLineColor2);
        operateBottomSeparatorLineColor = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.icbcK_operateBottomSeparatorLineColor1
                        : R.color.icbcK_operateBottomSeparatorLineColor2);

        // klineButtonText is resolved from the icbcK_kLineButtonTextColor resources, whose name
        // differs in case from the field.
        klineButtonText = context
                .getResources()
                .getColor(
                        (1 == iColorSchemer) ? R.color.icbcK_kLineButtonTextColor1
                                : R.color.icbcK_kLineButtonTextColor2);

        // 移动平均线
        moveLineColor = context.getResources().getColor(
                (1 == iColorSchemer) ? R.color.icbcK_moveLineColor1 : R.color.icbcK_moveLineColor2);

    }

    // ==========================================================================================

    public int moveLineBgColor;

    /**
     * 行情列表中跌涨或数据的颜色
     */
    public int moveLineMBColor, moveLineTextColor, moveLineTimeColor;

    /**
     * 蓝色
     */
    public int colorBlue_zx;
    /**
     * 红色
     */
    public int colorRed_zx;
    /**
     * 灰色
     */
    public int colorGray_zx;

    /**
     * Both seekbar fields are loaded by ReadConfig through getResources().getDrawable, so they
     * hold Drawable objects, not IDs.
     */
    public Drawable change_seekbar_img;

    public Drawable change_seekbar_them;

    /**
     * 红色三角
     */
    public int larrow_icbc;

    /**
     * 绿色三角
     */
    public int rarrow_icbc;

    public Drawable change_view;

    public Drawable change_view_img;

    public Drawable add_img_down;
    public Drawable add_img_upblack;

    /**
     * 分时图分报价。净买入量,净买出量字体
     */
    public int minuteCjlcolor;
    /**
     * 报价,买入量，卖出量
     */
    public int jbColor;
    /**
     * Resolved in ReadConfig right after jbColor, from icbcK_jbqColor1 or icbcK_jbqColor2.
     */
    public int jbqColor;

    public int minXJtextColorBlack;
    public int minXJtextColorWhite;

    /**
     * 产品背景色
     */
    public int productBackColor;

    /**
     * 上涨背景色
     */
    public int productUpColor;

    /**
     * 下跌背景色
     */
    public int productDownColor;

    /**
     * 您持有xxx股与浮动盈亏的背景底色
     */
    public int detailMessBackGroundColor;

    /**
     * 您持有xxx股与浮动盈亏的边上分割线的颜色
     */
    public int detailMessEdgeColor;

    /**
     * 您操作区域与下边图标的水平分割线颜色
     */
    public int operateSeparatorLineColor;

    /**
     * 您操作区域与底部的水平分割线颜色
     */
    public int operateBottomSeparatorLineColor;

    public int separatorLineColor;

    /**
     * kline list 顶部提示按钮的字体颜色
     */
    public int klineButtonText;

    /**
     * 获取 箭头资源 向下
     */
    public int downArrowImageID;

    /**
     * 增加自选K线资源
     */
    public int addStockImageID;
    /**
     * 移除自选K线资源
     */
    public int deleteStockImageID;

    /**
     * 指标弹出界面标题的背景资源ID
     */
    public int kindPupViewImageID;

    /**
     * 指标弹出界面标题的箭头资源ID
     */
    public int kindPupViewUpArrowImageID;

    /**
     * 指标弹出界面选中颜色的资源ID
     */
    public int kindPupGridSelectorColor;

    /**
     * 指标这面底部按钮的资源ID设置
     */
    public int setIndexBtSelectorDrawable;

    /**
     * 常用列表 上涨的颜色
     */
    public int priceUpColor;

    /**
     * 常用列表 下跌的颜色
     */
    public int priceDownColor;

    /**
     * k线界横排界面 上涨的颜色
     */
    public int klinePriceUpColor;

    /**
     * k线界横排界面 下跌的颜色
     */
    public int klinePriceDownColor;

    /**
     * 字体设置界面 选中的颜色
     */
    public int selectcolor;

    /**
     * 分时界面 平线静盘价K线图的画笔颜色
     */
    public int priceNormalColor;

    /**
     * 分时界面 平线静盘价K线图的画笔背景颜色
     */
    public int priceLineColor;

    /**
     * 底部按钮 长按时显示的图片
     */
    public int minute_down;

    /**
     * 底部按钮常规显示图片
     */
    public int minute_up;

    /**
     * 底部选中按钮 图标下横线的颜色
     */
    public int minute_pin;

    public int qh_text;// 切换行情按钮的字体颜色

    public int textColor;
    /**
     * Resolved in ReadConfig from icbccs_mselectcolor1 or icbccs_mselectcolor2; it is distinct
     * from the selectcolor field declared above.
     */
    public int mselectcolor;

    /**
     * 所有界面都基本相同的背景色
     */
    public int backColor;

    /**
     * 菜单栏背景色
     */
    public int menuBgColor;

    /**
     * 数据显示部分界面的背景色
     */
    public int topBackColor;

    /**
     * 最顶上显示的文字的颜色
     */
    public int topIndColor;

    /**
     * 界面征个的线的颜色(目前有tabhost顶部的背景色)
     */
    public int toolbarBackColor;

    /**
     * K线界面中参照线的颜色
     */
    public int priceLinedrawColor;

    /**
     * K线图上方数据字体的颜色
     */
    public int klineTextColor;

    /**
     * 现手
     */
    public int cjlColor;
    /**
     * 成交额
     */
    public int cjeColor;

}
