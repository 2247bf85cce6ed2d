/*
 * Draws a framed quote panel as an Android View: a column of left-aligned labels beside
 * right-aligned prices and volumes, each colored red, blue or gray against a baseline price.
 * Callers fill state through the setters (market, prices, volumes, spreads, decimal lengths,
 * flags). Each onDraw derives closeprice, isUp, ppp, upValue and upRate, rebuilds priceList with
 * dealJ and paints the frame. It then lets paintName pick, by market, one label painter and one
 * value painter that share space, y0, topy and the mPaint/mPaint1 pair. For MARKETSG with
 * isShowBuyAndSell on, paintYeQian draws two tabs and each tap flips mode, switching that layout
 * between the detail rows and paintMmai's ten-level price and volume list. Display decimals stay
 * at two until setSpreads runs, and the default-market layout reads mStaticData808B unless
 * isSmallView is set.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.Spreads;
import com.raldato.invest.model.vo.MaiMaiVo;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.util.Arith;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.MWORD;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MinuteWordsCtrl extends View {
    private OnModeChangeListener changeInterface;

    /**
     * Starts at 1 and is set to 1 again in the constructor; initData resets it to 0, and otherwise
     * only getType and setType touch it.
     */
    private int mType = 1;
	/**
	 * cjl and cje are drawn through MWORD.getRealValue as the last two MARKETSG rows when
	 * isSmallView is false; initData zeroes both.
	 */
	int cje;
	int cjl;
	/**
	 * Right inset in pixels for values drawn by paintprice, paintLiang and the first row of
	 * paintDataG2; the other value painters use a fixed mWidth - 4, which matches it while it
	 * stays 4.
	 */
	int marginRight = 4;

    public long getCje() {
        return cje;
    }

    public void setCje(int cje) {
        this.cje = cje;
    }

    public int getCjl() {
        return cjl;
    }

    public void setCjl(int cjl) {
        this.cjl = cjl;
    }

    /**
     * Row labels for paintMmai: namesell is indexed by the sell loop counter i (0 to 4) and
     * namebuy by i - id_0, so each needs id_0 entries, five for the ten-entry color array passed
     * in.
     */
    private String[] namesell = new String[] { "卖5", "卖4", "卖3", "卖2", "卖1" };
    private String[] namebuy = new String[] { "买1", "买2", "买3", "买4", "买5" };
    private boolean isShowBuyAndSell = false;//买卖五档的初始设置，不显示
    /**
     * Kept apart from mode: mMode is only stored, returned and reset through setMode, getMode and
     * initData, while mode drives the MARKETSG tabs.
     */
    private int mMode = 0;
    /**
     * Picks the layout in paintName and the coloring baseline in dealJ and paintprice; a value
     * matching none of MARKETG2, MARKETSG and MARKETO1 gets the default layout.
     */
    private int market = 0;
    /**
     * setModeOneData stores sOneDetail and uses its length as a row count.
     */
    private String[] sOneDetail = null;
    public String[] sFutureOneDetail = null;
    public int[] iFutureOneColor = null;
    public String[] sFutureTwoDetail = null;
    public int[] iFutureTwoColor = null;
    /**
     * getMaxMindata scans column 2 of the first length rows of this table, skipping null rows.
     */
    private int[][] data = new int[358][];
    /**
     * Set in onSizeChanged; every painter lays out against these, and paintMmai shrinks text and
     * paintTheStockFour stops drawing to stay within mHeight.
     */
    private int mWidth, mHeight;
    /**
     * Filled once in the constructor; onMeasure uses its pixel sizes to cap width and height when
     * the parent does not fix them.
     */
    protected DisplayMetrics mDisplayMetrics = null;
    /**
     * mPaint draws labels and values whose color is chosen just before each string; mPaint1 is
     * kept gray by the value painters and draws "--" placeholders and always-gray rows such as
     * closepricenew.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    //行间距
    private int space = 0;
    /**
     * The space field above is the row pitch, set provisionally by onSizeChanged and replaced per
     * layout by paintName on each draw. y0 is assigned only 0 here, at declaration and in
     * initData, though painters still add it to their rows. y1 is set by paintFrame to arrow, the
     * frame's top edge.
     */
    private int y0 = 0;
    private int y1 = 0;
    /**
     * Text size from resources; paintMmai lowers this field in steps of 2 until ten rows fit, and
     * the smaller size then stays for every later draw of every layout.
     */
    private int mTextSize = 0;
    /**
     * Decimal length passed to Drawer for each price conversion and, in paintTheStockDetail, used
     * directly as the decimal count; initData sets it to 0.
     */
    private int mDeclen;
    /**
     * Decimals for the spread rates and results in paintDataO1; setSpreads replaces the default 2
     * when getRateDigit returns a non-empty string.
     */
    private int digit = 2;
    private int marginLeft = 2;
    private Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPrice;//Actually Zuixin
    private int kpj;
    private int maxXj;
    private int minXj;
    /**
     * Source of rates, display decimals and dates; paintDataO1 shows "--" for its spread and date
     * rows while this is null.
     */
    private Spreads spreads;
    /**
     * Baseline for colors and change; onDraw recomputes it on each draw from zjs, closepricenew
     * and kpj, so any other value lasts only until then.
     */
    private int closeprice;
    /**
     * 昨收价
     */
    private int closepricenew;
    /**
     * Only bits 4 and 5 are read, by paintDataG2 to color shj: (zfTag >> 4) & 0x03 gives 2 for
     * red, 3 for blue, 1 for gray, and 0 leaves the color chosen for the jcj row.
     */
    private int zfTag;
    private int zjs;
    private int shj;
    private int jcj;
    private int textcolor;
    private int bg;
    /**
     * Set to 1, 2 or 3 by onDraw and read by setmPaintColor as red, blue or gray; before the first
     * draw it is 0, which leaves mPaint's color unchanged.
     */
    private int isUp;
    private String ppp;//最新价
    private String upValue;//涨跌
    private String upRate;//涨幅
    private int minCjlcolor;//成交量文字颜色
    private String cp;
    private int length;
    private int mselectcolor;
    private int mselectcolor_divider;
    /**
     * onDraw sets this true when closeprice is 0 at entry and never sets it back; only
     * setNewAddProduct clears it.
     */
    boolean isNewAddProduct = false;
    private boolean isSmallView = false;//是否为小版本
	/**
	 * Read by the default-market layout and by paintTheStockDetail whenever isSmallView is false,
	 * so setStaticData must run before such a draw.
	 */
	private StaticData808B mStaticData808B;

    public void setStaticData(StaticData808B mStaticData808B) {
        this.mStaticData808B = mStaticData808B;
    }
    /**
     * Fourteen slots by default. Indexes 0 and 1 feed jcj, shj and the MARKETO1 spread math, 1 and
     * 2 the default layout's second and third rows, 1 to 10 dealJ's ten levels, and 11 to 13 extra
     * MARKETSG rows shown only when the array is long enough.
     */
    private int mPriceArray[] = new int[14];

    /**
     * Both come from spreads.getUIDigit: mUIDigit as a String.format pattern and mUIDigitI as the
     * scale for famteData; they stay at two decimals until setSpreads runs.
     */
    private String mUIDigit = "%.2f";
    private Integer mUIDigitI = 2;
    /**
     * Tab selector flipped by each tap: 0 shows the MARKETSG detail rows and 1 the order book;
     * initData leaves it as it is.
     */
    private int mode = 0;
    /**
     * Base row position for the non-MARKETSG layouts; paintYeQian sets it 40 px below the tab text
     * and it keeps that value, even after the market changes, until initData sets it back to 0.
     */
    private int topy;
    /**
     * Volumes aligned with mPriceArray; deall skips index 0 and turns indexes 1 to 10 into
     * cjlList.
     */
    private int[] cjlArray = new int[20];
    public Context mContext;
    private int mYeQianfont;
    /**
     * Tab row height: paintDataG3 and paintTheDaiStockFour set it to 0 when tabs are hidden and
     * reload it otherwise, so paintYeQian sees whatever the previous call left.
     */
    private int mYeQianH;
    /**
     * mOffheight is taken off the measured height in onMeasure; cw is the extra baseline drop
     * added to every row in paintDataO1.
     */
    private int mOffheight;
    private int cw;
    private int colorBlue;
    private int colorRed;
    private int colorGray;
    private int arrow;//用于箭头的高度
    private float arrow_width;//用于箭头的宽度
    private Bitmap img_sep;
    /**
     * Color scheme read for the up, down and normal price colors in the constructor and for label
     * and line colors while painting.
     */
    private SPDBKLineSchemer csk;
    /**
     * Ten MaiMaiVo levels from dealJ and ten volume strings from deall; the constructor seeds both
     * so paintMmai has ten entries before any data arrives.
     */
    List<MaiMaiVo> priceList;
    List<String> cjlList;

    public MinuteWordsCtrl(Context context) {
        this(context, null);
    }

    public MinuteWordsCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteWordsCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Loads bg, textcolor, minCjlcolor and the select colors before anything reads them.
        changeColorStyle();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        //获取的是一个区域的大小，所有要减去一些区域，然后才能用的
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        Resources resources = context.getResources();
        mTextSize = resources.getDimensionPixelSize(R.dimen.minutewords_text);
        mYeQianfont = resources.getDimensionPixelSize(R.dimen.font12);
        mYeQianH = resources.getDimensionPixelSize(R.dimen.dip26);
        // One pixel less than the 16dp dimension; onMeasure removes this from every height.
        mOffheight = resources.getDimensionPixelSize(R.dimen.dip16) - 1;//设置偏移量
        cw = resources.getDimensionPixelSize(R.dimen.dip22);
        mPaint.setTextSize(mTextSize);
        colorBlue = mContext.getResources().getColor(R.color.tlite_new_blue);
        colorRed = mContext.getResources().getColor(R.color.tlite_new_red);
        colorGray = mContext.getResources().getColor(R.color.tlite_gray);
        mType = 1;
        mMode = 0;
        arrow = getResources().getDimensionPixelSize(R.dimen.dip10);
        // Horizontal extent of a 45-degree side of height arrow: for arrow 30 px, cos(pi/4) * 30
        // is about 21.2.
        arrow_width = (float) (Math.cos(Math.PI / 4) * arrow);

        img_sep = BitmapFactory.decodeResource(getResources(), R.drawable.tline_word_sep);
        csk = new SPDBKLineSchemer(context);
        // These scheme colors replace the three resource colors read above; the scheme values are
        // the ones the painters use.
        colorBlue = csk.priceDownColor;
        colorRed = csk.priceUpColor;
        colorGray = csk.priceNormalColor;
        // dealJ on an empty array gives ten gray "--" levels and deall gives ten "0" volumes.
        priceList = dealJ(new int[]{});
        cjlList = deall(new int[]{});
    }

    public String getPointFor2(String number) {
        // Without a point the last character is dropped ("1234" gives "123"); with one, at most
        // two digits after it are kept ("12.3456" gives "12.34", "12.3" stays) and a trailing
        // point is dropped ("12." gives "12"). An empty string makes substring throw.
        int i = number.indexOf('.');
        String str;
        if (i == -1) {
            str = number.substring(0, number.length() - 1);
        } else {
            if (number.length() >= i + 2)
                str = number.substring(0, Math.min(number.length(), i + 2 + 1));
            else
                str = number.substring(0, number.length() - 1);
        }
        return str;
    }

    public String getZfValue(int newprice, int preclose) {
        // Both raw prices go through Drawer.formatPrice and are rounded to mUIDigit in Locale.US
        // so Double.valueOf can parse the point, then (new - pre) / pre * 100 is printed with two
        // decimals; 10.50 over 10.00 gives "5.00%". Either side yielding "--" gives "--".
        String spreadZdf = Drawer.formatPrice(newprice, mDeclen);
        String preZdf = Drawer.formatPrice(preclose, mDeclen);
        if (!(spreadZdf.equals("--"))) {
            Double temp = Double.valueOf(spreadZdf);
            spreadZdf = String.format(Locale.US, mUIDigit, temp);
        }
        if (!(preZdf.equals("--"))) {
            Double temp = Double.valueOf(preZdf);
            preZdf = String.format(Locale.US, mUIDigit, temp);
        }
        if (!(spreadZdf.equals("--")) && !(preZdf.equals("--"))) {
            double spreadZdfD = Double.valueOf(spreadZdf);
            double preZdfD = Double.valueOf(preZdf);
            double zf = ((spreadZdfD - preZdfD) / preZdfD) * 100;
            spreadZdf = "" + String.format("%.2f", zf) + "%";
        } else {
            spreadZdf = "--";
        }
        return spreadZdf;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Logger.log("tag", "进入了minuteWordctrl的ondraw（）");
        // This test reads closeprice as the previous draw or initData left it, before the block
        // below recomputes it. There, zjs 0, closepricenew 1000 and kpj 990 give 1000; any nonzero
        // zjs wins, and kpj serves only when both are 0.
        if (closeprice == 0)
            isNewAddProduct = true;
        setNewAddProduct(isNewAddProduct);
        // 昨收基准：优先zjs，其次closepricenew，最后kpj
        if (closepricenew == 0) {
            if (zjs == 0) {
                closeprice = kpj;
            } else {
                closeprice = zjs;
            }
        } else {
            if (zjs == 0) {
                closeprice = closepricenew;
            } else {
                closeprice = zjs;
            }
        }
        //处理数据，把需要用到的字段的颜色
        priceList = dealJ(mPriceArray);
        // 盘面显示最新价的颜色（正为红、负为绿、与昨收相等为灰）
        int preClosePrice = currentPrice - closeprice;
        // dealJ runs just above after the baseline is settled, because its MARKETSG colors compare
        // with closeprice. The difference is in raw integer units: currentPrice 1050 against
        // closeprice 1000 gives 50 and isUp 1, which setmPaintColor later turns into red.
        if (preClosePrice > 0) {
            isUp = 1;
        } else if (preClosePrice < 0) {
            isUp = 2;
        } else {
            isUp = 3;
        }
        //如果是停牌，直接认为是灰色
        if (currentPrice == 0) {
            isUp = 3;
        }
        //盘面显示最新价数值
        ppp = Drawer.formatPrice(currentPrice, mDeclen);
        String preClosePricee = Drawer.formatPrice(closeprice, mDeclen);
        // Drawer.formatPrice signals a missing price with "--"; either side missing blanks both
        // upValue and upRate.
        if ((preClosePricee.equals("--")) || (ppp.equals("--"))) {
            upValue = "--";
            upRate = "--";
        } else {
            double cur = Double.valueOf(ppp);
            double pre = Double.valueOf(preClosePricee);
            double rate = ((cur - pre) / pre) * 100;

            //盘面显示实时涨幅（+X.XX%）
            upRate = getZfValueNew(currentPrice, closeprice);
            // 盘面显示实时涨跌额（+X.XX）
            upValue = Drawer.format(preClosePrice, mDeclen);
        }
        // BaseFuction keeps a static mPaint; it gets this view's text size before any drawing.
        BaseFuction.mPaint.setTextSize(mTextSize);
        // The frame goes first so the labels and values painted by paintName land on top of its
        // fill.
        paintFrame(canvas);//绘制框架
        paintName(canvas, market);
    }

    public boolean isNewAddProduct() {
        return isNewAddProduct;
    }

    public void setNewAddProduct(boolean isNewAddProduct) {
        this.isNewAddProduct = isNewAddProduct;
    }

    /**
     * 画页签的方法,仅给买卖五档使用
     *
     * @param canvas
     */
    private void paintYeQian(Canvas canvas) {
        // Tab text starts one text size left of the quarter and three-quarter marks, e.g. mWidth
        // 400 and mTextSize 30 give x 70 and 270; the selected tab gets an underline two text
        // sizes wide.
        int x_x = mWidth / 4 - mTextSize;//详情 x坐标
        int x_jl = mWidth * 3 / 4 - mTextSize;//价量 x坐标

        // Same y_data0 formula as paintDataG3 and paintTheDaiStockFour, so the tab row sits right
        // above their first row.
        int y_Detail = y0 + (space - mYeQianfont) / 2 + 40;//详情 y坐标
        mPaint.setTextSize(mYeQianfont);
        int textselectedcolor = textcolor;//文字的颜色
        if (mode == 0) {
            textselectedcolor = mselectcolor;
            BaseFuction.mPaint4.setColor(textselectedcolor);
            BaseFuction.drawLine(x_x, y_Detail + mYeQianH, x_x + mTextSize * 2, y_Detail + mYeQianH, canvas);
        }
        mPaint.setColor(textselectedcolor);
        BaseFuction.drawStringWithP("详情", x_x, y_Detail, Paint.Align.LEFT, canvas, mPaint);

        BaseFuction.mPaint4.setColor(mselectcolor_divider);
        // Full-width divider 2 px below the underline, drawn whichever tab is selected.
        BaseFuction.drawLine(0, y_Detail + mYeQianH + 2, mWidth, y_Detail + mYeQianH + 2, canvas);
        // The MARKETSG painters compute their own rows, so this topy matters only to the other
        // layouts, which keep reading it until initData resets it.
        topy = y_Detail + 40;


        int textselectedcolor2 = textcolor;//文字的颜色
        int y_jl = y_Detail;
        if (mode == 1) {
            textselectedcolor2 = mselectcolor;
            BaseFuction.mPaint4.setColor(textselectedcolor2);
            BaseFuction.drawLine(x_jl, y_jl + mYeQianH, x_jl + mTextSize * 2, y_jl + mYeQianH, canvas);
        }
        mPaint.setColor(textselectedcolor2);
        BaseFuction.drawStringWithP("价量", x_jl, y_Detail, Paint.Align.LEFT, canvas, mPaint);
    }

    /**
     * Each layout sets space from its own row count before painting, replacing the provisional
     * value from onSizeChanged. Only MARKETSG has tabs there: mode 0 shows the detail rows and
     * mode 1 the order book.
     */
    private void paintName(Canvas canvas, int market) {
        switch (market) {
            case Globe.MARKETG2:
                String[] nameIDG2 = {"主动积存", "涨跌", "涨跌幅", "赎回价", "协议积存", "开盘价", "最高价", "最低价", "昨收价"};
                // With y0 at 0 and mHeight 900 this gives 100 px rows; paintTheStockFour and
                // paintDataG2 then step by space - 5.
                space = (mHeight - y0) / 9;
                paintDataG2(canvas);
                paintTheStockFour(canvas, nameIDG2);
                break;
            case Globe.MARKETSG:
                // Fourteenths of the height here only place the tab row and y_data0; the rows
                // below use a pitch derived from the label count.
                space = (mHeight - y0) / 14;
                if (isShowBuyAndSell) {
                    paintYeQian(canvas);
                    if (mode == 0) {
                    	String[] ns = {"开盘价", "最高价", "最低价", "均价", "昨收价", "昨结算", "涨停价", "跌停价", "成交量", "成交额"};
                        paintTheDaiStockFour(canvas, ns);
                        //显示一些数据，在股票下面的一些数据上显示数字
                        paintDataG3(canvas, ns.length);
                    } else {
                        // paintMmai reads only the length of this color array, ten, which splits
                        // the levels into five sell and five buy rows.
                        paintMmai(canvas, priceList, cjlList, new int[]{textcolor, textcolor, textcolor, textcolor, textcolor, textcolor, textcolor, textcolor, textcolor, textcolor});
                    }
                } else {
                	String[] ns;
                	// The small view keeps the first six rows; paintDataG3 gets the same count, so
                	// six rows spread over the same height.
                	if (isSmallView) {
						ns = new String[]{"开盘价", "最高价", "最低价", "均价", "昨收价", "昨结算"};
					} else {
						ns = new String[]{"开盘价", "最高价", "最低价", "均价", "昨收价", "昨结算", "涨停价", "跌停价", "成交量", "成交额"};
					}
                    paintTheDaiStockFour(canvas, ns);
                    //显示一些数据，在股票下面的一些数据上显示数字
                    paintDataG3(canvas, ns.length);
                }
                break;
            case Globe.MARKETO1:
                space = (mHeight - y0) / 10;
                String[] nameIDsO1 = {"中间价", "银行买价", "银行卖价", "涨跌", "涨跌幅", "开盘价", "最高价", "最低价", "昨收价", "交易结束日"};
                paintTheStockFour(canvas, nameIDsO1);
                paintDataO1(canvas);
                break;
            default:
            	String[] nameIDs1;
            	if (isSmallView) {
            		nameIDs1 = new String[]{"中间价", "银行买价", "银行卖价", "涨跌", "涨跌幅", "开盘价"};
            		space = (mHeight - y0) / 5;
				} else if ((this.mStaticData808B.getAccountProNStructInfo() != null) &&
						"MARGIN_COM".equals(this.mStaticData808B.getAccountProNStructInfo().getBussKind())) {
            		// A getBussKind of "MARGIN_COM" adds a tenth row; paintTheStockDetail checks
            		// the same condition before drawing getArEndDt there.
            		nameIDs1 = new String[]{"中间价", "银行买价", "银行卖价", "涨跌", "涨跌幅", "开盘价", "最高价", "最低价", "昨收价", "交易结束日"};
            		space = (mHeight - y0) / 10;
				} else {
                	nameIDs1 = new String[]{"中间价", "银行买价", "银行卖价", "涨跌", "涨跌幅", "开盘价", "最高价", "最低价", "昨收价"};
                	space = (mHeight - y0) / 9;
                }
                // Values first, then labels; both start from topy plus half the spare row height,
                // so their rows share baselines.
                paintTheStockDetail(canvas);
                paintTheStockFour(canvas, nameIDs1);
                break;
        }
    }


    /**
     * 买卖档位价格及颜色的数据处理
     *
     * @param jia
     * @return
     */
    private List<MaiMaiVo> dealJ(int[] jia) {
        // A null array returns null, which paintMmai treats as nothing to draw.
        List<MaiMaiVo> mm = null;
        if (jia != null) {
            mm = new ArrayList<MaiMaiVo>();
            // Always ten levels, reading jia[1] to jia[10]; level i becomes a gray "--"
            // placeholder when i + 1 is past the last index. A 14-slot array fills all ten; a
            // 5-slot one fills levels 0 to 3.
            for (int i = 0; i < 10; i++) {
                MaiMaiVo mmv = new MaiMaiVo();
                if ((i + 1) > (jia.length - 1)) {
                    mmv.setColor(colorGray);
                    mmv.setPrice("--");
                } else {
                    //设置颜色
                    if (market == Globe.MARKETSG) {
                        // Only MARKETSG levels get a comparison color; for other markets a real
                        // price keeps whatever color a new MaiMaiVo has. Baseline: zjs when set,
                        // else kpj if closepricenew is 0, else closeprice, which equals
                        // closepricenew once onDraw has recomputed it.
                        if (zjs == 0) {
                            if (closepricenew == 0) {
                                if (jia[i + 1] > kpj) {
                                    mmv.setColor(colorRed);
                                } else if (jia[i + 1] < kpj) {
                                    mmv.setColor(colorBlue);
                                } else {
                                    mmv.setColor(colorGray);
                                }
                            } else {
                                if (jia[i + 1] > closeprice) {
                                    mmv.setColor(colorRed);
                                } else if (jia[i + 1] < closeprice) {
                                    mmv.setColor(colorBlue);
                                } else {
                                    mmv.setColor(colorGray);
                                }
                            }
                        } else {
                            if (jia[i + 1] > zjs) {
                                mmv.setColor(colorRed);
                            } else if (jia[i + 1] < zjs) {
                                mmv.setColor(colorBlue);
                            } else {
                                mmv.setColor(colorGray);
                            }
                        }
                    }
                    // A price Drawer cannot format is forced to gray "--" in any market; otherwise
                    // it is re-rounded to mUIDigit decimals.
                    String price = Drawer.formatPrice(jia[i + 1], mDeclen);
                    if (!(price.equals("--"))) {
                        Double temp = Double.valueOf(price);
                        price = String.format(mUIDigit, temp);
                        mmv.setPrice(price);
                    } else {
                        mmv.setColor(colorGray);
                        mmv.setPrice("--");
                    }
                }
                mm.add(mmv);
            }
        }
        return mm;
    }


    /**
     * 取第1到第10项的成交量，不足的补"0"
     *
     * @return
     */
    private List<String> deall(int[] jia) {
        List<String> mm = new ArrayList<String>();
        // Always ten strings from jia[1] to jia[10], padded with "0" when the array is null, empty
        // or short; a 20-slot array fills all ten and a 4-slot one fills three.
        for (int i = 0; i < 10; i++) {
            if (jia != null && jia.length > 0 && i < (jia.length - 1)) {
                mm.add(String.valueOf(jia[i + 1]));
            } else {
                mm.add("0");
            }
        }
        return mm;
    }

    private void paintDataG3(Canvas canvas, int lenn) {
    	// Reloaded on every call because this method and paintTheDaiStockFour zero it when the
    	// tabs are hidden.
    	if (isShowBuyAndSell) {
    		mYeQianH = getResources().getDimensionPixelSize(R.dimen.dip26);//设置详情那一行的offset
    	} else {
    		mYeQianH = 0;
    	}
        // Mirrors paintTheDaiStockFour so values line up with labels: with y0 0, space 60,
        // mYeQianfont 24, mHeight 840 and no tabs, y_data0 is 58, the first row sits at 88 and
        // rows are (840 - 58 - 30) / 10 = 75 px apart.
        int y_data0 = y0 + (space - mYeQianfont) / 2 + 40;
        int y = y_data0 + mYeQianH + 30;
        int y_space = (mHeight - y_data0 - mYeQianH - 30) / (lenn);
        mPaint.setTextSize(mTextSize);
        mPaint1.setTextSize(mTextSize);
        mPaint1.setColor(colorGray);
        setmPaintColor();
        // Row order matches the label array: kpj, maxXj, minXj, mPriceArray[11], closepricenew and
        // zjs, then in the full view mPriceArray[12], mPriceArray[13], cjl and cje.
        paintprice(kpj, mPaint, mPaint1, y, canvas);
        y = y + y_space;
        paintprice(maxXj, mPaint, mPaint1, y, canvas);
        y = y + y_space;
        paintprice(minXj, mPaint, mPaint1, y, canvas);
        y = y + y_space;
        // A missing index 11 is drawn as price 0 rather than skipped, keeping later rows in place.
        paintprice((mPriceArray != null && mPriceArray.length > 11) ? mPriceArray[11] : 0, mPaint, mPaint1, y, canvas);//均价
        y = y + y_space;
        paintprice(closepricenew, mPaint, mPaint1, y, canvas);
        y = y + y_space;
        paintprice(zjs, mPaint, mPaint1, y, canvas);
        y = y + y_space;
        // In the full view, a missing index 12 or 13 skips its row without advancing y, so the
        // rows after it move up one place.
        if (!isSmallView) {
        	//涨停价、跌停价、成交量、成交额
			if(mPriceArray != null && mPriceArray.length > 12) {
				paintprice(mPriceArray[12], mPaint,mPaint1, y, canvas);
				y = y + y_space;
			}
			if(mPriceArray != null && mPriceArray.length > 13) {
				paintprice(mPriceArray[13], mPaint,mPaint1, y, canvas);
				y = y + y_space;
			}
			// Code 1 colors cjl with minCjlcolor and code 3 colors cje gray; a value of 0 shows
			// "--".
			paintLiang(MWORD.getRealValue(cjl), mPaint, mPaint1, y, canvas,1);
			y = y + y_space;
			paintLiang(MWORD.getRealValue(cje), mPaint, mPaint1, y, canvas,3);
			y = y + y_space;
		}
    }


    private void paintDataO1(Canvas canvas) {
        // The local copy shadows the field; rows start at topy plus half the spare row height, and
        // cw lowers each baseline.
        int y0 = this.y0;
        int offset = (space - mTextSize) / 2;
        int y_data0 = offset + topy;
        int x = mWidth - 4;

        int y_data = y_data0;

        mPaint.setTextSize(mTextSize);
        mPaint1.setTextSize(mTextSize);
        mPaint1.setColor(colorGray);
        setmPaintColor();
        if (ppp == "--") {
            mPaint.setColor(colorGray);
        }
        // Rows: ppp, two spread values, change and rate, kpj, maxXj, minXj, closepricenew and
        // three spreads dates; most steps are space - 5, and the step after the first spread row
        // is a full space.
        BaseFuction.drawStringWithP(ppp, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        y_data += (space - 5);

        String isinLineString = "--";//bid1
        String stopString = "--";
        // Without at least two prices or a spreads object, both spread rows stay "--" in the isUp
        // color.
        if ((mPriceArray == null || mPriceArray.length <= 1) || spreads == null) {
            setmPaintColor();
        } else {
            String rateB = "";
            String rateQ = "";
            // MARKETW2 reads its rates from getRateb and getRateq; every other market reads
            // them from getCsRate1 and getCsRate2.
            if (market == Globe.MARKETW2) {
                rateB = spreads.getRateb();
                rateQ = spreads.getRateq();
            } else {
                rateB = spreads.getCsRate1();
                rateQ = spreads.getCsRate2();
            }
            double rate1 = 0;
            double rate2 = 0;
            // A null or empty rate stays 0; an empty one also blanks both spread rows in the check
            // below.
            if (rateB != null && (!("".equals(rateB)))) {
                rate1 = Double.valueOf(Drawer.format(Integer.valueOf(rateB), digit));
            }
            if (rateQ != null && (!("".equals(rateQ)))) {
                rate2 = Float.valueOf(Drawer.format(Integer.valueOf(rateQ), digit));
            }
            //盘面显示最新价的颜色：（正为红、负为绿、与昨收相等为灰
            setmPaintColor();
            if (currentPrice == 0 || "".equals(rateB) || "".equals(rateQ) || mPriceArray == null || mPriceArray.length <= 1) {
                isinLineString = "--";
                stopString = "--";
            } else {
                // Both results are rounded to digit places and shown with mUIDigit, and a negative
                // one shows "--". If the formatted currentPrice - mPriceArray[0] is 9.80 and rate1
                // is 0.30, the first row shows 9.50 at two decimals.
                double spreadIsin = Double.parseDouble(Drawer.format(currentPrice - mPriceArray[0], mDeclen)) - rate1;
                spreadIsin = Arith.round(spreadIsin, digit);
                isinLineString = String.valueOf(spreadIsin);
                double spreadstop = rate2 + Double.parseDouble(Drawer.format(currentPrice + mPriceArray[1], mDeclen));
                spreadstop = Arith.round(spreadstop, digit);
                stopString = String.valueOf(spreadstop);
                if (spreadIsin < 0) {
                    isinLineString = "--";
                } else {
                    isinLineString = String.format(mUIDigit, spreadIsin);
                }
                if (spreadstop < 0) {
                    stopString = "--";
                } else {
                    stopString = String.format(mUIDigit, spreadstop);
                }
            }
        }
        BaseFuction.drawStringWithP(isinLineString, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        y_data += space;
        BaseFuction.drawStringWithP(stopString, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        y_data += (space - 5);
        // Change goes at this row and rate one row lower; the second step below moves past the
        // rate row.
        paintUpValueAndRate(canvas, x, y0 + y_data + cw);
        y_data += (space - 5);


        y_data += (space - 5);
        String j = Drawer.formatPrice(kpj, mDeclen);
        // kpj is compared with closeprice; the next two rows compare with closeprice, or with kpj
        // when closeprice is 0.
        setCompareValueColor(kpj, closeprice);
        if (j != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(j, mUIDigitI)), x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(j, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        int closecolorzuigao;
        if (closeprice == 0) {
            closecolorzuigao = kpj;
        } else {
            closecolorzuigao = closeprice;
        }
        setCompareValueColor(maxXj, closecolorzuigao);
        String min = Drawer.formatPrice(maxXj, mDeclen);
        if (min != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(min, mUIDigitI)), x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(min, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        setCompareValueColor(minXj, closecolorzuigao);
        String max = Drawer.formatPrice(minXj, mDeclen);
        if (max != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(max, mUIDigitI)), x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(max, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        // closepricenew is always drawn in mPaint1's gray, formatted or as "--".
        String prezj = Drawer.formatPrice(closepricenew, mDeclen);
        if (prezj != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(prezj, mUIDigitI)), x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(prezj, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }

        String endDate = "";
        String ExpdString = "";
        String ExdpString = "";
        // With spreads null, all three date rows show "--".
        if (spreads != null) {
            endDate = spreads.getStartDate();
            ExpdString = spreads.getEndDate();
            ExdpString = spreads.getDealPriceDate();
        }
        y_data += (space - 5);
        if (endDate == "") {
            BaseFuction.drawStringWithP("--", x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(endDate, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        if (ExpdString == "") {
            BaseFuction.drawStringWithP("--", x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(ExpdString, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        if (ExdpString == "") {
            BaseFuction.drawStringWithP("--", x, y_data + y0 + cw, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(ExdpString, x, y0 + y_data + cw, Paint.Align.RIGHT, canvas, mPaint1);
        }
    }

    /** Draws the change at y and the change rate one row below it. */
    private void paintUpValueAndRate(Canvas canvas, int x, int y) {
        // Colors follow isUp; a "--" value switches to the gray mPaint1.
        setmPaintColor();
        // The first character is dropped when the text contains "+" and is longer than two
        // characters: "+0.50" becomes "0.50" and "+1.20%" becomes "1.20%". This rewrites the
        // fields, so getZD and getZF return the stripped text after a draw.
        if (upValue.contains("+") && upValue.length() > 2) {
            upValue = upValue.substring(1, upValue.length());
        }
        if (upRate.contains("+") && upRate.length() > 2) {
            upRate = upRate.substring(1, upRate.length());
        }
        if (upValue != "--") {
            BaseFuction.drawStringWithP(upValue, x, y, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(upValue, x, y, Paint.Align.RIGHT, canvas, mPaint1);
        }
        if (upRate == "--") {
            BaseFuction.drawStringWithP(upRate, x, y + space - 5, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(upRate, x, y + space - 5, Paint.Align.RIGHT, canvas, mPaint);
        }
    }

    private void setCompareValueColor(int j, int closecolor) {
        // Above the baseline is red, below blue and equal gray; 1010 against 1000 gives colorRed,
        // and 0 against a nonzero baseline gives colorBlue.
        if (j > closecolor) {//其他数据与昨收价相比
            mPaint.setColor(colorRed);
        } else if (j < closecolor) {
            mPaint.setColor(colorBlue);
        } else {
            mPaint.setColor(colorGray);
        }
    }

    private void setmPaintColor() {
        if (isUp == 1) {
            mPaint.setColor(colorRed);
        } else if (isUp == 2) {
            mPaint.setColor(colorBlue);
        } else if (isUp == 3) {
            mPaint.setColor(colorGray);
        }
    }

    private void paintLiang(long cjll, Paint mPaint, Paint mPaint1, int y, Canvas canvas, int price) {
        // A 0 shows gray "--"; any other value shows the Functions.Double2StringStandard text in
        // the color the code picks, which goes to the field mPaint, the same object the shown
        // caller passes in.
        String spreadcjl = cjll + "";
        setIdentifymPaintColor(price);
        if (spreadcjl == "--" || spreadcjl.equals("0"))
            BaseFuction.drawStringWithP("--", mWidth - marginRight, y, Paint.Align.RIGHT, canvas, mPaint1);
        else
            BaseFuction.drawStringWithP(Functions.Double2StringStandard(mContext, cjll), mWidth - marginRight, y, Paint.Align.RIGHT, canvas, mPaint);
    }

    private void paintcjzl(long cjzll, Paint mPaint, Paint mPaint1, int y, Canvas canvas, int price) {
        // Divides by 100 before formatting, so 12345 becomes 123.45.
        double cjzl = cjzll / 100.00;
        String spreadcjzl = cjzl + "";
        int x = mWidth - 4;
        setIdentifymPaintColor(price);
        if (spreadcjzl == "--" || spreadcjzl.equals("0"))
            BaseFuction.drawStringWithP("--", x, y, Paint.Align.RIGHT, canvas, mPaint1);
        else
            BaseFuction.drawStringWithP(Functions.Double2StringStandard_cjzl(mContext, cjzl), x, y, Paint.Align.RIGHT, canvas, mPaint);
    }

    /**
     * This baseline differs from dealJ's. MARKETSG compares with zjs, or with kpj when zjs is
     * 0, and never uses closepricenew. Other markets use closeprice, or kpj when it is 0.
     */
    private void paintprice(int shanghai, Paint mPaint, Paint mPaint1, int y, Canvas canvas) {
        // A price Drawer returns as "--" is drawn gray; any other is padded by famteData to
        // mUIDigitI decimals in the baseline color.
        String spreadPrice = Drawer.formatPrice(shanghai, mDeclen);
        if (market == Globe.MARKETSG) {//显示期货的昨收颜色
            if (zjs == 0) {
                setCompareValueColor(shanghai, kpj);
            } else {
                setCompareValueColor(shanghai, zjs);
            }
        } else {
            if (closeprice == 0) {
                setCompareValueColor(shanghai, kpj);
            } else {
                setCompareValueColor(shanghai, closeprice);
            }
        }
        if (spreadPrice != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(spreadPrice, mUIDigitI)), mWidth - marginRight, y, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP("--", mWidth - marginRight, y, Paint.Align.RIGHT, canvas, mPaint1);
        }
    }

    private void setIdentifymPaintColor(int price) {
        // Codes 1 to 4 pick minCjlcolor, textcolor, gray and textcolor; any other code leaves
        // mPaint's color as it was.
        if (price == 1) {
            mPaint.setColor(minCjlcolor);
        } else if (price == 2) {
            mPaint.setColor(textcolor);
        } else if (price == 3) {
            mPaint.setColor(colorGray);
        } else if (price == 4) {
            mPaint.setColor(textcolor);
        }
    }

    /**
     * 字符串带.后面点几位
     *
     * @param str
     * @param num
     * @return
     */
    public double takePointsNumber(String str, int num) {
        // Rounds half up to num places: ("2.345", 2) gives 2.35; a non-numeric string makes
        // BigDecimal throw NumberFormatException.
        BigDecimal decimal = new BigDecimal(str);
        return decimal.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    public String famteData(String str, int num) {
        // Rounds half up to num places, then goes through double, whose string form drops trailing
        // zeros but always has a point, so strs[1] is present.
        BigDecimal decimal = new BigDecimal(str);
        String rounded = String.valueOf(decimal.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue());
        // Pads zeros until the fraction reaches num digits: ("12.5", 2) rounds to 12.50, prints as
        // "12.5", then gains one "0" to give "12.50".
        String[] strs = rounded.split("\\.");

        String val0 = strs[1];
        while (num > val0.length()) {
            rounded = rounded + "0";
            --num;

        }
        return rounded;
    }

    /**
     * @param canvas
     */
    private void paintDataG2(Canvas canvas) {
        // Rows: ppp, change, rate, jcj, shj, kpj, maxXj, minXj and closepricenew, matching the
        // nine MARKETG2 labels; values sit 40 px below each row position, the last one 30.
        int y0 = this.y0;
        int offset = (space - mTextSize) / 2;
        int y_data0 = offset + topy;
        int x = mWidth - 4;

        int y_data = y_data0 + 20;

        mPaint.setTextSize(mTextSize);
        mPaint1.setTextSize(mTextSize);
        mPaint1.setColor(colorGray);
        setmPaintColor();
        if (ppp == "--") {
            mPaint.setColor(colorGray);
        }
        BaseFuction.drawStringWithP(ppp, mWidth - marginRight, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);
        y_data += (space - 5);

        paintUpValueAndRate(canvas, mWidth - 4, y0 + y_data + 40);
        y_data += (space - 5);
        y_data += (space - 5);
        String gold_jcj = "";
        // A zero jcj or shj shows as gray "--" rather than a formatted 0.
        if (mPriceArray == null || jcj == 0) {
            gold_jcj = "--";
        } else {
            gold_jcj = Drawer.format(jcj, mDeclen);
        }
        setCompareValueColor(jcj, closeprice);
        if (!("--").equals(gold_jcj)) {
            gold_jcj = String.valueOf(famteData(gold_jcj, mUIDigitI));
        } else {
            mPaint.setColor(colorGray);
        }
        BaseFuction.drawStringWithP(gold_jcj, mWidth - 4, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);

        y_data += (space - 5);
        String gold_shj = "";
        if (mPriceArray == null || shj == 0) {
            gold_shj = "--";
        } else {
            gold_shj = Drawer.format(shj, mDeclen);
        }

        // shj is colored by zfTag bits 4 and 5 instead of a baseline; zfTag 0x20 gives 2 and so
        // colorRed.
        Byte b = (byte) ((zfTag >> 4) & 0x03);
        if (b.byteValue() == 2) {
            mPaint.setColor(colorRed);
        } else if (b.byteValue() == 3) {
            mPaint.setColor(colorBlue);
        } else if (b.byteValue() == 1) {
            mPaint.setColor(colorGray);
        }
        if (!("--").equals(gold_shj)) {
            gold_shj = String.valueOf(famteData(gold_shj, mUIDigitI));
        } else {
            mPaint.setColor(colorGray);
        }
        BaseFuction.drawStringWithP(gold_shj, mWidth - 4, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);
        y_data += (space - 5);
        String j = Drawer.formatPrice(kpj, mDeclen);
        // kpj compares with closeprice directly; the high and low below fall back to kpj when
        // closeprice is 0.
        setCompareValueColor(kpj, closeprice);
        if (j != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(j, mUIDigitI)), x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(j, x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        int closecolorzuigao;
        if (closeprice == 0) {
            closecolorzuigao = kpj;
        } else {
            closecolorzuigao = closeprice;
        }
        setCompareValueColor(maxXj, closecolorzuigao);
        String min = Drawer.formatPrice(maxXj, mDeclen);
        if (min != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(min, mUIDigitI)), x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(min, x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        setCompareValueColor(minXj, closecolorzuigao);
        String max = Drawer.formatPrice(minXj, mDeclen);
        if (max != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(max, mUIDigitI)), x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(max, x, y0 + y_data + 40, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        String prezj = Drawer.formatPrice(closepricenew, mDeclen);
        if (prezj != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(prezj, mUIDigitI)), x, y_data + y0 + 30, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(prezj, x, y_data + y0 + 30, Paint.Align.RIGHT, canvas, mPaint1);
        }
    }

    private void paintTheStockDetail(Canvas canvas) {
        // Default-market rows: ppp, mPriceArray[1], mPriceArray[2], change, rate and kpj, plus
        // maxXj, minXj, closepricenew and maybe getArEndDt in the full view. Unlike the other
        // painters it rounds with mDeclen rather than mUIDigitI.
        int y0 = this.y0;
        int offset = (space - mTextSize) / 2;
        int y_data0 = offset + topy;
        int x = mWidth - 4;
        int y_data = y_data0 + 20;
        mPaint.setTextSize(mTextSize);
        mPaint1.setTextSize(mTextSize);
        mPaint1.setColor(colorGray);
        setmPaintColor();
        if (ppp == "--") {
            mPaint.setColor(colorGray);
        }
        BaseFuction.drawStringWithP(ppp, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
        y_data += (space - 5);
        String isinLineString = "--";//bid1
        String stopString = "--";
        if (mPriceArray == null || mPriceArray.length <= 1) {
            setmPaintColor();
        } else {
            setmPaintColor();
            //盘面显示最新价的颜色：（正为红、负为绿、与昨收相等为灰
            if (currentPrice == 0 || mPriceArray == null || mPriceArray.length <= 1) {
                isinLineString = "--";
                stopString = "--";
            } else {
                // Indexes 1 and 2 are shown as prices rounded to mDeclen places, e.g. mDeclen 4
                // gives the pattern "%.4f"; a negative value shows "--".
                double spreadIsin = Double.parseDouble(Drawer.format(mPriceArray[1], mDeclen));
                double dissraw = Arith.round(spreadIsin, mDeclen);
                isinLineString = String.valueOf(dissraw);
                double spreadstop = Double.parseDouble(Drawer.format(mPriceArray[2], mDeclen));
                spreadstop = Arith.round(spreadstop, mDeclen);
                stopString = String.valueOf(spreadstop);
                if (dissraw < 0) {
                    isinLineString = "--";
                } else {
                    isinLineString = String.format("%." + mDeclen + "f", dissraw);
                }
                if (spreadstop < 0) {
                    stopString = "--";
                } else {
                    stopString = String.format("%." + mDeclen + "f", spreadstop);
                }
            }
        }
        BaseFuction.drawStringWithP(isinLineString, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
        // A full space here, where the other steps are space - 5.
        y_data += (space);
        BaseFuction.drawStringWithP(stopString, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);


        y_data += (space - 5);
        setmPaintColor();
        // Same sign stripping as paintUpValueAndRate, which also rewrites the fields read by getZD
        // and getZF.
        if (upValue.contains("+") && upValue.length() > 2) {
            upValue = upValue.substring(1, upValue.length());
        }
        if (upRate.contains("+") && upRate.length() > 2) {
            upRate = upRate.substring(1, upRate.length());
        }
        if (upValue != "--") {
            BaseFuction.drawStringWithP(upValue, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(upValue, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
        }
        y_data += (space - 5);
        if (upRate == "--") {
            BaseFuction.drawStringWithP(upRate, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
        } else {
            BaseFuction.drawStringWithP(upRate, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
        }
        y_data += (space - 5);
        String j = Drawer.formatPrice(kpj, mDeclen);
        setCompareValueColor(kpj, closeprice);
        if (j != "--") {
            BaseFuction.drawStringWithP(String.valueOf(famteData(j, mDeclen)), x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
        } else {
            BaseFuction.drawStringWithP(j, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
        }
        // The small view ends after kpj. The full view reads mStaticData808B for the last row,
        // which a null getAccountProNStructInfo or another bussKind skips.
        if (!isSmallView) {
			y_data += (space - 5);
			int closecolorzuigao;
			if (closeprice == 0) {
				closecolorzuigao = kpj;
			} else {
				closecolorzuigao = closeprice;
			}
			setCompareValueColor(maxXj, closecolorzuigao);
			String min = Drawer.formatPrice(maxXj, mDeclen);
			if (min != "--") {
				BaseFuction.drawStringWithP(String.valueOf(famteData(min, mDeclen)), x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
			} else {
				BaseFuction.drawStringWithP(min, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
			}
			y_data += (space - 5);
			setCompareValueColor(minXj, closecolorzuigao);
			String max = Drawer.formatPrice(minXj, mDeclen);
			if (max != "--") {
				BaseFuction.drawStringWithP(String.valueOf(famteData(max, mDeclen)), x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint);
			} else {
				BaseFuction.drawStringWithP(max, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
			}
			y_data += (space - 5);
			String prezj = Drawer.formatPrice(closepricenew, mDeclen);
			if (prezj != "--") {
				BaseFuction.drawStringWithP(String.valueOf(famteData(prezj, mDeclen)), x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
			} else {
				BaseFuction.drawStringWithP(prezj, x, y0 + y_data, Paint.Align.RIGHT, canvas, mPaint1);
			}

			//交易结束日
			if((this.mStaticData808B.getAccountProNStructInfo() != null) &&
					"MARGIN_COM".equals(this.mStaticData808B.getAccountProNStructInfo().getBussKind())){
				y_data += (space - 5);
				BaseFuction.drawStringWithP(this.mStaticData808B.getAccountProNStructInfo().getArEndDt(), x, y_data + y0, Paint.Align.RIGHT, canvas, mPaint1);
			}
		}

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent leaves room to choose, width is capped at 33% of the screen width and
        // height at 60% of its height; a 1080 x 1920 screen gives at most 356 x 1152.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = Math.min((int) (mDisplayMetrics.widthPixels * 0.33), widthSize);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int dislayHeight = mDisplayMetrics.heightPixels;
            heightSize = Math.min((int) (dislayHeight * 0.6), heightSize);
        }
        // mOffheight and marginLeft are taken off in every case, EXACTLY included, so the view
        // always reports less than it was given.
        heightSize = heightSize - mOffheight;
        setMeasuredDimension(widthSize - marginLeft, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Provisional pitch of a thirteenth; paintName sets the layout's own pitch before anything
        // is drawn with it.
        space = (mHeight - y0) / 13;
    }

    public void setModeChangeListener(OnModeChangeListener listener) {
        changeInterface = listener;
    }

    public int getType() {
        return mType;
    }

    public int getMode() {
        return mMode;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public void setModeOneData(String[] sDetail, int[] isNew) {
        sOneDetail = sDetail;
        // Only arrays of 12 or more entries change space, e.g. 14 entries over 840 px give 60;
        // paintName still replaces it on the next draw.
        if (sOneDetail != null && sOneDetail.length >= 12) {
            space = (mHeight - y0) / sOneDetail.length;
        }
    }

    public void setModeTwoData(String[] sDetail, int[] isNew) {
    }

    public void setTradeList(String[] f, String[] f1, String[] r1, String[] r2) {
    }

    public void setModeThreeData(String[][] sDetail, int[] isNewLine, int[] isNewrow) {
    }

    public void setModeSixData(String[] f) {
    }

    public void initData() {
        // Clears prices, volumes, positions and detail arrays but keeps market, spreads, display
        // decimals, flags, mode, isNewAddProduct and mStaticData808B.
        mType = 0;
        mMode = 0;
        sOneDetail = null;
        sFutureOneDetail = null;
        iFutureOneColor = null;
        sFutureTwoDetail = null;
        iFutureTwoColor = null;
        space = (mHeight - y0) / 9;
        currentPrice = 0;
        closeprice = 0;
        mDeclen = 0;
        maxXj = 0;
        minXj = 0;
        kpj = 0;
        jcj = 0;
        shj = 0;
        cjl = 0;
        cje = 0;
        y0 = 0;
        topy = 0;
        zjs = 0;
        closepricenew = 0;
        // Fresh zero arrays replace the references given to setPriceArray and setcjlArray, leaving
        // the callers' arrays untouched; cjlList is rebuilt now while priceList waits for the next
        // draw.
        mPriceArray = new int[14];
        cjlArray = new int[20];
        cjlList = deall(cjlArray);
    }

    public void setData(byte[] f, int index, int decLen) {
    }

    public void getMaxMindata() {
        // Reads column 2 of the first length rows of data, skipping null rows; if no row is read,
        // maxXj becomes Integer.MIN_VALUE and minXj Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < length; i++) {
            if (data[i] != null) {
                if (data[i][2] < min) {
                    min = data[i][2];
                } else {
                    max = data[i][2];
                }
            }

        }
        this.maxXj = max;
        this.minXj = min;

    }

    public void setClosePrice(int Price) {
        // Stores closepricenew, one of the three inputs from which onDraw derives closeprice.
        this.closepricenew = Price;
    }

    public void setOpenPrice(int Price) {
        this.kpj = Price;
    }

    public void setCurrentPrice(int Price) {
        // A currentPrice of 0 forces isUp to 3 and blanks the spread rows in paintDataO1 and
        // paintTheStockDetail.
        this.currentPrice = Price;
    }

    public void setMaxData(int max, int min) {
        // Sets the high and low shown in every layout directly, without getMaxMindata.
        this.maxXj = max;
        this.minXj = min;
    }

    public void setmDecLen(int mDecLen) {
        this.mDeclen = mDecLen;
    }

    public void setPriceArray(int[] priceArray) {
        // Keeps the caller's array itself, so later changes to it show on the next draw. A
        // non-empty array needs at least two slots for jcj and shj; null or empty leaves jcj, shj
        // and priceList as they were.
        mPriceArray = priceArray;
        if (this.mPriceArray != null) {
            if (this.mPriceArray.length != 0) {
                jcj = mPriceArray[0];
                shj = mPriceArray[1];
                priceList = dealJ(mPriceArray);
            }
        }
    }

    public void setSpreads(Spreads spreads) {
        this.spreads = spreads;
        if (spreads != null) {
            // A null or empty getRateDigit keeps the current digit; getUIDigit must parse as an
            // integer, so "3" gives "%.3f" and a scale of 3.
            String temp = spreads.getRateDigit();
            if (!(temp == null || "".equals(temp))) {
                digit = Integer.parseInt(temp);
            }
            mUIDigit = "%." + Integer.valueOf(spreads.getUIDigit()) + "f";
            mUIDigitI = Integer.valueOf(spreads.getUIDigit());
        }
    }

    public String getZF() {
        // getZF, getZD and getCurPrice return the last onDraw results, after any sign stripping
        // done while painting.
        return upRate;
    }

    public String getZD() {
        return upValue;
    }

    public String getCurPrice() {
        return ppp;
    }

    /**
     * 根据配色方案设置颜色
     */
    public void changeColorStyle() {
        // Builds a new scheme on each call; colorRed, colorBlue and colorGray are not refreshed
        // here, and nothing redraws until the next invalidate.
        SPDBKLineSchemer mChemer = new SPDBKLineSchemer(getContext());
        bg = mChemer.backColor;
        textcolor = mChemer.klineTextColor;
        minCjlcolor = mChemer.minuteCjlcolor;
        mselectcolor = mChemer.mselectcolor;
        mselectcolor_divider = mChemer.operateSeparatorLineColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        int action = event.getAction();
        switch (action) {
            // Returning true for ACTION_DOWN keeps the gesture, so ACTION_UP is delivered here.
            case MotionEvent.ACTION_DOWN:
                break;
            // Every tap toggles mode and redraws, but only the tabbed MARKETSG layout reads mode.
            case MotionEvent.ACTION_UP:
                gotoNextMode();
                invalidate();
                break;
            default:
                // Moves, cancels and other actions get View's default handling and result.
                flag = super.onTouchEvent(event);
                break;
        }
        return flag;
    }

    private void gotoNextMode() {
        // priceList is rebuilt for MARKETSG before the flip; onDraw rebuilds it again on the
        // redraw the tap requests.
        if (market == Globe.MARKETSG) {
            priceList = dealJ(mPriceArray);
        }
        if (mode == 0) {
            mode = 1;
        } else {
            mode = 0;
        }
    }

    private void paintFrame(Canvas canvas) {
        // The frame starts arrow pixels down and is inset 1 px on each side; it is filled with bg
        // and then stroked with priceLineColor, so the border stays on top.
        y1 = arrow;
        mPaint2.setColor(csk.priceLineColor);
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.STROKE);


        // A new Paint and Path are built on every draw.
        Paint mypaint = new Paint();
        mypaint.setAntiAlias(true);
        mypaint.setStyle(Paint.Style.FILL);
        mypaint.setColor(bg);

        Path path = new Path();
        path.moveTo(1, y1 + 1);
        path.lineTo(1, mHeight - 1);
        path.lineTo(mWidth - 1, mHeight - 1);
        path.lineTo(mWidth - 1, y1 + 1);
        path.lineTo(1, y1 + 1);

        canvas.drawPath(path, mypaint);
        canvas.drawPath(path, mPaint2);
    }

    /**
     * 因为前面的text和后面的有些不同，故重新写一个方法适合于此种情况
     *
     * @param canvas
     * @param nameID
     */
    private void paintTheDaiStockFour(Canvas canvas, String[] nameID) {
        // Labels for the MARKETSG layout. Drawing stops once a row would start below mHeight.
        if (isShowBuyAndSell) {
    		mYeQianH = getResources().getDimensionPixelSize(R.dimen.dip26);//设置详情那一行的offset
    	} else {
    		mYeQianH = 0;
    	}
        // Same formulas as paintDataG3, so labels and values share rows; the label count sets the
        // pitch.
        int y_data0 = y0 + (space - mYeQianfont) / 2 + 40;
        int mytext_y = y_data0 + mYeQianH + 30 + 0;
        int y_space = (mHeight - y_data0 - mYeQianH - 30) / (nameID.length);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(csk.klineTextColor);
        for (int i = 0; i < nameID.length; i++) {
            BaseFuction.drawStringWithP(nameID[i], 4, mytext_y, Paint.Align.LEFT, canvas, mPaint);
            mytext_y += y_space;
            if (mytext_y > mHeight) {
                break;
            }
        }
    }


    private void paintTheStockFour(Canvas canvas, String[] nameID) {
        int y0 = this.y0;
        // Labels start at x 4 and step by space - 5, stopping once past mHeight; space 100,
        // mTextSize 30 and topy 0 put the first label at 55 and the next at 150.
        int offset = (space - mTextSize) / 2;
        int y_data0 = offset + topy;
        int mytext_y = y_data0+20;
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(csk.klineTextColor);
        for (int i = 0; i < nameID.length; i++) {
            BaseFuction.drawStringWithP(nameID[i], 4, mytext_y + y0, Paint.Align.LEFT, canvas, mPaint);
            mytext_y += space - 5;
            if (mytext_y > mHeight) {
                break;
            }
        }
    }
    
    public String getZfValueNew(int newprice, int preclose) {
        String spreadZdf ;
        // A zero baseline gives "--". Otherwise the formatted difference times 100 is divided by
        // the formatted baseline to two places, so 0.50 * 100 / 10.00 gives "5.00%"; the %.2f
        // pattern adds no "+".
        if (preclose == 0) {
            spreadZdf = "--";
        } else {
            double newPriceD = Double.parseDouble(Drawer.format(newprice - preclose, mDeclen)) * 100;
            double preCloseD = Double.parseDouble(Drawer.format(preclose, mDeclen));
            double zf = Arith.div(newPriceD, preCloseD, 2);
            spreadZdf = "" + String.format("%.2f", zf) + "%";
        }
        return spreadZdf;

    }
    public void setcjlArray(int[] cjlArray) {
        // Rebuilds cjlList at once, unlike priceList, which onDraw rebuilds.
        this.cjlArray = cjlArray;
        cjlList = deall(cjlArray);
    }
    public void setzfTag(int zfTag) {
        this.zfTag = zfTag;
    }

    public void setzjs(int zjs) {
        this.zjs = zjs;
    }

    public void setBuyAndSell5IsShow(boolean isShowBuyAndSell) {
        // Read only by the MARKETSG layout, where it adds the tabs and the order book.
        this.isShowBuyAndSell = isShowBuyAndSell;
    }

    public void setMinuteWordsCtrlSmallView(boolean isSmallView) {
        // Shortens the MARKETSG and default layouts and keeps the default layout from reading
        // mStaticData808B.
        this.isSmallView = isSmallView;
    }

    /// 买卖五档
    private void paintMmai(Canvas canvas, List<MaiMaiVo> mm, List<String> cjl, int[] pColors) {
        // A null list draws nothing; the color array only supplies the row count.
        if (pColors == null || mm == null) {
            return;
        }
        int tempTextSize;
        // Shrinks the field by 2 until ten rows of size plus 2 fit; mHeight 300 and size 32 stop
        // at 28, since (28 + 2) * 10 = 300. The smaller size persists for all later drawing.
        while (((mTextSize + 2) * pColors.length) > mHeight) {
            mTextSize = mTextSize - 2;
        }
        // Five sell rows above the divider and five buy rows below it.
        int id_0 = pColors.length / 2;
        tempTextSize = mTextSize;
        // Paired with the restore at the end of the method.
        canvas.save();
        mPaint.setTextSize(mTextSize);
        mYeQianH = getResources().getDimensionPixelSize(R.dimen.dip26);//设置详情那一行的offset
        //开始绘制买卖五档的框架
        int y_data0 = y0 + (space - mYeQianfont) / 2 + 30;
        //卖-买价格距离页签的距离
        int y_space = tempTextSize;
        //上下间隙
        int y_space2 = (mHeight - y_data0 - 2 * mYeQianH) / 21;
        // y_space2 is the remaining height over 21 half-rows; each level takes two, price first
        // and volume one half-row lower.
        int y_data = y_data0 + mYeQianH + y_space;
        //卖5
        for (int i = 0; i < id_0; i++) {
            // Sell row i shows level 9 - i, so the top row holds the tenth level (jia[10]) and the
            // row nearest the divider the sixth.
            MaiMaiVo mmv = mm.get(pColors.length - i - 1);
            mPaint.setColor(textcolor);
            BaseFuction.drawStringWithP(namesell[i], 10, y_data + i * 2 * y_space2, Paint.Align.LEFT, canvas, mPaint);
            mPaint.setColor(minCjlcolor);
            String jy = cjl.get(pColors.length - i - 1);
            if (!jy.equals("--")) {
                double jyy = Double.valueOf(jy);
                jy = Functions.doDouble2String(mContext, jyy, 0);
            } else {
                jy = "";
            }
            // A zero volume shows as "--" in place of "0".
            if (jy.equals("0") || jy.equals("0.00")) {
                jy = "--";
            }
            BaseFuction.drawStringWithP(jy, mWidth - 14, y_data + y_space2 + i * 2 * y_space2, Paint.Align.RIGHT, canvas, mPaint);
            mPaint.setColor(mmv.getColor());
            BaseFuction.drawStringWithP(mmv.getPrice(), mWidth - 14, (y_data + i * 2 * y_space2), Paint.Align.RIGHT, canvas, mPaint);//买卖价格
        }
        mPaint.setColor(csk.priceLineColor);
        // The divider sits 11 half-rows below y_data, two below the last sell volume.
        int endline = y_data + 11 * y_space2;
        BaseFuction.drawLine3(0, endline, mWidth - 4, endline, canvas, mPaint);

        //买1--买5和买价
        int y_data2 = y_data + 3 * tempTextSize / 2;
        // Buy rows show levels 0 to 4 (jia[1] to jia[5]); i keeps counting from id_0, so they
        // start 10 half-rows below y_data2, which is 1.5 text sizes below y_data. With y_space2 20
        // and text size 28, the first buy price sits 242 px below y_data.
        for (int i = id_0; i < pColors.length; i++) {
            MaiMaiVo mmv = mm.get(i - id_0);
            mPaint.setColor(textcolor);
            BaseFuction.drawStringWithP(namebuy[i - id_0], 10, y_data2 + i * 2 * y_space2, Paint.Align.LEFT, canvas, mPaint);
            mPaint.setColor(minCjlcolor);
            String jy = cjl.get(i - id_0);
            if (!jy.equals("--")) {
                double jyy = Double.valueOf(jy);
                jy = Functions.doDouble2String(mContext, jyy, 0);
            }
            if (jy.equals("0") || jy.equals("0.00")) {
                jy = "--";
            }
            BaseFuction.drawStringWithP(jy, mWidth - 14, y_data2 + y_space2 + i * 2 * y_space2, Paint.Align.RIGHT, canvas, mPaint);
            mPaint.setColor(mmv.getColor());
            BaseFuction.drawStringWithP(mmv.getPrice(), mWidth - 14, y_data2 + i * 2 * y_space2, Paint.Align.RIGHT, canvas, mPaint);//买卖价格
        }
        canvas.restore();
    }

	public interface OnModeChangeListener {
		void changed(int mode);
	}
}
