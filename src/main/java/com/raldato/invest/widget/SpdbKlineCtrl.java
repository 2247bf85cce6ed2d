/*
 * Draws a candlestick chart as an Android view. It has a main price panel, an indicator band and a
 * date strip, and it handles dragging, pinch zoom and a long-press crosshair. Packed bytes given
 * to setDataNew are parsed by SetDataThread and posted through mHandler as row arrays; refreshData
 * merges a row array into back_data/back_days. exchangeKlineDate then derives data/days from them,
 * grouping rows into weeks or months when the parent's exchangeType is 3 or 4.
 * updateCurrentIndexData and updateKlineIndexView turn data into indicator arrays, and the paint
 * methods draw them. Every paint method reads the shared fields offset (first visible row), size
 * (visible row count), klineWidth and index (cursor column relative to offset). Minute rows can be
 * paged to a cache file in 36-byte blocks, and daily rows are merged into a per-product cache
 * file.
 */
package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Rectangle;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Arith;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.MWORD;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
    private static final int COMMON_STATUS = 0;
    private static final int CURSOR_STATUS = 1;
    public static final int MODE_TITLE = 100;
    private static final int MUTI_TOUCH_STATUS = 2;
    /**
     * Static, so it is shared by every instance and by the static paintWords, which resets its
     * text size and alignment on each call; paintY1 and paintDetailMsg set only the colour before
     * calling paintWords.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row per data row and one column per avgs entry, filled by calculateAvg; paintScale, the
     * MA header and paintStockAvgLine all index it with data row numbers, so it must be recomputed
     * whenever data changes length.
     */
    private int[][] avgPrice; // 根据指标算出的均值
    /**
     * Rows exactly as received and merged, before weekly or monthly grouping; column 0 is a time
     * in seconds (it is multiplied by 1000 before building a Date), and back_days holds one label
     * per row at the same index.
     */
    private int[][] back_data; // 数据备份
    // 布林线
    private int[][] boll;
    /**
     * Row count handed to init: offset becomes max(0, cu - size), so cu is one past the last row
     * to show; refreshData, setIndex and ReadCacheFileLeft keep it in step with offset.
     */
    private int cu;
    /**当前触摸点X 坐标*/
    private int currentX;
    /**当前触摸点Y 坐标*/
    private int currentY;
    /**
     * Rows actually drawn: the same arrays as back_data, or the week/month groups built by
     * exchangeKlineDate; columns 1 to 4 are treated as open, high, low and close by
     * mergeHistoryRecord, and columns 5 and 6 are MWORD-encoded amounts that are decoded, summed
     * and re-encoded there.
     */
    private int[][] data; // 显示的数据
    public int delayTime; // 延时
    private double[][] dma;
    private double[][] dmi;
    int dmiM;
    int dmiN;
    /**
     * Stored and returned by the extra-mode accessors; cleanData resets it to 0.
     */
    private int extraMode; //扩展走势标示
    // 主图高度
    private int h1;
    // 指标区高度
    private int h2;
    // DDE(委比量比栏)高度
    private int h5;
    private float indexNameX;
    private float indexNameY;
    private int indexX;
    /**
     * True when refreshData sees rows that start before both the first and last buffered times,
     * meaning older history to prepend; moveDragScreen clears it and refuses to scroll while it is
     * set.
     */
    private boolean isAddData;
    /**
     * Minute K-line flag: selects the "MMdd HH:mm" labels and enables cache-file paging, which
     * every cache read and write method checks first.
     */
    private boolean isMin;
    public boolean isReadData; // 正在请求数据
    public boolean isReset;
    private int kind;
    /**
     * K线视图
     */
    private DrawMinuteAndKlineCtrl mDrawKlineView;
    /**
     * Set false by press and drag handlers and true by onPointerReleased, which then clears the
     * cursor.
     */
    private boolean mIsPointReleased;
    /*上次触摸的X坐标*/
    private float mLastX;
    private StaticData808B mProductStaticData;
    private RandomAccessFile mRandomAccessFile;
    private Rectangle mSelfStockRect;
    private float mStartY;
    private VelocityTracker mVelocityTracker;
    private int marketSign;
    /**
     * Number of 36-byte-row blocks written to the paging file; blocks sit at byte klineMaxSize *
     * blockIndex * 36.
     */
    public int maxCacheIndex; //当前股票缓存最大索引
    /**
     * Newest rows appended by refreshData while cache blocks exist; ReadCacheFileRight appends
     * them after block 0 when it is read back.
     */
    private int[][] noCacheDatas;
    /**
     * Oldest rows left over by WriteToCacheFileLeft because they do not fill a whole block;
     * ReadCacheFileLeft puts them in front of the last block when it reads that block.
     */
    private int[][] noCacheDatasBegin;
    // K线在单元格内的横向偏移
    private float o;
    private int offset; // 偏移量;第几根开始
    private Rectangle recIndexBtn;
    /** 左右箭头框 */
    public Rectangle recJia;
    /**
     * Set by onPointerPressed for a drag of more than one candle width to the right (toward older
     * rows); while it or recJianPressed is set, moveDragScreen reposts mMoveScreenRunnable every
     * 30 ms.
     */
    boolean recJiaPressed;
    public Rectangle recJian;
    boolean recJianPressed;
    /**
     * Main panel hit area from y1 down to y2, so in portrait it also covers the date strip between
     * the main panel and the indicator band.
     */
    private Rectangle recKLine;
    private Rectangle recVol;
    /**
     * Full-width area from the top of the main panel to the bottom of the indicator band; a
     * long-press drag only moves the crosshair while the finger stays inside it.
     */
    public Rectangle rectCursor;
    // 卡片显示数
    private int size;
    private double[][] volAvgPrice;
    private int w0;
    private double[][] wr;
    // K线坐标区左边距
    private int x0;
    // 顶部距主图顶边距
    private int y1;
    // index(指标叠加)顶边距
    private int y2;
    // DDE栏顶边距
    private int y5;
    private double[][] zljcArray;
    private Context mContext = null;
    private final String TAG = "SpdbKlineCtrl";
    // K线宽度
    private int KLINE_WIDTH = 5;
    /**
     * Whole candle widths covered by the last drag step, computed in onPointerPressed and added to
     * or subtracted from offset by moveDragScreen.
     */
    private int numMove = 0;
    Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indexName = "\u6307\u6807"; // 技术指标名称
    private int mode = 5; // 技术指标 1:BIAS 2:BOLL 3:CCI 4:DMA 5:KDJ 6:MACD 7:RSI 8:W&R
    /**
     * Cycle order of the main-panel overlay: 100 draws moving averages, 101 EMA and 102 BOLL, as
     * onDraw and updateKlineIndexView dispatch them; setKlineIndexModeNext may replace the order
     * from stored preferences.
     */
    private int[] klineModeList = {100, 101, 102};
    /** K线类型 */
    private int klineMode = MODE_TITLE;
    /**
     * 小数位数
     */
    private int decLen = 5;
    private int uiDigit = 2;
    private String[] back_days = null;
    /**
     * Moving-average periods; setAvgs overwrites them from the calculator, and paintScale,
     * paintStockAvgLine and getSize treat avgs[k]-1 as the number of leading rows without a full
     * window.
     */
    private int[] avgs = {5, 10, 20, 30}; // 均价平均数期数
    private int[] asiPeriod = {26, 10}; // ASI指标周期
    String[] labels = null;
    String[] labels_proxygold = null;
    String[] labels2 = null;
    // 移动平均线颜色
    private int[] colors = {-5592406, -13311, -630531, -15550466};
    // 表格线颜色
    private int frameLineColor = -10000537;
    private int dataOriWidth = 0;
    // 移动线
    private int moveLineColor = -5197648;
    // 增长实体线颜色
    private int upColor = -2534358;
    // 消减实体线颜色
    private int downColor = -9126577;
    // 坐标刻度文字颜色
    private int coordinateColor = -2534358;
    private int textColor = -13487566;
    private int priceUpTextColor = -3866610;
    private int priceDownTextColor = -11229395;
    private int priceNormalTextColor = -7171438;
    private int detailMessBackGroundColor = -1; // 详细信息的背景色
    private int detailMessEdgeColor = -3355444; // 详细信息边框的背景
    /**
     * Current candle slot width in pixels: CtrlFlingUp and CtrlFlingDown change it by 2, between
     * KLINE_WIDTH - 3 and KLINE_WIDTH + 11, and reset() restores KLINE_WIDTH.
     */
    private int klineWidth = KLINE_WIDTH; // K线宽度
    /**
     * Crosshair column counted from offset, so the selected row is index + offset; both -1 and
     * -100 mean that no crosshair is shown, and the header methods then show the last visible row.
     */
    private int index = -1;
    /**
     * max1 and min1 hold the raw price range of the visible rows and overlays, set by paintScale;
     * getY1 and every main-panel overlay use them, so paintScale must run before the other
     * main-panel painters in onDraw.
     */
    private int max1 = 0;
    private int min1 = 0;
    private String[] days = null;
    private double[][] macd = null; //macd[i][j],j取值范围0-2. 每一个j代表的数据如下：0：diff，1：dea，2：macd
    private double[][] kdj = null; //kdj[i][j], j取值范围为0-2. 每一个j代表的数据如下：0：k,1:d,2:j
    private double[][] rsi = null;
    // EMA指标 输出计算结果
    private double[][] ema = null;
    private double[][] bias = null;
    private int bollN = 26;
    private double[] cci = null;
    private double[][] arbr = null;
    private double[][] crall = null;
    private double[] psy = null;
    private double[] vr = null;
    private double[][] dpo = null;
    private double[][] asi = null;
    private double[] obv = null;
    private long[] vol = null; // 成交量
    /**
     * Element 0 holds the earliest row time from the first load or from the most recent prepend.
     */
    private Vector<Integer> vec_position = new Vector<>();
    public boolean canMoveScreen = true; // 是否可以移动
    private boolean isSmallView = false; // 是否是小图模式
    public int type_w = 0;
    /**
     * The sentinel values mean no value yet; getFiveAndThirtyKlineData reports "0" for any field
     * still holding its sentinel or a zero count.
     */
    private int fiveDayHighPrice = Integer.MIN_VALUE;
    private int fiveDayLowPrice = Integer.MAX_VALUE;
    private int fiveDaySumPrice = 0;
    private int fiveDayNum = 0;
    private int thirtyDayHighPrice = Integer.MIN_VALUE;
    private int thirtyDayLowPrice = Integer.MAX_VALUE;
    private int thirtyDaySumPrice = 0;
    private int thirtyDayNum = 0;
    /**
     * 是否显示DDE委比量比栏
     */
    private boolean mShowDDE = false;
    /**
     * Same what code (0) that SetDataThread passes to mHandler.obtainMessage for parsed rows.
     */
    private final int DATA_MSG_REFRESH = 0;
    // 线横向方向：1代表竖屏；2代表横屏
    int mOrientation = 1;
    /**
     * Timestamps of ACTION_DOWN and ACTION_UP; a tap shorter than 150 ms in the main panel cycles
     * the overlay.
     */
    private long startTime = 0, lastTime = 0;
    private boolean isScrolled = false;
    public final String CACHE_DIR0 = "/invalidProduct";
    /**
     * Bound to the looper of the thread that creates the control. A DATA_MSG_REFRESH message
     * carries the parsed rows to refreshData from any thread.
     */
    private Handler mHandler = new RefreshHandler(this);
    /**
     * One row is nine 4-byte ints, so 36 bytes; the cache code uses the literal 36 for the same
     * record size.
     */
    private final int KLINE_DATA_LEN = 36;
    /**
     * Turned into six-digit day labels by dropping the first two characters of yyyyMMdd; isSameDay
     * uses its own pair of formatters.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMM");
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    private DateFormat format1 = new SimpleDateFormat("MMdd HH:mm");
    private SimpleDateFormat dformatDay1 = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dformatDay2 = new SimpleDateFormat("yyyyMMdd");
    // 以下定义是针对历史数据的
    public int cacheIndex = 0;
    /**
     * Count of rows in noCacheDatas; moveDragScreen adds it to the trim threshold while cacheIndex
     * is 0 so those rows stay resident.
     */
    private int noCacheNum = 0;
    private int cacheBeginTime = 0; // 磁盘缓存中K线的起始时间
    private int mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
    /**
     * Touch mode: 0 for single finger, 1 once a long-press drag is mainly horizontal, 2 during a
     * two-finger pinch.
     */
    private int mTouchModel = 0;
    boolean canChangeIndex = true;
    boolean isLongPressed = false;
    /**
     * Finger distance at the previous pinch step; onTouchEvent compares the new distance with it
     * to zoom.
     */
    private float mPointDistances = 1.0F;
    int mMoveScreenDelay = 0; // mMoveScreen变量 延时
    public final String CACHE_DIR = "/.BankKline";
    private Resources mResources;
    /**
     * K线指标计算
     */
    private SpdbKlineIndexCalculate mKlineIndexCalculate;
    // 滑动事件阀值
    private int mTouchSlop;
    private DisplayMetrics mMetrics;
    private Runnable mLongPressRunnable;
    Runnable mMoveScreenRunnable; // 移动屏幕

    // size: number of visible candles; o: horizontal offset to a candle's centre
    private void init(int cursor) {
        // With w0 300 and klineWidth 5, size is 60, and a cursor of 100 gives offset 40, so rows
        // 40 to 99 are visible and the last visible row is the one before the cursor.
        size = w0 / klineWidth;
        o = klineWidth / 2 - 0.5F;
        if (data != null) {
            offset = Math.max(0, cursor - size);
        }
    }
    /**
     * Restores the default candle width and scrolls to row 0; isReset makes the next refreshData
     * replace the buffers instead of merging into them.
     */
    public void reset() {
        klineWidth = KLINE_WIDTH;
        cu = 0;
        init(cu);
        isReset = true;
    }
    /**
     * Recomputes size and o after the panel width changes and keeps the same end row cu.
     */
    public void reSize() {
        init(cu);
    }

    public SpdbKlineCtrl(Context context) {
        this(context, null, 0);
        // mContext is set after the delegated constructor returns; setKlineCtrlRect,
        // paintIndexName and the cache-file helpers read it.
        mContext = context;
    }

    public SpdbKlineCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public SpdbKlineCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converts the 5 dp default into pixels, for example 15 px at density 3; klineWidth and
        // every width tier in paintKLine and the zoom methods are measured against this pixel
        // value.
        KLINE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                KLINE_WIDTH, context.getResources().getDisplayMetrics());

        klineWidth = KLINE_WIDTH;
        mResources = context.getResources();
        mKlineIndexCalculate = new SpdbKlineIndexCalculate(context);
        // data is still null here, so this only loads indicator parameters and copies the MA and
        // ASI periods.
        updateCurrentIndexData();

        labels = mResources.getStringArray(R.array.klinectrl_label_icbc);
        labels_proxygold = mResources.getStringArray(R.array.klinectrl_label_proxygold_icbc);
        labels2 = mResources.getStringArray(R.array.klinectrl_label2);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMetrics = context.getResources().getDisplayMetrics();
        mLongPressRunnable = new LongPressRunnable(this);
        mMoveScreenRunnable = new MoveScreenRunnable(this);
    }

    /**
     * With marketSign equal to Globe.MARKETPF, the axis, MA header and extreme labels take their
     * decimal places from staticData.getServerDigit() instead of decLen, so staticData must be set
     * before such a chart is drawn.
     */
    public void setStaticData(StaticData808B staticData, int marketSign) {
        mProductStaticData = staticData;
        this.marketSign = marketSign;
    }

    public void setDrawMinuteAndKlineCtrl(DrawMinuteAndKlineCtrl drawKlineCtrl) {
        this.mDrawKlineView = drawKlineCtrl;
    }

    public void setFrameLineColor( int linecolor) {
        frameLineColor = linecolor;
    }
    public void setMoveLineColor( int linecolor) {
        moveLineColor = linecolor;
    }
    /**
     * The price axis labels take the rising colour too.
     */
    public void setUpDownColor(int upcolor, int downcolor) {
        upColor = upcolor;
        downColor = downcolor;
        coordinateColor = upColor;
    }

    public void setPriceTextColor( int uptextcolor, int downtextcolor, int normaltextcolor) {
        priceUpTextColor = uptextcolor;
        priceDownTextColor = downtextcolor;
        priceNormalTextColor = normaltextcolor;
    }
    public void setTextColor( int linecolor) {
        textColor = linecolor;
    }

    public void setLinesColor(int color1, int color2, int color3, int color4) {
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        colors[3] = color4;
    }

    public void setDetailMessBackGroundColor( int color) {
        detailMessBackGroundColor = color;
    }

    public void setDetailMessEdgeColorColor( int color) {
        detailMessEdgeColor = color;
    }


    /**
     * Moves the crosshair to the touched candle: column = (currentX - x0) / klineWidth, so a touch
     * at x 200 with x0 65 and width 15 selects column 9; setIndex with autoplay true also turns
     * the detail panel on.
     */
    protected void onPointLongPress() {
        if (recKLine.contains(currentX, currentY)||recVol.contains(currentX, currentY)) {
            if (isLongPressed) {
                setIndex((currentX - x0) / klineWidth, true);
            }
        }
        invalidate();
    }

    /**
     * Must follow readindicators(), as updateCurrentIndexData does, or stale periods are copied.
     */
    public void setAvgs()  {
        avgs[0] = mKlineIndexCalculate.ma1;
        avgs[1] = mKlineIndexCalculate.ma2;
        avgs[2] = mKlineIndexCalculate.ma3;
        avgs[3] = mKlineIndexCalculate.ma4;
    }

    public void setAsiPeriod()
    {
        asiPeriod[0] = mKlineIndexCalculate.asi1;
        asiPeriod[1] = mKlineIndexCalculate.asi2;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Lays out the panels from width, height and the view offsets x and y, and must run before
     * drawing or touch handling because every rectangle and band height is set here; it also reads
     * mDrawKlineView, so setDrawMinuteAndKlineCtrl must have been called first.
     */
    public void setKlineCtrlRect() {
        x0 = getResources().getDimensionPixelSize(
                R.dimen.dip65);
        w0 = width - x0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isSmallView) {
                y1 = Drawer.NUMBER_HEIGHT * 2 + 1;
                h1 = height - y - y1
                        - Drawer.NUMBER_HEIGHT;
                y5 = y1 + h1 + 1;
                h5 = (height - y - y1 - Drawer.NUMBER_HEIGHT) / 4;
                y2 = y1 + h1 + 1
                        + Drawer.NUMBER_HEIGHT;
                // Small view has no indicator band, so recVol and the band collapse to zero
                // height.
                h2 = 0;
                rect = new Rectangle(x, y, width, height);
                recKLine = new Rectangle(x + x0, y + y1,
                        w0 + 1, y2 - y1);
                rectCursor = new Rectangle(x, y + y1, x0 + w0
                        + 1, y2 + h2 - y1);
                recVol = new Rectangle(x + x0, y + y2,
                        w0 + 1, h2);
                recIndexBtn = new Rectangle(w0, y + y2 + h2 + Drawer.NUMBER_WIDTH / 2, x0, Globe.gameFontHeight);
            } else {
                // Portrait layout with an indicator band: after y1 and three text rows, the main
                // panel gets two thirds of the rest and the band one third. For height 900, y 0
                // and NUMBER_HEIGHT 30, y1 is 61 and 749 px remain, so h1 = 499, the date strip y5
                // = 561, y2 = 591 and h2 = 249.
                y1 = Drawer.NUMBER_HEIGHT * 2 + 1;
                h1 = (height - y - y1
                        - Drawer.NUMBER_HEIGHT * 3) * 2 / 3;
                y5 = y1 + h1 + 1;
                h5 = (height - y - y1 - Drawer.NUMBER_HEIGHT * 3) / 4;
                y2 = y1 + h1 + 1
                        + Drawer.NUMBER_HEIGHT;
                h2 = (height - y - y1 - Drawer.NUMBER_HEIGHT * 3) / 3;
                rect = new Rectangle(x, y, width, height);
                recKLine = new Rectangle(x + x0, y + y1,
                        w0 + 1, y2 - y1);
                rectCursor = new Rectangle(x, y + y1, x0 + w0
                        + 1, y2 + h2 - y1);
                recVol = new Rectangle(x + x0, y + y2,
                        w0 + 1, h2);
                recIndexBtn = new Rectangle(w0, y + y2 + h2 + Drawer.NUMBER_WIDTH / 2, x0, Globe.gameFontHeight);
            }
            // The indicator band follows the parent's currently selected indicator code.
            mode = mDrawKlineView.currentIndex;
        } else {
            // Landscape puts the band directly under the main panel (y2 = y1 + h1 + 1) and the
            // date strip y5 below the band, with the indicator button beside it.
            if (isSmallView) {
                y1 = Drawer.NUMBER_HEIGHT * 3 / 2 + 1;
                h1 = height - y - y1
                        - Drawer.NUMBER_HEIGHT;
                y2 = y1 + h1 + 1;
                h2 = 0;
                rect = new Rectangle(x, y, width, height);
                recKLine = new Rectangle(x + x0, y + y1,
                        w0 + 1, y2 - y1);
                rectCursor = new Rectangle(x, y + y1, x0 + w0
                        + 1, y2 + h2 - y1);
                recVol = new Rectangle(x + x0, y + y2,
                        w0 + 1, h2);
                y5 = y1 + h1 + h2 + 1;
                h5 = (height - y - y1 - Drawer.NUMBER_HEIGHT) / 3;
                indexX = w0 - Functions.dip2px(mContext, 60.0F) + x0 / 8;
                recIndexBtn = new Rectangle(indexX, y + y5, x0, h5);
            } else {
                y1 = Drawer.NUMBER_HEIGHT * 3 / 2 + 1;
                h1 = (height - y - y1
                        - Drawer.NUMBER_HEIGHT) * 2 / 3;
                y2 = y1 + h1 + 1;
                h2 = (height - y - y1 - Drawer.NUMBER_HEIGHT) / 3;
                rect = new Rectangle(x, y, width, height);
                recKLine = new Rectangle(x + x0, y + y1,
                        w0 + 1, y2 - y1);
                rectCursor = new Rectangle(x, y + y1, x0 + w0
                        + 1, y2 + h2 - y1);
                recVol = new Rectangle(x + x0, y + y2,
                        w0 + 1, h2);
                y5 = y1 + h1 + h2 + 1;
                h5 = (height - y - y1 - Drawer.NUMBER_HEIGHT) / 3;
                indexX = w0 - Functions.dip2px(mContext, 60.0F) + x0 / 8;
                recIndexBtn = new Rectangle(indexX, y + y5, x0, h5);
            }
            mode = mDrawKlineView.currentIndex;
        }
        // Recomputes size for the new w0 without moving the end row cu.
        reSize();
    }
    public void setKind(int kind){
        this.kind = kind;
    }
    /**
     * Changing the indicator code also recomputes its array and the MA averages.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateCurrentIndexData();
    }

    public void setExtraMode(int eMode) {
        this.extraMode = eMode;
    }

    public void setIsMin(boolean mIsMin) {
        this.isMin = mIsMin;
    }

    public boolean getIsMin() {
        return this.isMin;
    }

    public void setPosition(Vector<Integer> position) {
        vec_position = position;
    }

    public int getFrameRectTop()
    {
        return y + y1;
    }
    public int getH1() {
        return h1;
    }

    public Rectangle getLeftArrow() {
        return recJia;
    }

    public Rectangle getRightArrow() {
        return recJian;
    }
    public int getMode() {
        return this.mode;
    }
    public int getExtraMode() {
        return this.extraMode;
    }
    public Vector<Integer> getPosition() {
        return vec_position;
    }

	/**
	 * Rereads indicator parameters, then recomputes only the array that belongs to mode; arrays of
	 * other indicators keep whatever they held. When the calculator throws, the trace is printed
	 * and the nulled array stays null, which the paint methods treat as no data. avgPrice is
	 * recomputed on every call, and the view is invalidated.
	 */
	public void updateCurrentIndexData() {
		mKlineIndexCalculate.readindicators();
		setAvgs();
		setAsiPeriod();
		// Without rows only the parameters and periods are refreshed.
		if (data == null || data.length <= 0) {
			return;
		}
		try {
			switch (mode) {
			case 1:
				bias = null;
				bias = mKlineIndexCalculate.calculateBIAS(data, mKlineIndexCalculate.bias1,
						mKlineIndexCalculate.bias2, mKlineIndexCalculate.bias3);
				indexName = "BIAS";
				break;
			case 2:
				boll = null;
				boll = mKlineIndexCalculate.calculateBOLL(data, mKlineIndexCalculate.boll1,
						mKlineIndexCalculate.boll2);
				indexName = "BOLL";
				break;
			case 3:
				cci = null;
				cci = mKlineIndexCalculate.calculateCCI(data, mKlineIndexCalculate.cci1);
				indexName = "CCI";
				break;
			case 4:
				dma = null;
				dma = mKlineIndexCalculate.calculateDMA(data, mKlineIndexCalculate.dma1,
						mKlineIndexCalculate.dma2, mKlineIndexCalculate.dma3);
				indexName = "DMA";
				break;
			case 5:
				kdj = null;
				kdj = mKlineIndexCalculate.calculateKDJ(data, mKlineIndexCalculate.kdj1,
						mKlineIndexCalculate.kdj2, mKlineIndexCalculate.kdj3);
				indexName = "KDJ";
				break;
			case 6:
				macd = null;
				macd = mKlineIndexCalculate.calculateMACD(data, mKlineIndexCalculate.macd1,
						mKlineIndexCalculate.macd2, mKlineIndexCalculate.macd3);
				indexName = "MACD";
				break;
			case 7:
				rsi = null;
				rsi = mKlineIndexCalculate.calculateRSI(data, mKlineIndexCalculate.rsi1,
						mKlineIndexCalculate.rsi2, mKlineIndexCalculate.rsi3);
				indexName = "RSI";
				break;
			case 8:
				wr = null;
				wr = mKlineIndexCalculate.calculateWR(data, mKlineIndexCalculate.wr1,
						mKlineIndexCalculate.wr2);
				indexName = "W&R";
				break;
			case 14:
				arbr = null;
				arbr = mKlineIndexCalculate.calculateARBR(data, mKlineIndexCalculate.arbr1);
				indexName = "ARBR";
				break;
			case 15:
				crall = null;
				crall = mKlineIndexCalculate.calculateCR(data, mKlineIndexCalculate.cr1,
						mKlineIndexCalculate.cr2, mKlineIndexCalculate.cr3, mKlineIndexCalculate.cr4);
				indexName = "CR";
				break;
			case 16:
				dmi = null;
				dmi = mKlineIndexCalculate.calculateDMI(data, mKlineIndexCalculate.dmi1,
						mKlineIndexCalculate.dmi2);
				indexName = "DMI";
				break;
			case 17:
				psy = null;
				psy = mKlineIndexCalculate.calculatePSY(data, mKlineIndexCalculate.psy1);
				indexName = "PSY";
				break;
			case 18:
				// VOL needs both the volume array and the per-row moving averages of volume, which
				// the calculator exposes separately after calculateVOL.
				vol = null;
				volAvgPrice = null;
				vol = mKlineIndexCalculate.calculateVOL(data, mKlineIndexCalculate.vol1,
						mKlineIndexCalculate.vol2, mKlineIndexCalculate.vol3);
				volAvgPrice = mKlineIndexCalculate.getVolAvgPrice();
				indexName = "VOL";
				break;
			case 19:
				obv = null;
				obv = mKlineIndexCalculate.calculateOBV(data);
				indexName = "OBV";
				break;
			case 20:
				zljcArray = mKlineIndexCalculate.calculateZLJC(data,
						mKlineIndexCalculate.zljc1, mKlineIndexCalculate.zljc2, decLen);
				indexName = "ZLJC";
				break;
			case 21:
				ema = null;
				ema = mKlineIndexCalculate.calculateEMA(data, mKlineIndexCalculate.ema1,
						mKlineIndexCalculate.ema2, mKlineIndexCalculate.ema3,
						mKlineIndexCalculate.ema4);
				indexName = "EMA";
				break;
			case 22:
				asi = null;
				asi = mKlineIndexCalculate.calculateASI(data, asiPeriod);
				indexName = "ASI";
				break;
			case 23:
				dpo = null;
				dpo = mKlineIndexCalculate.calculateDPO(data, mKlineIndexCalculate.dpo1,
						mKlineIndexCalculate.dpo2);
				indexName = "DPO";
				break;
			case 24:
				vr = null;
				vr = mKlineIndexCalculate.calculateVR(data, mKlineIndexCalculate.vr);
				indexName = "VR";
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		avgPrice = mKlineIndexCalculate.calculateAvg(data, avgs);
		invalidate();
	}

	/**
	 * 判断是否属于同一天
	 */
	public boolean isSameDay(int date1, int date2) {
		// Compares yyyyMMdd strings of two second-based timestamps in the default time zone, so
		// two rows on the same calendar day match whatever their clock time.
		Date d1 = new Date(date1 * 1000L);
		Date d2 = new Date(date2 * 1000L);
		return dformatDay1.format(d1).equals(dformatDay2.format(d2));
	}
	
	/**
	 * Only exchange types 3 and 4 group rows, by week and by month; any other type returns false,
	 * so each row starts a new group.
	 */
	private boolean isSameDateGroup(long date1,long date2){
		Date d1 = new Date( date1 * 1000L);
		Date d2 = new Date( date2 * 1000L);
		boolean result = false;
		if(mDrawKlineView.exchangeType == 3){
			result = isSameWeekDates(d1, d2);
		} else if(mDrawKlineView.exchangeType == 4){
			result = isSameMonthDates(d1, d2);
		}
		return result;
	}

	private boolean isSameMonthDates(Date date1, Date date2) {
		return dateFormat1.format(date1).equals(dateFormat1.format(date2));
	}

	/**
	 * Within one year, WEEK_OF_YEAR decides the match. Across a year boundary it is compared only
	 * when the earlier date falls in December, because Calendar can number the last December days
	 * as week 1 of the next year.
	 */
	private boolean isSameWeekDates(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
		if (subYear == 0) {
			return cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR);
		} else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
			return cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR);
		} else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
			return cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR);
		}
		return false;
	}

	/**
	 * Copies len bytes starting at offset into a new array; an out-of-range request throws from
	 * System.arraycopy.
	 */
	private byte[] cutBytes(byte[] src, int offset, int len) {
		byte[] temp = new byte[len];
		System.arraycopy(src, offset, temp, 0, len);
		return temp;
	}

	/**
	 * Merges a batch of rows sorted by ascending time into the buffers, choosing one of three
	 * paths: a fresh load (no buffer or isReset), a refresh of the newest rows, or a prepend of
	 * older history. It then recomputes the overlay and indicator. isReadData stays true until the
	 * end, and the early returns for an empty batch, a misaligned batch or a pending history
	 * request skip the final reset.
	 */
	public void refreshData(int[][] src) {
		int srcLen = src.length;
		isReadData = true;
		String[] temp = new String[srcLen];
		isAddData = false;
		Logger.log("SpdbKlineCtrl", "---count:" + srcLen);
		for (int i = 0; i < srcLen; i++) {
			// isAddData ends true only when the new first time is earlier than both the first and
			// the last buffered time. With buffered times 100..200, a batch starting at 50 is a
			// prepend, while one starting at 150 or 250 is a refresh.
			if (i == 0 && back_data != null) {
				if (src[i][0] >= back_data[0][0]) {
					isAddData = false;
				} else {
					isAddData = true;
				}
				if (src[i][0] >= back_data[back_data.length - 1][0]) {
					isAddData = false;
				}
			}
			if (i == 0 && (isAddData || back_data == null)) {
				if (vec_position.size() < 1) {
					vec_position.add(new Integer(src[i][0]));
				} else {
					vec_position.set(0, new Integer(src[i][0]));
				}
			} else if (back_data == null) {

			}
			long date = src[i][0];
			// A single row with time 0 is the empty reply; the buffers are left untouched.
			if (date == 0 && srcLen == 1) {
				isReadData = false;
				return;
			}
			if (date == 0) {
				temp[i] = "--";
			} else {
				date = date * 1000;
				String str = dateFormat.format(new Date(date));
				// Drops the first two characters so an eight-digit yyyyMMdd label becomes six
				// digits; minute rows use "MMdd HH:mm" instead.
				temp[i] = str.substring(2, str.length());
				if (isMin) {
					temp[i] = format1.format(new Date(date));
				}
			}
		}
		// Fresh load: the batch becomes the buffer and the view jumps to the newest rows.
		if (back_data == null || isReset) {
			Logger.log("SpdbKlineCtrl", "------初始化---------isReset:" + isReset);
			back_data = src;
			back_days = temp;
			int kSize = exchangeKlineDate();
			// Weekly or monthly: when the grouped rows do not fill a screen, rows from the product
			// cache file are merged in and regrouped. If that is still short and the parent
			// reports more history, it requests older rows ending at back_data[0][0] and returns
			// before the view is rebuilt.
			if (mDrawKlineView.exchangeType == 3
					|| mDrawKlineView.exchangeType == 4) {
				size = w0 / klineWidth;
				if (kSize < size) {
					back_data = dataMerged(getKlineData(mDrawKlineView.mProductCode),
									back_data);
					back_days = getDays(back_data);
					kSize = exchangeKlineDate();
					if (kSize < size && mDrawKlineView.hasHistoryData) {
						mDrawKlineView.getKlineCtrlManager()
								.send808APacketRequest(
										1,
										3,
										3,
										back_data[0][0],
										mDrawKlineView.mProductCode,
										mDrawKlineView.needExchange,
										mDrawKlineView.sendKind,
										mDrawKlineView.exchangeType);
						return;
					} else {
						if (vec_position.size() < 1) {
							vec_position.add(new Integer(back_data[0][0]));
						} else {
							vec_position.set(0, new Integer(back_data[0][0]));
						}
					}
				}
			}
			// cu equal to the grouped count makes init show the newest screen: 200 rows with size
			// 60 give offset 140.
			cu = kSize;
			init(cu);
		} else {
			// Refresh path: scanning from the end, index becomes the first buffered row that
			// matches src[0] (same time, or same day when kind is 7 or more), or the slot after
			// the last earlier row. For buffered times [10,20,30,40] and src [30,40,50], index is
			// 2, and the merge keeps [10,20] and appends all of src, giving 5 rows.
			if (back_data == null || !isAddData) {
				Logger.log("SpdbKlineCtrl", "------刷新---------isAddData:"
						+ isAddData);
				int firstTime = src[0][0];
				int totalSize = back_data.length;
				int index = back_data.length;
				for (int i = back_data.length - 1; i >= 0; i--) {
					if (back_data[i][0] == firstTime
							|| (kind >= 7 && isSameDay(back_data[i][0],
									firstTime))) {
						index = i;
						break;
					} else if (back_data[i][0] < firstTime) {
						index = i + 1;
						break;
					}
				}
				// More buffered rows after index than src supplies means src does not line up with
				// the buffer (for example index 1 of 5 rows with only 3 new rows), so the batch is
				// dropped.
				if (totalSize - index > src.length) {// 时间不对应
					isReadData = false;
					return;
				}
				int[][] mergeData = new int[index + srcLen][];
				System.arraycopy(back_data, 0, mergeData, 0, index);
				System.arraycopy(src, 0, mergeData, index, srcLen);
				String[] mergeDays = new String[index + srcLen];
				System.arraycopy(back_days, 0, mergeDays, 0, index);
				System.arraycopy(temp, 0, mergeDays, index, srcLen);
				back_data = mergeData;
				back_days = mergeDays;
				// For minute data the parent's today marker shifts by the number of added rows,
				// and while cache blocks exist those newest rows are also kept in noCacheDatas so
				// they survive paging.
				if (mDrawKlineView.todayklinePosition != -1
						&& back_data.length - totalSize > 0 && isMin) {
					mDrawKlineView.todayklinePosition += back_data.length
							- totalSize;
					if (maxCacheIndex > 0) {
						noCacheNum += (back_data.length - totalSize);
						int[][] noCacheDatas = new int[noCacheNum][];
						System.arraycopy(back_data, back_data.length
								- noCacheNum, noCacheDatas, 0, noCacheNum);
						this.noCacheDatas = noCacheDatas;
					}
				}
				int kLen = exchangeKlineDate();
				// Auto-scrolls to the newest rows only when no crosshair is showing and the old
				// view already reached the old end (totalSize - size <= offset); otherwise the
				// user's scroll position is kept.
				if (delayTime <= 0 && totalSize - size <= offset) {
					cu = kLen;
					init(cu);
				}
			} else {
				Logger.log("SpdbKlineCtrl", "------添加数据---------isAddData:"
						+ isAddData);
				// Prepend path: buffered rows are kept from the first one later than the batch's
				// last time; for daily data a row on the same day as lastTime is skipped so the
				// same day is not listed twice. Buffered [100,200,300] with minute batch [50,150]
				// keep 200 and 300, giving [50,150,200,300].
				int lastTime = src[srcLen - 1][0];
				int addLen = 0;
				for (int i = 0; i < back_data.length; i++) {
					if (back_data[i][0] > lastTime) {
						/** 周月k线不能无条件加上原来的数据，需要判断是否是在同一期里面 **/
						if(isMin || !isSameDay(back_data[i][0], lastTime)){
							addLen = back_data.length - i;
							break;
						}
					}
				}
				int[][] mergeData = new int[addLen + srcLen][];
				System.arraycopy(src, 0, mergeData, 0, srcLen);
				System.arraycopy(back_data, 0, mergeData, srcLen, addLen);
				String[] mergeDays = new String[addLen + srcLen];
				System.arraycopy(temp, 0, mergeDays, 0, srcLen);
				System.arraycopy(back_days, 0, mergeDays, srcLen, addLen);
				back_data = mergeData;
				back_days = mergeDays;
				// Grouped row count before the merge, used below to work out how many rows were
				// added in front.
				int totalSize = data.length;
				int kLen = exchangeKlineDate();
				if ( (mDrawKlineView.exchangeType == 3 || mDrawKlineView.exchangeType == 4) && kLen < size) {
					back_data = dataMerged(getKlineData(mDrawKlineView.mProductCode), back_data);
					back_days = getDays(back_data);
					kLen = exchangeKlineDate();
					if ( kLen < size && mDrawKlineView.hasHistoryData ) {
						mDrawKlineView.getKlineCtrlManager().send808APacketRequest(1, 3, 3, back_data[0][0], mDrawKlineView.mProductCode,mDrawKlineView.needExchange,mDrawKlineView.sendKind, mDrawKlineView.exchangeType);
						return;
					} else {
						if (vec_position.size() < 1) {
							vec_position.add(new Integer(back_data[0][0]));
						} else {
							vec_position.set(0, new Integer(back_data[0][0]));
						}
					}

				}
				// Keeps the same candles on screen after rows are added in front: with offset 10
				// and 40 new rows, offset becomes 50. From offset 0 it moves to min(ss, max(0,
				// kLen - size)).
				int ss = (kLen - totalSize);
				offset = offset > 0 ? (offset + ss) : Math.min(ss, Math.max(0, kLen - size));
				cu = (offset + data.length - Math.max(0,data.length - size));
			}
		}
		// The overlay is recomputed first, then setMode recomputes the band indicator chosen in
		// the parent.
		isReset =  false;
		updateKlineIndexView();
		setMode(mDrawKlineView.currentIndex);
		isReadData = false;
	}

	/**
	 * Returns at once; parsing runs on a new thread per call, and the results come back through
	 * mHandler. decLen and uiDigit are stored now so drawing after the refresh uses the new
	 * precision.
	 */
	public void setDataNew(byte[] temp, int decLen, int uiDigit, int kind) {
		if (temp == null || temp.length <= 0) {
			isReadData = false;
			return;
		}
		this.decLen = decLen;
		this.uiDigit = uiDigit;
		new Thread(new SetDataThread(temp, decLen, uiDigit, kind)).start();
	}

	/**
	 * Rebuilds data/days from back_data/back_days and returns the row count. Zero-time rows are
	 * removed first. For weekly or monthly types, each row is compared with the previous row's
	 * time, so a run of rows in the same period collapses into the first row's slot. Daily Mon,
	 * Tue and the next Mon in weekly mode give 2 groups. Group rows are new 9-int arrays, so
	 * back_data is not changed. Other types share the back_data arrays directly.
	 */
	private synchronized int exchangeKlineDate() {
		filterBackData();
		int size = 0;
		// When filterBackData removed every row, back_data is null and 0 is returned without
		// touching data.
		if (back_data == null || back_data.length < 1) {
			return 0;
		} else {
			size = back_data.length;
		}
		int[] length = { back_data.length, 9 };
		int[][] backData = (int[][]) Array.newInstance(int.class, length);
		size = backData.length;
		if(mDrawKlineView.exchangeType == 3 || mDrawKlineView.exchangeType == 4){
			size = 0;
			long precentTime = 0l;
			for (int i = 0; i < back_data.length; i++) {
				long date = back_data[i][0];
				if (i == 0 || !isSameDateGroup(precentTime, date) ) { 
					size++;
					System.arraycopy(back_data[i], 0, backData[size - 1], 0,
							back_data[i].length);
				} else {
					mergeHistoryRecord(backData[size - 1], back_data[i]);
				}
				precentTime = date;
			}
			int[] length1 = { size, 9 };
			data = (int[][]) Array.newInstance(int.class, length1);
			days = new String[size];
			for (int i = 0; i < size; i++) {
				long date = backData[i][0];
				if (date == 0) {
					days[i] = "--";
				} else {
					date = date * 1000;
					String str = dateFormat.format(new Date(date));
					days[i] = str.substring(2, str.length());
					if (isMin) {
						days[i] = format1.format(new Date(date));
					}
				}
			}
			System.arraycopy(backData, 0, data, 0, size);
		} else {
			data = back_data;
			days = back_days;
		}
		return size;
	}

	/**
	 * Removes the first row whose time is 0, together with its label, and recurses until none is
	 * left; back_days must be the same length as back_data. A lone zero row nulls both buffers.
	 */
	private void filterBackData() {
		int length = back_data.length;
		int index = -1;
		for (int i = 0; i < length; i++) {
			if (back_data[i][0] == 0) {
				index = i;
				break;
			}
		}
		if (index > -1) {
			if (length <= 1) {
				back_data = null;
				back_days = null;
			} else {

				int[][] tempData = new int[length - 1][];
				System.arraycopy(back_data, 0, tempData, 0, index);
				System.arraycopy(back_data, index + 1, tempData, index, length
						- index - 1);
				String[] tempDays = new String[length - 1];
				System.arraycopy(back_days, 0, tempDays, 0, index);
				System.arraycopy(back_days, index + 1, tempDays, index, length
						- index - 1);
				back_data = tempData;
				back_days = tempDays;
				filterBackData();
			}
		}

	}

	/**
	 * Folds a later row into a group: the time, column 4 and column 7 take the later values,
	 * column 2 keeps the maximum, column 3 the minimum, columns 5 and 6 are decoded, summed and
	 * re-encoded, and columns 1 and 8 keep the first row's values.
	 */
	private void mergeHistoryRecord(int[] target, int[] ready) {
		target[0] = ready[0];
		target[2] = target[2] > ready[2] ? target[2] : ready[2];
		target[3] = target[3] < ready[3] ? target[3] : ready[3];
		target[4] = ready[4];
		target[5] = MWORD.getMWORD(MWORD.getRealValue(target[5])
				+ MWORD.getRealValue(ready[5]));
		target[6] = MWORD.getMWORD(MWORD.getRealValue(target[6])
				+ MWORD.getRealValue(ready[6]));
		target[7] = ready[7];
	}

	/**
	 * Both "--" and a value equal to zero show as "--"; otherwise String.format rounds half up, so
	 * "12.345" with 2 digits gives "12.35". Text that is neither "--" nor a number throws from
	 * Float.valueOf.
	 */
	private String formatToUIDigit(String appendzero, int uiDigit) {
		int digit = uiDigit;
		if (appendzero.equals("--") || Float.valueOf(appendzero) == 0f) {
			return "--";
		} else {
			return String.format("%." + digit + "f", Double.valueOf(appendzero));
		}

	}

	/**
	 * 按指定小数位数格式化，值为0时不视为无效
	 */
	private String formatToUIDigitNoInvalid(String appendzero, int uiDigit) {
		// A zero value prints as "0.00" for two digits.
		String tempString = "";
		if (appendzero.equals("--")) {
			tempString = "--";
		} else {
			double d = Arith.round(Double.valueOf(appendzero), uiDigit);
			tempString = String.format("%." + uiDigit + "f", Double.valueOf(d));
		}

		return tempString;
	}

	/**
	 * Rounds and formats like formatToUIDigitNoInvalid, but prefixes a minus sign when the input
	 * starts with "-" and the rounded value compares equal to 0.
	 */
	private String formatUpsAndDowns(String appendzero, int uiDigit) {
		String tempString = "";
		if (appendzero.equals("--")) {
			tempString = "--";
		} else {
			double d = Arith.round(Double.valueOf(appendzero), uiDigit);
			tempString = String.format("%." + uiDigit + "f", Double.valueOf(d));
			if (appendzero.startsWith("-")) {
				if (d == 0.00) {
					tempString = "-" + tempString;
				}
			}
		}

		return tempString;
	}

	public boolean isEmpty() {
		return data == null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Order matters: paintScale sets max1/min1 for the candle, overlay and crosshair painters;
		// paintDate measures dataOriWidth, which paintVOL reads in landscape; and the detail panel
		// is drawn last so it covers the axis labels.
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		paintFrame(canvas);
		if (data == null) {
			canvas.restore();
			return;
		}
		paintScale(canvas);
		paintKLine(canvas);
		if (klineMode == 102) {
			paintKlineBOLL(canvas);
		} else if (klineMode == 101) {
			paintKlineEMA(canvas);
		} else {
			paintShowAvgPrice(canvas);
			paintStockAvgLine(canvas);
		}
		paintDate(canvas);
		if (!isSmallView) {
			paintIndexLine(canvas);
		}
		paintMoveLine(canvas);
		paintDetailMsg(canvas);
		canvas.restore();
		// The shared stroke is put back to 1 dp for other users of BaseFuction.mPaint4.
		float ww = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.0f, mMetrics);
		BaseFuction.mPaint4.setStrokeWidth(ww);
		super.onDraw(canvas);
	}
	
    /**
     * 绘制指标线
     */
    public void paintIndexLine(Canvas c) {
	// Indicator codes match those used in updateCurrentIndexData; an unknown code draws only the
	// indicator-name button.
	switch (mode) {
	case 1:
	    paintBIAS(c);
	    break;
	case 2:
	    paintBOLL(c);
	    break;
	case 3:
	    paintCCI(c);
	    break;
	case 4:
	    paintDMA(c);
	    break;
	case 5:
	    paintKDJ(c);
	    break;
	case 6:
	    paintMACD(c);
	    break;
	case 7:
	    paintRSI(c);
	    break;
	case 8:
	    paintWR(c);
	    break;
	case 14:
	    paintARBR(c);
	    break;
	case 15:
	    paintCR(c);
	    break;
	case 16:
	    paintDMI(c);
	    break;
	case 17:
	    paintPSY(c);
	    break;
	case 18:
	    paintVOL(c);
	    break;
	case 19:
	    paintOBV(c);
	    break;
	case 20:
	    paintZLJC(c);
	    break;
	case 21:
	    paintEMA(c);
	    break;
	case 22: // 振动升降指标
	    paintASI(c);
	    break;
	case 23: // 区间震荡指标
	    paintDPO(c);
	    break;
	case 24: // 成交量比率
	    paintVR(c);
	    break;
	}
	paintIndexName(c);
    }
    
    /**
     * 绘制边框
     */
    private void paintFrame(Canvas c) {
	// Draws the outer frame, the axis separators, the line under the date strip (or a DDE box when
	// mShowDDE) and dotted guide lines. The dots are single points every 3 px, and the DDE guide
	// line is skipped unless mShowDDE. The shared strokes end at 0 and 1 dp for later painters.
	BaseFuction.mPaint4.setAntiAlias(true);
	BaseFuction.mPaint4.setStyle(Paint.Style.STROKE);
	float tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mMetrics);
	BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	BaseFuction.mPaint.setStrokeWidth(tempStrokeWidth);
	BaseFuction.mPaint.setColor(frameLineColor);
	// 四周框
	BaseFuction.drawRect(x + 1, y + y1 - 1, width - 2,
		(h1 + 2 + h2 + Drawer.NUMBER_HEIGHT), frameLineColor, c);
	BaseFuction.mPaint4.setColor(frameLineColor);
	BaseFuction.drawLine(x + 1, y + y2 - 1, x + width - 1, y + y2 - 1, c);
	BaseFuction.drawLine(x + x0 - 1, y + y1, x + x0 - 1, y + y1
		+ h1, c);
	BaseFuction.drawLine(x + x0 - 1, y + y2, x + x0 - 1,y + y2 + h2, c);
	if (mShowDDE) {
	    BaseFuction.drawRect(x, y + y5 - 1, width - 2, h5+2,frameLineColor, c);
	    BaseFuction.drawLine(x + x0 - 1, y + y5, x + x0 - 1,y + y5 + h5, c);
	} else {
	    BaseFuction
		    .drawLine(x + 1, y + y5, x + width - 1, y+ y5, c);// 周期下的实线
	}
	// 米字标尺
	int[] ys = new int[5];
	// 主图1/4、1/2和3/4处及指标区、DDE栏中间的横向点线
	ys[0] = y + y1 + h1 / 4;
	ys[1] = y + y1 + h1 / 2;
	ys[2] = y + y1 + h1 * 3 / 4;
	ys[3] = y + y2 + h2 / 2;
	ys[4] = y + y5 + h5 / 2;
	int xLen = 3;
	int count = ys.length;
	if (!mShowDDE) {
		count = count - 1;
	}
	for (int i = 0; i < count; i++) {
	    for (int xx = x + x0 + 1; xx < width - 1; xx += xLen) {
		BaseFuction.drawLine(xx, ys[i], xx, ys[i], c);
	    }
	}
	BaseFuction.mPaint.setStrokeWidth(0f);
	tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
	BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
    }
    
    /**
     * 绘制移动线
     */
    private void paintMoveLine(Canvas c) {
	// Crosshair: a vertical line through the selected candle's centre from the top of the main
	// panel to the bottom of the band, and a horizontal line at that row's close, drawn only while
	// the detail panel is active and a long press holds.
	if (delayTime > 0 && avgPrice != null) {
	    float tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.7f, mMetrics);
	    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	    if (index != -1
		    && index != -100 && delayTime > 0&&isLongPressed) {
		float xx = x0 + index * klineWidth + o;
		c.save();
		BaseFuction.setClip(0, 0, width, height, c);
		BaseFuction.drawLine(x + xx, y + y1 + 1, xx + x, y
			+ y2 + h2 - 1, moveLineColor, c);
		int index1 = index + offset;
		// The selected row is clamped to the last avgPrice row.
		if (index1 > (avgPrice.length - 1)) {
		    index1 = avgPrice.length - 1;
		}
		if (index1 < 0) {
		    return;
		}
		if (index1 < data.length) {
		    int yy = getY1(data[index1][4] - min1, max1 - min1);
		    BaseFuction.drawLine(x0 + 1, y + yy, x + width - 3,
			    y + yy, moveLineColor, c);
		} else {
		    return;
		}
		c.restore();
	    }
	    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, mMetrics);
	    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	}
    }
    
    /**
     * 绘制刻度
     */
    private void paintScale(Canvas c) {
	// Works out the vertical range of the visible rows. It takes the high and low columns, any
	// BOLL or EMA overlay values (zeros do not lower the minimum), and moving averages once offset
	// reaches period - 1, then draws the axis labels.
	max1 = -Integer.MAX_VALUE;
	min1 = Integer.MAX_VALUE;
	int end = 0;
	if ((size + offset) > data.length) {
	    end = data.length;
	} else {
	    end = size + offset;
	}
	for (int i = offset; i < end; i++) {
	    if (data[i][2] > max1) {
		max1 = data[i][2];
	    }
	    if (data[i][3] < min1) {
		min1 = data[i][3];
	    }
	    // A zero high is replaced by the close in data itself, so later painters see the close
	    // there.
	    if (data[i][2] == 0) {
		data[i][2] = data[i][4];
	    }
	    // 主图叠加BOLL
	    if (klineMode == 102 && boll != null
		    && i < boll.length) {
		for (int k = 0; k < 3; k++) {
		    if (max1 < boll[i][k]) {
			max1 = boll[i][k];
		    }
		    if (min1 > boll[i][k] && boll[i][k] != 0) {
			min1 = boll[i][k];
		    }
		}
	    }
	    // 主图叠加EMA
	    if (klineMode == 101 && ema != null
		    && i < ema.length) {
		for (int k = 0; k < 3; k++) {
		    if (max1 < ema[i][k]) {
			max1 = (int) ema[i][k];
		    }
		    if (min1 > ema[i][k] && ema[i][k] != 0) {
			min1 = (int) ema[i][k];
		    }
		}
	    }
	}
	if (avgPrice != null) {
	    for (int i = offset; i < end; i++) {
		for (int k = 0; k < avgPrice[i].length; k++) {
		    if (offset >= (avgs[k] - 1) && avgPrice[i][k] > max1) {
			max1 = avgPrice[i][k];
		    }
		    if (offset >= (avgs[k] - 1) && avgPrice[i][k] < min1) {
			min1 = avgPrice[i][k];
		    }
		}
	    }
	}
	// A range narrower than 4 raw units is widened downward: max 1000 and min 998 become min 996.
	// A flat range drops the minimum to 0, so all 500 maps onto 0..500 and getY1 never divides by
	// zero.
	if (max1 != min1 && max1 - min1 < 4) {
	    min1 = max1 - 4;
	}
	if (max1 == min1) {
	    min1 = 0;
	}
	paintY1(c, max1, min1, decLen, false);
    }
    
    /**
     * Five labels from max down in equal steps of (max - min) >> 2: max 1000 and min 600 give
     * 1000, 900, 800, 700, 600. Anchor 24 has bit 8 set, so paintWords right-aligns each label
     * against the axis at x + x0 - 3.
     */
    private void paintY1(Canvas c, int max,int min,int decimalLength,boolean isVOLTrendColor) {
	    if (marketSign == Globe.MARKETPF) {
		decimalLength = mProductStaticData.getServerDigit();
	    }
	    for (int i = 0; i < 5; i++) {
		int yy = y1
			+ (int) mResources.getDimension(R.dimen.dip10)
			+ ((h1 - Drawer.NUMBER_HEIGHT - 4) * i >> 2);
		int value = max - ((max - min) >> 2) * i;
		int colors = coordinateColor;
		// In the volume colour scheme the top two labels are red, the middle one a fixed colour
		// and the bottom two green.
		if (isVOLTrendColor) {
		    if (i < 2) {
			colors = Color.RED;
		    } else if (i == 2) {
			colors = 0xFF9F9F9F;
		    } else {
			colors = Color.GREEN;
		    }
		}
		paint.setColor(colors);
		String strPrice = Drawer.format(value, decimalLength);
		int width = Drawer.NUMBER_WIDTH*5/7;
		paintWords(c, strPrice, x + x0 - 3, y + yy, 24, width);
	    }
    }
    
    /**
     * 绘制移动平均线(十字线画时分价均线)
     */
    private void paintShowAvgPrice(Canvas c) {
	// Draws the "MA<n>: value" header for the selected row. Without a crosshair that is the last
	// visible row, offset + data.length - max(0, data.length - size) - 1. With 200 rows, size 60
	// and offset 100 this is 159; with only 40 rows it is offset + 39.
	if (avgPrice == null) {
	    return;
	}
	int decimalLen = decLen;
	if (marketSign == Globe.MARKETPF) {
	    decimalLen = mProductStaticData.getServerDigit();
	}
	int index1 = offset + data.length - Math.max(0, data.length - size) - 1;
	if (index != -1
		&& index != -100) {
	    index1 = index + offset;
	}
	if (index1 > (avgPrice.length - 1)) {
	    index1 = avgPrice.length - 1;
	}
	int preIndex = -1;
	int n = Drawer.NUMBER_WIDTH * 3 / 4;
	int xx = x;
	int yy = y + 5;
	// In portrait the loop always sets preIndex to 3, so the fourth average wraps to a second line
	// one NUMBER_WIDTH lower.
	if (mOrientation == 1) {
	    StringBuffer buffer = new StringBuffer();
	    for (int j = 0; j < 4; j++) {
		buffer.append("MA" + avgs[j] + ": "
			+ Drawer.formatPrice(avgPrice[index1][j], decimalLen)
			+ ",,\u2193");
		if (j >= 3) {
		    preIndex = j;
		    break;
		}
	    }
	    if (preIndex == -1) {
		yy = yy + Drawer.NUMBER_WIDTH / 2;
	    }
	} else {
	    yy = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
	    xx = x + x0 + 2;
	    StringBuffer buffer = new StringBuffer();
	    // 缩小字号直到四条均线文字能在一行内显示
	    while (true) {
		if (n
			* 3
			/ 2
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[0]
					+ Drawer.formatPrice(
						avgPrice[index1][0],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[1]
					+ Drawer.formatPrice(
						avgPrice[index1][1],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[2]
					+ Drawer.formatPrice(
						avgPrice[index1][2],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[3]
					+ Drawer.formatPrice(
						avgPrice[index1][3],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				",,\u2191",n) * 4+ BaseFuction.stringWidthWithSize(buffer.toString(),n) <= width- x0 * 2) {
		    break;
		} else {
		    n = n - 1;
		    if (n < Drawer.NUMBER_WIDTH / 2) {
			n = Drawer.NUMBER_WIDTH / 2;
			break;
		    }
		}
	    }
	}
	StringBuffer buffer = new StringBuffer();
	p_hugetxt.setTypeface(Typeface.DEFAULT);
	p_hugetxt.setFakeBoldText(false);
	p_hugetxt.setTextSize(n);
	boolean isAdd = false;
	for (int j = 0; j < 4; j++) {
	    boolean isRise = true;
	    if (preIndex == j && mOrientation == 1) {
		xx = x;
		yy = y + 5;
		yy += Drawer.NUMBER_WIDTH;
	    }
	    buffer = new StringBuffer();
	    buffer.append("MA" + avgs[j] + ": "+ Drawer.formatPrice(avgPrice[index1][j],decimalLen));
	    p_hugetxt.setColor(colors[j]);
	    BaseFuction.drawStringWithP(buffer.toString(), xx, yy,Paint.Align.LEFT, c,p_hugetxt);
	    xx += BaseFuction.stringWidthWithSize(buffer.toString() + ",", n);
	    isAdd = false;
	    // During a long press an arrow shows the last change of this average: the scan walks back
	    // past equal values to the first rise or fall before the selected row, so a flat tail
	    // still shows the earlier direction.
	    if (index1 > avgs[j] - 1&& isLongPressed) {
		for (int k = index1; k > 0; k--) {
		    if (avgPrice[k][j] > avgPrice[(k - 1)][j]) {
			isAdd = true;
			isRise = true;
			break;
		    } else if (avgPrice[k][j] < avgPrice[(k - 1)][j]) {
			isAdd = true;
			isRise = false;
			break;
		    }
		}
		if (isAdd) {
		    if (isRise) {
			p_hugetxt.setColor(upColor);
			BaseFuction.drawStringWithP("\u2191", xx, yy- n / 10, Paint.Align.LEFT, c, p_hugetxt);
		    } else {
			p_hugetxt.setColor(downColor);
			BaseFuction.drawStringWithP("\u2193", xx, yy- n / 10, Paint.Align.LEFT, c,p_hugetxt);
		    }
		    xx += BaseFuction.stringWidthWithSize("\u2193",n) + n / 2;
		}
	    }
	    if (j < 3) {
		p_hugetxt.setColor(colors[j]);
		BaseFuction.drawStringWithP(",", xx, yy, Paint.Align.LEFT,c, p_hugetxt);
	    }
	    xx += BaseFuction.stringWidthWithSize(",", n) + n / 2;
	}
    }

    /**
     * 绘制K线
     */
    private void paintKLine(Canvas c) {
	// Draws candles for rows offset to offset + size - 1. A row counts as rising, and takes
	// upColor, when column 1 <= column 4; the text size and wick stroke tiers follow klineWidth
	// relative to KLINE_WIDTH. It also tracks the lowest low and highest high and labels them with
	// a short leader line.
	c.save();
	BaseFuction.setClip(this.x, this.y + y1, this.width,this.height, c);
	int end = 0;
	// 最大小价格&位置
	int[][] maxMin = new int[2][3];
	if ((size + offset) > data.length) {
	    end = data.length;
	} else {
	    end = size + offset;
	}
	int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mMetrics);
	if (klineWidth <= KLINE_WIDTH - 3) {
	    p_hugetxt.setTextSize(textSize);
	}
	else if (klineWidth == KLINE_WIDTH) {
	    // 普通K线
	    p_hugetxt.setTextSize(textSize + 4);
	} else if (klineWidth <= KLINE_WIDTH + 4) {
	    p_hugetxt.setTextSize(textSize +8);
	} else if (klineWidth <= KLINE_WIDTH + 12) {
	    p_hugetxt.setTextSize(textSize +14);
	} else {
	    p_hugetxt.setTextSize(textSize + 18);
	}
	for (int i = offset; i < end; i++) {
	    int xx = x0 + (i - offset) * klineWidth;
	    boolean rise = data[i][1] <= data[i][4];
	    int color = rise ? upColor : downColor;
	    BaseFuction.mPaint.setColor(color);
	    BaseFuction.mPaint4.setColor(color);
	    int[] yys = new int[4];
	    // yys[0..3] are the screen y of columns 1 to 4; the two wick segments run from column 1 to
	    // column 3 and from column 2 to column 4, and the filled body then covers the span between
	    // columns 1 and 4.
	    for (int j = 0; j < 4; j++) {
		yys[j] = getY1(data[i][j + 1] - min1, max1 - min1);
	    }
	    if (data[i][1] != 0) {
		float tempStrokeWidth = 0;
		if (klineWidth <= KLINE_WIDTH - 3) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth <= KLINE_WIDTH + 4) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth <= KLINE_WIDTH + 8) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth == KLINE_WIDTH + 10) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		}

		BaseFuction.drawLine(x + xx + o, y + yys[0], x + xx
			+ o, y + yys[2], c);
		BaseFuction.drawLine(x + xx + o, y + yys[1], x + xx
			+ o, y + yys[3], c);

		tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
		BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);

	    }
	    // A zero slot means not yet set; >= and <= make the label go to the latest candle that
	    // shares the extreme value.
	    if (maxMin[0][0] == 0 || maxMin[0][0] >= data[i][3]) {
		maxMin[0][0] = data[i][3];
		maxMin[0][1] = (int) (x + xx + o);
		maxMin[0][2] = y + yys[2];
	    }
	    if (maxMin[1][0] == 0 || maxMin[1][0] <= data[i][2]) {
		maxMin[1][0] = data[i][2];
		maxMin[1][1] = (int) (x + xx + o);
		maxMin[1][2] = y + yys[1];
	    }
	    if (rise) {
		if (data[i][1] == 0) {
		    c.restore();
		    return;
		}
		int width0 = klineWidth - 1;
		if (width0 < 1) {
		    width0 = 1;
		}
		BaseFuction.fillRect(x + xx, y + yys[3], width0, yys[0]- yys[3] + 1, color, c);
	    } else {
		if (data[i][1] == 0) {
		    c.restore();
		    return;
		}
		int width0 = klineWidth - 1;
		if (width0 < 1) {
		    width0 = 1;
		}
		BaseFuction.fillRect(x + xx, y + yys[0], width0, yys[3]- yys[0] + 1, color, c);
	    }
	}
	// 显示最大、最小值
	int temp = colors[1];
	BaseFuction.mPaint4.setColor(temp);
	int lon = (int) getResources().getDimension(R.dimen.dip15);
	int length = decLen;
	if (marketSign == Globe.MARKETPF) {
	    length = mProductStaticData.getServerDigit();
	}
	String strMin = Drawer.formatPrice(maxMin[0][0], length);
	int strLength = BaseFuction.stringWidthWithSize(strMin,Globe.kSubMenuFontWidth);
	p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
	p_hugetxt.setColor(colors[1]);
	int textHeight = (int)p_hugetxt.getTextSize();
	// The low label goes right of the candle when it fits inside the view width, otherwise left
	// with right alignment; the high label below follows the same rule.
	if (strLength + lon+ maxMin[0][1] < width) {
	    BaseFuction.drawLine(maxMin[0][1], maxMin[0][2], maxMin[0][1]
	                + lon, maxMin[0][2] - textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMin, maxMin[0][1] + lon,
	                    maxMin[0][2] - textHeight, Paint.Align.LEFT, c,p_hugetxt);
	} else {
	    BaseFuction.drawLine(maxMin[0][1], maxMin[0][2], maxMin[0][1]
	                - lon, maxMin[0][2] - textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMin, maxMin[0][1] - lon,
	                    maxMin[0][2] - textHeight, Paint.Align.RIGHT, c,p_hugetxt);
	}

	String strMax = Drawer.format(maxMin[1][0], length);
	if (BaseFuction.stringWidthWithSize(strMax,Globe.kSubMenuFontWidth)  + lon
		+ maxMin[1][1] < width) {
	    BaseFuction.drawLine(maxMin[1][1], maxMin[1][2], maxMin[1][1]
		    + lon, maxMin[1][2] + textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMax, maxMin[1][1] + lon,
		    maxMin[1][2] + 1, Paint.Align.LEFT, c,p_hugetxt);
	} else {
	    BaseFuction.drawLine(maxMin[1][1], maxMin[1][2], maxMin[1][1]
		    - lon, maxMin[1][2] + textHeight / 2, c);
		BaseFuction.drawStringWithP(strMax, maxMin[1][1] - lon,
			maxMin[1][2] + 1, Paint.Align.RIGHT, c,p_hugetxt);
	}
	c.restore();
    }

    /**
     * K线图的主图中显示EMA指标
     */
    private void paintKlineEMA(Canvas c) {
	// EMA overlay on the main panel: the header shows the selected row's four EMA values, and the
	// lines are drawn only when ema covers every data row.
	c.save();
	int index1 = offset + data.length - Math.max(0, data.length - size) - 1;
	if (index != -1
		&& index != -100) {
	    index1 = index + offset;
	}
	if (ema != null && index1 > (ema.length - 1)) {
	    index1 = ema.length - 1;
	}
	int[] emas = new int[] { mKlineIndexCalculate.ema1, mKlineIndexCalculate.ema2, mKlineIndexCalculate.ema3,mKlineIndexCalculate.ema4 };
	String[] emaLables = new String[] { "MA1:", "MA2:", "MA3:", "MA4:" };
	double[] tempEma = paintEMAIndicVal(c, "EMA", emas, emaLables,index1, Drawer.NUMBER_WIDTH*3/4, ema, 0);
	if (ema != null && ema.length >= data.length) {
	      paintEMAIndicLines(c, ema, tempEma, 0, 0);
	}
    }
	/**
	 * BOLL overlay on the main panel: a header with the MID, UPPER and LOWER values of the
	 * selected row, then three lines clipped to the main panel and mapped with max1/min1. Each
	 * line starts at max(offset, bollN - 1), because the first bollN - 1 rows have no full window.
	 */
	private void paintKlineBOLL(Canvas canvas) {

		if (boll == null || boll.length < data.length)
			return;
		float indic_y = 0;
		canvas.save();
		bollN = mKlineIndexCalculate.boll2;
		int items = data.length;
		int itemLen;
		itemLen = items;
		int end = offset + itemLen - Math.max(0, itemLen - size) - 1;
		int si = Drawer.NUMBER_WIDTH * 3 / 4;
		// index of the value that starts a second line; -1 keeps all values on one line
		int nMaxO = -1;
		boolean bMaxO = false;

		if (index != -1 && index != -100) {
			end = index + offset;
		}
		if (end > boll.length - 1) {
			end = boll.length - 1;
		}
		String[] strs = { "MID: ", "UPPER: ", "LOWER: " };
		if (mOrientation == 1) {

			StringBuffer sb = new StringBuffer();
			sb.append("BOLL (" + mKlineIndexCalculate.boll1 + ","
					+ mKlineIndexCalculate.boll2 + ")");
			for (int k = 0; k < 3; k++) {
				sb.append(strs[k]
						+ formatToUIDigit(
								Drawer.formatPrice(boll[end][k], decLen), 2)
						+ ",," + "↓");
				if (k >= 2) {
					bMaxO = true;
					break;
				}
			}
			indic_y = y + y2 + h2 + 2;
			if (!bMaxO) {
				indic_y += Drawer.NUMBER_WIDTH / 2;
			}
		} else {
			indic_y = y + y2 + h2 + 2
					+ (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
			int x_ = x + x0 * 2 - 16;
			StringBuffer sb = new StringBuffer();
			sb.append("BOLL (" + mKlineIndexCalculate.boll2 + ","
					+ mKlineIndexCalculate.boll1 + ")");

			// shrink the text size until the header fits the chart width
			while ((si * 3 / 2
					+ BaseFuction.stringWidthWithSize(strs[0]
					+ formatToUIDigit(Drawer.formatPrice(boll[end][0], decLen),
							2), si)
					+ BaseFuction.stringWidthWithSize(strs[1]
							+ formatToUIDigit(
									Drawer.formatPrice(boll[end][1], decLen), 2),
							si)
					+ BaseFuction.stringWidthWithSize(strs[2]
							+ formatToUIDigit(
									Drawer.formatPrice(boll[end][2], decLen), 2),
							si)
					+ BaseFuction.stringWidthWithSize(",," + "↑", si) * 3 + BaseFuction
						.stringWidthWithSize(sb.toString(), si) > width
					- (2 * x0) - x0)) {

				si--;
				if (si < Drawer.NUMBER_WIDTH / 2) {
					si = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		p_hugetxt.setFakeBoldText(false);
		p_hugetxt.setTextSize(si);
		p_hugetxt.setColor(colors[0]);
		StringBuffer sb = new StringBuffer();
		float indic_x;
		if (mOrientation == 1) {
			if (bMaxO) {
				indic_y = y + 5;
			} else {
				indic_y = y + 5 + Drawer.NUMBER_WIDTH / 2;
			}
			indic_x = x;
		} else {
			indic_y = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
			indic_x = x + x0 + 2;
		}
		p_hugetxt.setColor(colors[0]);
		sb.append("BOLL (" + mKlineIndexCalculate.boll2 + ","
				+ mKlineIndexCalculate.boll1 + ")");
		BaseFuction.drawStringWithP(sb.toString(), indic_x, indic_y,
				Paint.Align.LEFT, canvas, p_hugetxt);
		indic_x += BaseFuction.stringWidthWithSize(sb.toString(), (int) p_hugetxt.getTextSize()) + si / 3;
		for (int k = 0; k < 3; k++) {
			if (nMaxO == k && mOrientation == 1) {
				indic_x = x;
				indic_y = y + 5 + Drawer.NUMBER_WIDTH;
			}
			sb = new StringBuffer();
			p_hugetxt.setColor(colors[k]);
			sb.append(strs[k]);
			sb.append(formatToUIDigit(Drawer.formatPrice(boll[end][k], decLen),
					2));
			BaseFuction.drawStringWithP(sb.toString(), indic_x, indic_y,
					Paint.Align.LEFT, canvas, p_hugetxt);
			indic_x += BaseFuction.stringWidthWithSize(sb.toString() + ",",
					(int) p_hugetxt.getTextSize());
			boolean flag=false;
			boolean show=false;
			// The trend arrow is considered only once the selected row has at least bollN rows
			// before it.
			if (end>=bollN&&isLongPressed) {
				for (int i=end;i>0;i--) {
					if (boll[i][k]>boll[i-1][k]) {
						flag=true;
						show=true;
						break;
					} else if(boll[i][k]<boll[i-1][k]){
						flag=false;
						show=true;
						break;
					}
				}
				if(show){
					if (flag == true) {
						p_hugetxt.setColor(upColor);
						BaseFuction.drawStringWithP("↑", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
								p_hugetxt);
					} else {
						p_hugetxt.setColor(downColor);

						BaseFuction.drawStringWithP("↓", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
								p_hugetxt);
					}
					indic_x += (BaseFuction.stringWidthWithSize("↓", (int) p_hugetxt
							.getTextSize()) + si / 2);
				}
			}
			
			if (k < 2) {
				p_hugetxt.setColor(colors[k]);
				BaseFuction.drawStringWithP(",", indic_x, indic_y, Paint.Align.LEFT,
						canvas, p_hugetxt);
			}
			indic_x += (BaseFuction.stringWidthWithSize(
					",", (int) p_hugetxt.getTextSize()) + si / 2);
		}
		/** 画BOLL线 */
		BaseFuction.setClip(x + x0, y + y1,
						w0, h1, canvas);
		for (int i = 0; i < 3; i++) {
			int begin = -1;
			if (data.length >= bollN) {
				BaseFuction.mPaint4.setColor(colors[i]);
				int totalAvgNum=bollN-1;
				begin = Math.max(offset, totalAvgNum);
				if (begin <= boll.length && begin >= 0) {
					float prevX = x + x0 + (begin - offset)
							* klineWidth ;
					float prevY = y + getY1(boll[begin][i] - min1, max1 - min1);
					for (int idx = begin; idx < boll.length; idx++) {
						float curX = x + x0 + (idx - offset)
								* klineWidth ;
						float curY = y + getY1(boll[idx][i] - min1, max1 - min1);
						BaseFuction.drawLine(prevX + o, prevY,
								curX + o, curY, canvas);
						prevY = curY;
						prevX = curX;

					}
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 画均价线
	 * 
	 * @param canvas
	 */
	private void paintStockAvgLine(Canvas canvas) {
		// Moving-average lines are skipped while the band shows EMA (21) or BOLL (2).
		if (mode == 21 || mode == 2)
			return;
		// 以下情况不需要画 均价线
		if (avgPrice == null || avgPrice.length < data.length)
			return;
		canvas.save();

		BaseFuction.setClip(x, y + y1, width, h1, canvas);
		/** 画MA线 */
		for (int i = 0; i < colors.length; i++) {
			int begin = -1;
			// Each average starts at max(offset, period - 1); a point with a value <= 0 draws no
			// segment but still becomes the start of the next one.
			if (data.length >= avgs[i]) {
				BaseFuction.mPaint4.setColor(colors[i]);
				int totalAvgNum=avgs[i]-1;
				begin = Math.max(offset, totalAvgNum);
				float prevX = x + x0 + (begin - offset) * klineWidth;
				float prevY = y + getY3(avgPrice[begin][i] - min1, max1 - min1);
				for (int idx = begin; idx < data.length; idx++) {
					float curX = x + x0 + (idx - offset) * klineWidth;
					float curY = y + getY3(avgPrice[idx][i] - min1, max1 - min1);
					if (avgPrice[idx][i] > 0)
						BaseFuction.drawLine(prevX + o, prevY, curX
								+ o, curY, canvas);
					prevY = curY;
					prevX = curX;

				}
			}
		}
		canvas.restore();
	}

	/**
	 * Draws an indicator header in the band area: a title "name(p1,p2,...)" and then each column's
	 * label and value at row end. model 1 and 0 format through Drawer with 5 or 2 decimals, any
	 * other model with doDouble2String. When mode is 21 the header is repeated at the top of the
	 * main panel. It returns {max, min} over the visible rows, where Double.MAX_VALUE marks a
	 * missing value that getMax and getMin skip, so an all-missing window returns {-MAX_VALUE,
	 * MAX_VALUE}.
	 */
	private double[] paintIndicVal_(Canvas canvas, String indic_tile,
			int[] indexs, String[] strs, int end, int headerHeight,
			double[][] result, int model) {
		float indic_x, indic_y;
		// index of the value that starts a second line; -1 keeps all values on one line
		int nMaxO = -1;
		boolean bMaxO = false;
		canvas.save();
		StringBuffer indic_txT = new StringBuffer();
		indic_txT.append(indic_tile + "(");
		for (int i = 0; i < indexs.length; i++)
			indic_txT.append(indexs[i] + ",");
		String title = indic_txT.substring(0,
				indic_txT.length() - 1) + ")";
		indic_txT = new StringBuffer(title);
		if (mOrientation == 1) {
			for (int j = 0; j < strs.length; j++) {
				String R = null;
				if (result != null) {
					if (model == 1) {
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 5));
					} else if(model == 0 ){
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 2));
					}else{
						R = Functions.doDouble2String(getContext(),result[end][j], 2);
					}
				} else
				 {
					R = "--";

				}
				indic_txT.append(strs[j] + R + "↓");
				// In portrait the loop always stops at the third value, and nMaxO = 2 moves that
				// value to a second line.
				if (j >= 2) {
					bMaxO = true;
					nMaxO = j;
					break;
				}
			}

			indic_y = y + y2 + h2 + Globe.gameFontHeight / 2;
			if (!bMaxO) {
				indic_y += Drawer.NUMBER_WIDTH / 2;
			}

			indic_x = x;
		} else {
			indic_y = y + y2 + h2 + Globe.gameFontHeight / 2;
			indic_x = x + x0 * 2 - 16;
			// Landscape shrinks headerHeight until the title, values and arrows fit in width - 3 *
			// x0, with NUMBER_WIDTH / 2 as the floor.
			while (true) {
				int delWidth = 3 * 3 * headerHeight / 4;
				delWidth += 3 * BaseFuction.stringWidthWithSize("↑", headerHeight);
				delWidth += BaseFuction.stringWidthWithSize(indic_txT.toString(),
						headerHeight);
				for (int k = 0; k < strs.length; k++) {
					String R = "--";
					if (result != null && result[end][k] != Double.MAX_VALUE) {
						R = String.format("%.2f", result[end][k]);
					}
					delWidth += BaseFuction.stringWidthWithSize((strs[k] + R),
							headerHeight);
				}
				if (delWidth <= width - (2 * x0) - x0) {
					break;
				}
				headerHeight--;
				if (headerHeight < Drawer.NUMBER_WIDTH / 2) {
					headerHeight = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWordsWithSize(canvas, title, indic_x, indic_y,
				headerHeight , 6);
		indic_x += BaseFuction.stringWidthWithSize(title,
				Drawer.NUMBER_WIDTH * 3 / 4);

		for (int j = 0; j < strs.length; j++) {
			if (nMaxO == j && mOrientation == 1) {
				indic_x = x;
				indic_y = y + y2 + h2 + Drawer.NUMBER_WIDTH
						+ Globe.gameFontHeight / 2;
			} else {
				indic_x = indic_x
						+ (BaseFuction.stringWidthWithSize("", headerHeight)
								+ headerHeight / 2);
			}
			BaseFuction.mPaint2.setColor(colors[j]);
			Drawer.paintKWordsWithSize(canvas, strs[j], indic_x, indic_y, headerHeight,
					6);
			indic_x += BaseFuction.stringWidthWithSize(strs[j],
					Drawer.NUMBER_WIDTH * 3 / 4)
					+ Drawer.NUMBER_WIDTH / 4;
			String R = "--";
			if (result != null) {
				if (model == 1) {
					R = String.format("%.2f", Drawer
							.formatToDouble(Drawer
									.doubleToInt(result[end][j]), 5));
				} else if(model==0){
					R = String.format("%.2f", Drawer
							.formatToDouble(Drawer
									.doubleToInt(result[end][j]), 2));
				}else{
					R = Functions.doDouble2String(getContext(), result[end][j], 2);
				}
			} else {
				R = "--";
			}

			if (result != null && result[end][j] != Double.MAX_VALUE) {
				Drawer.drawKNumberWithSize(canvas, R, indic_x, indic_y, headerHeight,
						6);
				indic_x += BaseFuction.stringWidthWithSize(R, headerHeight);
			} else {
				Drawer.drawKNumberWithSize(canvas, "--", indic_x, indic_y,
						headerHeight, 6);
				indic_x += BaseFuction.stringWidthWithSize("--",
						headerHeight);
			}
			
			boolean flag=false;
			boolean show=false;
			// The arrow scan stops at the first missing value on either side, so a row just after
			// the warm-up period shows no arrow.
			if (end>=0&&isLongPressed) {
				for (int i=end;result!=null&&i>0&&result[i][j]!=Double.MAX_VALUE&&result[i-1][j]!=Double.MAX_VALUE;i--) {
					if (result[i][j]>result[i-1][j]) {
						flag=true;
						show=true;
						break;
					} else if(result[i][j]<result[i-1][j]){
						flag=false;
						show=true;
						break;
					}
				}
				if(show){
					if (flag == true) {
						BaseFuction.mPaint2.setColor(upColor);
						Drawer.paintKWordsWithSize(canvas, "↑", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, headerHeight, 6);
					} else {
						BaseFuction.mPaint2.setColor(downColor);

						Drawer.paintKWordsWithSize(canvas, "↓", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, headerHeight, 6);
					}
					indic_x += BaseFuction.stringWidthWithSize("↓", headerHeight);
				}
			}
		}

		if (mode == 21) {
			if (mOrientation == 1) {
				if (bMaxO) {
					indic_y = y + 5;
				} else {
					indic_y = y + 5 + Drawer.NUMBER_WIDTH / 2;
				}
				indic_x = x;
			} else {
				indic_y = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT)
						/ 2;
				indic_x = x + x0 + 2;
			}
			BaseFuction.mPaint2.setColor(colors[0]);
			BaseFuction.drawStringWithP(title, indic_x, indic_y,
					Paint.Align.LEFT, canvas, BaseFuction.mPaint2);
			indic_x += BaseFuction.stringWidthWithSize(title,
					Drawer.NUMBER_WIDTH * 3 / 4);

			for (int j = 0; j < strs.length; j++) {
				if (nMaxO == j && mOrientation == 1) {
					indic_x = x;
					indic_y = y + 5 + Drawer.NUMBER_WIDTH;
				} else {
					indic_x = indic_x
							+ (BaseFuction.stringWidthWithSize("", headerHeight)
									+ headerHeight / 2);
				}
				BaseFuction.mPaint2.setColor(colors[j]);
				BaseFuction.drawStringWithP(strs[j], indic_x, indic_y, Paint.Align.LEFT,
						canvas, BaseFuction.mPaint2);
				indic_x += BaseFuction.stringWidthWithSize(strs[j],
						Drawer.NUMBER_WIDTH * 3 / 4)
						+ Drawer.NUMBER_WIDTH / 4;
				String R = "--";
				if (result != null) {
					if (model == 1) {
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 5));
					} else if(model == 0 ){
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 2));
					}else{
						R = Functions.doDouble2String(getContext(), result[end][j], 2);
					}
				} else {
					R = "--";
				}
				
				if (result != null && result[end][j] != Double.MAX_VALUE) {
					BaseFuction.drawStringWithP(R, indic_x, indic_y, Paint.Align.LEFT,
							canvas, BaseFuction.mPaint2);
					indic_x += BaseFuction.stringWidthWithSize(R, headerHeight);
				} else {
					BaseFuction.drawStringWithP("--", indic_x, indic_y, Paint.Align.LEFT,
							canvas, BaseFuction.mPaint2);
					indic_x += BaseFuction.stringWidthWithSize("--", headerHeight);
				}
				
				boolean flag=false;
				boolean show=false;
				if (end>=0&&isLongPressed) {
					for (int i=end;result!=null&&i>0&&result[i][j]!=Double.MAX_VALUE&&result[i-1][j]!=Double.MAX_VALUE;i--) {
						if (result[i][j]>result[i-1][j]) {
							flag=true;
							show=true;
							break;
						} else if(result[i][j]<result[i-1][j]){
							flag=false;
							show=true;
							break;
						}
					}
					if(show){
						if (flag == true) {
							BaseFuction.mPaint2.setColor(upColor);
							BaseFuction.drawStringWithP("↑", indic_x,
									indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
									BaseFuction.mPaint2);
						} else {
							BaseFuction.mPaint2.setColor(downColor);

							BaseFuction.drawStringWithP("↓", indic_x,
									indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
									BaseFuction.mPaint2);
						}
						indic_x += BaseFuction.stringWidthWithSize("↓", headerHeight);
					}
				}
			}
		}
		canvas.restore();
		double[] minAndMax = new double[] { -Double.MAX_VALUE, Double.MAX_VALUE };
		if (result != null) {
			// Scans the visible rows for the range; every column of result counts, so all lines
			// share one vertical scale.
			double forEnd = offset + size;
			if (offset + size > result.length) {
				forEnd = result.length;
			}
			for (int idx = offset; idx < forEnd; idx++) {
				for (int k = 0; k < result[0].length; k++) {
					minAndMax[0] = getMax(minAndMax[0], result[idx][k]);
					minAndMax[1] = getMin(minAndMax[1], result[idx][k]);
				}
			}
		}
		return minAndMax;
	}

    /**
     * Draws the indicator-name button (a filled box, the name in white and a small downward
     * triangle 5 dp wide beside it) below the band in portrait or beside the date strip in
     * landscape. indexNameX is later passed to the parent to place its popup.
     */
    private void paintIndexName(Canvas c) {
        c.save();
        if (mOrientation == 1) {
            BaseFuction.fillRect(w0, y + y2 + h2 + Drawer.NUMBER_WIDTH / 3, x0 * 7 / 8, Globe.gameFontHeight, 0xff00ACEE, c);
            BaseFuction.mPaint2.setColor(0xffFFFFFF);
            float t = BaseFuction.mPaint2.measureText(indexName);
            int gg = Functions.dip2px(mContext, 5);
            indexNameX = w0 + (x0 * 6 / 8 - t - gg) / 2;
            indexNameY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 3 + Globe.gameFontHeight / 2;
            Drawer.paintKWords(c, indexName,
                    indexNameX,
                    indexNameY,
                    6);
            float ggX = t + indexNameX + Functions.dip2px(mContext, 2);
            float ggY = indexNameY - Globe.gameFontHeight * 1 / 6;
            Path mPath = new Path();
            mPath.moveTo(ggX, ggY);
            mPath.lineTo(ggX + gg, ggY + gg);
            mPath.lineTo(ggX + gg * 2, ggY);
            mPath.close();
            c.drawPath(mPath, BaseFuction.mPaint2);

        } else {
            BaseFuction.fillRect(indexX, y + y5 + 3, x0 * 3 / 4, h5 / 2, 0xff00ACEE, c);
            BaseFuction.mPaint2.setColor(0xffFFFFFF);
            float t = BaseFuction.mPaint2.measureText(indexName);
            int gg = Functions.dip2px(mContext, 5);
            indexNameX = indexX + (x0 * 3 / 4 - t - gg) / 2;
            indexNameY = y + y5 + 3 + Drawer.NUMBER_WIDTH / 2;
            Drawer.paintKWords(c, indexName,
                    indexNameX,
                    indexNameY,
                    6);
            float ggX = t + indexNameX + Functions.dip2px(mContext, 2);
            float ggY = indexNameY - Globe.gameFontHeight * 1 / 6;
            Path mPath = new Path();
            mPath.moveTo(ggX, ggY);
            mPath.lineTo(ggX + gg, ggY + gg);
            mPath.lineTo(ggX + gg * 2, ggY);
            mPath.close();
            c.drawPath(mPath, BaseFuction.mPaint2);
        }
        c.restore();
    }


    /**
     * MACD band: DIFF and DEA lines from columns 0 and 1 and a histogram bar from the zero line
     * for column 2, coloured colors[2] when positive and colors[3] otherwise. Everything uses the
     * header range dd, and a zero range draws nothing more.
     */
    private void paintMACD(Canvas c) {
        if (macd == null || macd.length < data.length) {
            return;
        }
        c.save();

        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (defaultIndex > macd.length - 1) {
            defaultIndex = macd.length - 1;
        }
        double[] dd = paintIndicVal_(c, "MACD", new int[]{mKlineIndexCalculate.macd1, mKlineIndexCalculate.macd2, mKlineIndexCalculate.macd3},
                new String[]{"DIFF:", "DEA:", "MACD:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, macd, 0);
        double realDeep = dd[0] - dd[1];
        if (realDeep == 0) {
            c.restore();
            return;
        }
        c.save();

        BaseFuction.setClip(x + x0, y + y2, w0, h2, c);

        // Y of the zero line relative to the band. With min >= 0 it is h2 + h2*min/range, at or
        // below the bottom, so min lands on the bottom. Otherwise it is
        // h2 - h2*|min|/range. For max 2 and min -1 that is 2h2/3, which puts 2 at the top and -1
        // at the bottom.
        float zerox = dd[1] >= 0 ? h2 + (int) (h2 * dd[1] / realDeep) : h2 - (int) (h2 * Math.abs(dd[1]) / realDeep);
        for (int j = offset; j < macd.length; j++) { // draw macd
            float beginX = x + x0 + (j - offset) * klineWidth;
            float centerX = o + beginX;
            float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
            float centerX2 = o + beginX2;
            // Each line segment joins row j to row j + 1, so the last row only gets its bar.
            if (j < macd.length - 1) {
                for (int i = 0; i < 2; i++) {
                    if (j >= 0) {
                        BaseFuction.mPaint4.setColor(colors[i]);
                        BaseFuction.drawLine(centerX, (int) (y + y2 + zerox - h2 * macd[j][i] / realDeep), centerX2, (int) (y + y2 + zerox - h2 * macd[j + 1][i] / realDeep), c);
                    }
                }
            }
            if (j >= 0) {
                float startY = y + y2 + zerox;
                float endY = (int) (y + y2 + zerox - h2 * macd[j][2] / realDeep);
                if (macd[j][2] > 0) {
                    BaseFuction.mPaint4.setColor(colors[2]);
                } else {
                    BaseFuction.mPaint4.setColor(colors[3]);
                }
                BaseFuction.drawLine(centerX, startY, centerX, endY, c);
            }
        }
        c.restore();
        // Band labels: maximum at the top, minimum at the bottom and their midpoint in the middle,
        // each with two decimals.
        paintScale(
                c,
                0,
                String.format("%.2f", Drawer.formatToDouble(
                        Drawer.doubleToInt(dd[0]),
                        2)),
                String.format("%.2f",
                        Drawer.formatToDouble(
                                Drawer.doubleToInt(dd[1]),
                                2)),
                String.format(
                        "%.2f",
                        Drawer.formatToDouble(
                                Drawer.doubleToInt((dd[0] + dd[1]) / 2),
                                2))
        );
    }

    private void paintKDJ(Canvas c) {
        c.save();
        // The shared calculator's second and third KDJ periods are raised to at least 2 before
        // they are shown.
        if (mKlineIndexCalculate.kdj2 < 2) {
            mKlineIndexCalculate.kdj2 = 2;
        }

        if (mKlineIndexCalculate.kdj3 < 2) {
            mKlineIndexCalculate.kdj3 = 2;
        }

        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (kdj != null && defaultIndex > kdj.length - 1) {
            defaultIndex = kdj.length - 1;
        }
        // This helper returns null when kdj is null, and the null check below stops before the
        // range is used.
        double[] dd = paintinDicatorVal(c, "KDJ", new int[]{mKlineIndexCalculate.kdj1, mKlineIndexCalculate.kdj2, mKlineIndexCalculate.kdj3},
                new String[]{"K:", "D:", "J:"}, defaultIndex, kdj, 0);
        if (kdj == null || kdj.length < data.length) {
            return;
        } else {
            paintIndicatorLines(c, dd, kdj, 0);
        }
    }

    /**
     * Draws every column as its own line across the band, scaled by dd = {max, min}. A negative
     * range or a missing minimum draws nothing; a flat range is widened by 10 at the top, so flat
     * lines sit on the bottom edge. With h2 200, min 20, max 80 and a value of 50, the point lies
     * at y2 + 200 - 100. decimalMode picks the label format, as in paintIndicVal_.
     */
    private void paintIndicatorLines(Canvas c, double[] dd, double[][] kdj_ema_rsi_boll, int decimalMode) {//多条指标线的画线
        c.save();
        double realDeep = dd[0] - dd[1];
        if (realDeep < 0 || dd[1] == Double.MAX_VALUE) {
            c.restore();
            return;
        }

        if (realDeep == 0) {
            dd[0] += 10;
            realDeep = dd[0] - dd[1];
        }

        for (int i = 0; i < kdj_ema_rsi_boll[0].length; i++) {//每一列代表一条线，用不同颜色
            for (int j = offset; j < kdj_ema_rsi_boll.length - 1; j++) {
                float beginX1 = x + x0 + (j - offset) * klineWidth + o;
                float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
                float beginX3 = o + beginX2;
                // A segment is skipped when its start value is missing.
                if (kdj_ema_rsi_boll[j][i] != Double.MAX_VALUE) {
                    BaseFuction.drawLine(beginX1, (int) (y + y2 + h2 - h2 * (Math.abs(kdj_ema_rsi_boll[j][i] - dd[1]) / realDeep)),
                            beginX3, (int) (y + y2 + h2 - h2 * (Math.abs(kdj_ema_rsi_boll[j + 1][i] - dd[1]) / realDeep)),
                            colors[i], c);
                }
            }
        }

        String maxScale = null;
        String minScale = null;
        String avgScale = null;

        if (decimalMode == 1) {//根据不同的Indictor,决定画线时的精度
            maxScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 5));
            minScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 5));
            avgScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] + dd[0]) / 2), 5));

        } else if (decimalMode == 0) {
            maxScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 2));
            minScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 2));
            avgScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] + dd[0]) / 2), 2));
        } else if (decimalMode == 2) {
            maxScale = Functions.doDouble2String(getContext(), dd[0], 2);
            minScale = Functions.doDouble2String(getContext(), dd[1], 2);
            avgScale = Functions.doDouble2String(getContext(), (dd[1] + dd[0]) / 2, 2);
        }
        paintScale(
                c,
                0,
                maxScale,
                minScale,
                avgScale);
    }

    /**
     * Single-line version for one value per row; a zero or negative range draws neither lines nor
     * labels.
     */
    private void paintIndicatorLines(Canvas c, double[] dd, double[] boll_rsi, int decimalMode) {//单条指标线的画线
        c.save();
        double realDeep = dd[0] - dd[1];
        if (realDeep <= 0) {
            c.restore();
            return;
        }
        for (int j = offset; j < boll_rsi.length - 1; j++) {
            float beginX1 = x + x0 + (j - offset) * klineWidth + o;
            float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
            float beginX3 = o + beginX2;
            if (boll_rsi[j] != Double.MAX_VALUE) {
                BaseFuction.drawLine(beginX1, (int) (y + y2 + h2 - h2 * (boll_rsi[j] - dd[1]) / realDeep),
                        beginX3, (int) (y + y2 + h2 - h2 * (boll_rsi[j + 1] - dd[1]) / realDeep),
                        colors[0], c);
            }
        }


        String maxScale = null;
        String minScale = null;
        String avgScale = null;

        if (decimalMode == 1) {//根据不同的Indictor,决定画线时的精度
            maxScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 5));
            minScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 5));
            avgScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] / 2.0 + dd[0] / 2.0)), 5));

        } else if (decimalMode == 0) {
            maxScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 2));
            minScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 2));
            avgScale = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] / 2.0 + dd[0] / 2.0)), 2));
        }
        paintScale(
                c,
                0,
                maxScale,
                minScale,
                avgScale);
    }


    /**
     * Header helper for the main-panel EMA overlay. It measures the text in the band position
     * (third value on a second line in portrait, font shrunk to fit width - 3 * x0 in landscape)
     * but draws at the top of the main panel. It returns {max, min} over the visible rows,
     * skipping Double.MAX_VALUE.
     */
    private double[] paintEMAIndicVal(Canvas c, String indicName, int[] MA_N,
                                      String[] MA_IndictorName, int dataIndex, int fontSize,
                                      double[][] indicDataBuffer, int decimalMode) {
        c.save();
        StringBuffer sb = new StringBuffer();
        sb.append(indicName + "(");
        for (int j = 0; j < MA_N.length; j++) {
            sb.append(MA_N[j] + ",");
        }
        String sb1 = sb.substring(0, sb.length() - 1);
        String sb2 = sb1 + ")";
        StringBuffer sb3 = new StringBuffer();
        sb3.append(sb2);
        float startX;
        float startY;
        int first2 = -1;
        boolean useSecondRow = false;
        if (mOrientation == 1) {
            for (int i = 0; i < MA_IndictorName.length; i++) {
                String tmp;
                if (indicDataBuffer == null) {
                    tmp = "--";
                } else if (decimalMode == 1) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 5));
                } else if (decimalMode == 0) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 2));
                } else {
                    tmp = Functions.doDouble2String(getContext(), indicDataBuffer[dataIndex][i], 2);
                }
                sb3.append(MA_IndictorName[i] + tmp + "\u2193");
                if (i >= 2) {
                    first2 = i;
                    useSecondRow = true;
                    break;
                }
            }
            if (useSecondRow) {
                startY = y + y2 + h2 + Globe.gameFontHeight / 2;
            } else {
                startY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2 + Globe.gameFontHeight / 2;
            }
            startX = x;
        } else {
            startY = y + y2 + h2 + Globe.gameFontHeight / 2;
            startX = x + x0 * 2 - 16;
            int tmpWidth = fontSize * 9 / 4 + BaseFuction.stringWidthWithSize("\u2191", fontSize) * 3;
            tmpWidth += BaseFuction.stringWidthWithSize(sb3.toString(), fontSize);
            for (int i = 0; i < MA_IndictorName.length; i++) {
                String tmp = "--";
                if (indicDataBuffer != null && indicDataBuffer[dataIndex][i] != Double.MAX_VALUE) {
                    tmp = String.format("%.2f", indicDataBuffer[dataIndex][i]);
                }
                tmpWidth += BaseFuction.stringWidthWithSize(MA_IndictorName[i] + tmp, fontSize);
            }
            // tmpWidth is re-measured for each size, so the font ends at the first size that fits
            // width - x0*3, or at the minimum NUMBER_WIDTH / 2.
            if (tmpWidth > width - x0 * 3) {
                int g;
                for (g = fontSize; g >= Drawer.NUMBER_WIDTH / 2; g--) {
                    tmpWidth = g * 9 / 4 + BaseFuction.stringWidthWithSize("\u2191", g) * 3;
                    tmpWidth += BaseFuction.stringWidthWithSize(sb3.toString(), g);
                    for (int i = 0; i < MA_IndictorName.length; i++) {
                        String tmp = "--";
                        if (indicDataBuffer != null && indicDataBuffer[dataIndex][i] != Double.MAX_VALUE) {
                            tmp = String.format("%.2f", indicDataBuffer[dataIndex][i]);
                        }
                        tmpWidth += BaseFuction.stringWidthWithSize(MA_IndictorName[i] + tmp, g);
                    }
                    if (tmpWidth <= width - x0 * 3) {
                        break;
                    }
                }
                if (g < Drawer.NUMBER_WIDTH / 2) {
                    g = Drawer.NUMBER_WIDTH / 2;//取最小字体大小
                }
                fontSize = g;
            }
        }

        if (mOrientation == 1) {
            if (useSecondRow) {
                startY = y + 5;
            } else {
                startY = y + 5 + Drawer.NUMBER_WIDTH / 2;
            }
            startX = x;
        } else {
            startY = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            startX = x + x0 + 2;
        }
        BaseFuction.mPaint2.setColor(colors[0]);
        BaseFuction.drawStringWithP(sb2, startX, startY, Paint.Align.LEFT, c,
                BaseFuction.mPaint2);
        float startX_copy = startX
                + BaseFuction.stringWidthWithSize(sb2, Drawer.NUMBER_WIDTH * 3 / 4);
        for (int i = 0; i < MA_IndictorName.length; i++) {
            if (first2 == i && mOrientation == 1) {
                startX = x;
                startY = y + 5 + Drawer.NUMBER_WIDTH;
            } else {
                startX = startX_copy
                        + BaseFuction.stringWidthWithSize("", fontSize)
                        + fontSize / 2;
            }
            BaseFuction.mPaint2.setColor(colors[i]);
            BaseFuction.drawStringWithP(MA_IndictorName[i], startX, startY,
                    Paint.Align.LEFT, c, BaseFuction.mPaint2);
            startX += BaseFuction.stringWidthWithSize(MA_IndictorName[i],
                    Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 4;

            String tmp;
            if (indicDataBuffer != null) {
                if (decimalMode == 1) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 5));
                } else if (decimalMode == 0) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 2));
                } else {
                    tmp = Functions.doDouble2String(getContext(), indicDataBuffer[dataIndex][i], 2);
                }
            } else {
                tmp = "--";
            }

            if (indicDataBuffer != null && indicDataBuffer[dataIndex][i] != Double.MAX_VALUE) {
                BaseFuction.drawStringWithP(tmp, startX, startY,
                        Paint.Align.LEFT, c,
                        BaseFuction.mPaint2);
                startX_copy = startX
                        + BaseFuction.stringWidthWithSize(tmp, fontSize);
            } else {
                BaseFuction.drawStringWithP("--", startX, startY,
                        Paint.Align.LEFT, c,
                        BaseFuction.mPaint2);
                startX_copy = startX + BaseFuction.stringWidthWithSize("--", fontSize);
            }
            {
                boolean isTriggleCurrent_EMA_Val = true;
                boolean hasTriggleCurrent_EMA_Val = false;
                if (dataIndex >= 0 && isLongPressed) {
                    for (int j = dataIndex; indicDataBuffer != null && j > 0 && indicDataBuffer[j][i] != Double.MAX_VALUE
                            && indicDataBuffer[j - 1][i] != Double.MAX_VALUE; j--) {
                        if (indicDataBuffer[j][i] > indicDataBuffer[j - 1][i]) {
                            hasTriggleCurrent_EMA_Val = true;
                            isTriggleCurrent_EMA_Val = true;
                            break;
                        } else if (indicDataBuffer[j][i] < indicDataBuffer[j - 1][i]) {
                            hasTriggleCurrent_EMA_Val = true;
                            isTriggleCurrent_EMA_Val = false;
                            break;
                        }
                    }
                    if (hasTriggleCurrent_EMA_Val) {
                        if (isTriggleCurrent_EMA_Val) {
                            BaseFuction.mPaint2.setColor(upColor);
                            BaseFuction.drawStringWithP("\u2191", startX_copy, startY-(Globe.gameFontHeight*1/10), Paint.Align.LEFT, c,
                                    BaseFuction.mPaint2);
                        } else {
                            BaseFuction.mPaint2.setColor(downColor);
                            BaseFuction.drawStringWithP("\u2193", startX_copy, startY-(Globe.gameFontHeight*1/10), Paint.Align.LEFT, c,
                                    BaseFuction.mPaint2);
                        }
                        startX_copy += BaseFuction.stringWidthWithSize("\u2193", fontSize);
                    }
                }
            }

        }
        c.restore();
        double[] indictor_del = new double[2];
        indictor_del[0] = -(Double.MAX_VALUE - 1);
        indictor_del[1] = Double.MAX_VALUE;
        if (indicDataBuffer != null) {
            double end;
            if ((size + offset) > indicDataBuffer.length) {
                end = indicDataBuffer.length;
            } else {
                end = (size + offset);
            }

            for (int j = offset; j < end; j++) {
                for (int i = 0; i < indicDataBuffer[0].length; i++) {
                    indictor_del[0] = getMax(indictor_del[0],
                            indicDataBuffer[j][i]);
                    indictor_del[1] = getMin(indictor_del[1],
                            indicDataBuffer[j][i]);
                }
            }
        }
        return indictor_del;
    }


    /**
     * EMA in the band: the header and lines use one range over all four columns, and the lines are
     * drawn only when ema covers every data row.
     */
    private void paintEMA(Canvas c) {//画EMA
        c.save();


        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (ema != null && defaultIndex > ema.length - 1) {
            defaultIndex = ema.length - 1;
        }
        double[] dd = paintIndicVal_(c, "EMA", new int[]{mKlineIndexCalculate.ema1, mKlineIndexCalculate.ema2, mKlineIndexCalculate.ema3,mKlineIndexCalculate.ema4},
                new String[]{"MA1:", "MA2:", "MA3:","MA4:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, ema, 0);
        if (ema == null || ema.length < data.length) {
            return;
        } else {
            paintIndicLines_(c, ema, dd, 0, 0);
        }
    }

    /**
     * RSI lines are drawn only when rsi covers every data row; the header value comes from the
     * selected row clamped to the array end.
     */
    private void paintRSI(Canvas c) {
        if (rsi == null || rsi.length < data.length) {
            return;
        }
        c.save();
        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (defaultIndex > rsi.length - 1) {
            defaultIndex = rsi.length - 1;
        }
        double[] dd = paintIndicVal_(c, "RSI", new int[]{mKlineIndexCalculate.rsi1, mKlineIndexCalculate.rsi2, mKlineIndexCalculate.rsi3},
                new String[]{"RSI1:", "RSI2:", "RSI3:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, rsi,
                0);
        paintIndicLines_(c, rsi, dd, 0, 1);
    }

    private void paintBIAS(Canvas c) {
        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (bias != null && defaultIndex > bias.length - 1) {
            defaultIndex = bias.length - 1;
        }
        double[] dd = paintIndicVal_(c, "BIAS", new int[]{mKlineIndexCalculate.bias1, mKlineIndexCalculate.bias2, mKlineIndexCalculate.bias3},
                new String[]{"BIAS1:", "BIAS2:", "BIAS3:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, bias, 0);
        if (bias == null || bias.length < data.length) {
            return;
        } else {
            paintIndicLines_(c, bias, dd, 0, 0);
        }
    }

	/**
	 * Maps each column to the band with y = y2 + h2 - h2 * (v - min) / range, skipping segments
	 * that start at a missing value. For range 100, min 0 and v 25 with h2 200, the point is 50 px
	 * above the band bottom. When mode is 21 the same lines are also drawn in the main panel using
	 * max1/min1.
	 */
	private void paintIndicLines_(Canvas canvas, double[][] d, double[] maxminvals,
			int paintscal, int flag) {
		canvas.save();
		double maxmin = maxminvals[0] - maxminvals[1];
		if (maxmin < 0 || maxminvals[1] == Double.MAX_VALUE) {
			canvas.restore();
			return;
		}
		for (int i = offset; i < d.length - 1; i++) {
			float x = this.x + x0 + (i - offset) * klineWidth
					+ o;
			float x_ = this.x + x0 + (i - offset + 1) * klineWidth
					+ o;
			for (int j = 0; j < d[0].length; j++) {
				if (d[i][j] != Double.MAX_VALUE) {
					BaseFuction
							.drawLine(
									x,
									(int) (this.y + y2
											+ h2
											- h2
											* (d[i][j] - maxminvals[1])
											/ maxmin),
									x_,
									(int) (this.y
											+ y2
											+ h2
											- h2
											* (d[i + 1][j] - maxminvals[1])
											/ maxmin), colors[j], canvas);
				}
			}
		}

		// 画Y轴 最大值 中间值 最小值
		String max = null;
		String min = null;
		String mid = null;
		// paintscal 1 keeps five source decimals in Drawer's conversion and 0 keeps two; both
		// print with two decimals, and any other value leaves the labels null.
		if (paintscal == 1) {
			max = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[0]), 5));
			min = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[1]), 5));
			// With flag 1 or flag 0 the middle label is the midpoint of max and min.
			if (flag == 1) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 5));
			} else if (flag == 0) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 5));
			}
		} else if (paintscal == 0) {
			max = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[0]), 2));
			min = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[1]), 2));
			if (flag == 1) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 2));
			} else if (flag == 0) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 2));
			}
		}
		paintScale(canvas, 0, max, min, mid);
		if (mode == 21) {
			canvas.save();
			BaseFuction.setClip(x + x0, y + y1, w0,
					h1, canvas);
			for (int i = offset; i < d.length - 1; i++) {
				float x = this.x + x0 + (i - offset) * klineWidth
						+ o;
				float x_ = this.x + x0 + (i - offset + 1) * klineWidth
						+ o;
				for (int j = 0; j < d[0].length; j++) {
					if (d[i][j] != Double.MAX_VALUE) {
						BaseFuction.drawLine(x, (int) (y + y1
								+ h1 - h1
								* (d[i][j] - min1) / (max1 - min1)), x_,
								(int) (y + y1 + h1
										- h1
										* (d[i + 1][j] - min1) / (max1 - min1)),
								colors[j], canvas);
					}
				}
			}
			canvas.restore();
		}
	}

	/**
	 * Draws the EMA overlay lines clipped to the main panel using the candle range max1/min1, so
	 * the overlay lines up with the prices; the header range only serves as a validity check.
	 */
	private void paintEMAIndicLines(Canvas canvas, double[][] d,
			double[] maxminvals, int paintscal, int flag) {
		canvas.save();
		double maxmin = maxminvals[0] - maxminvals[1];
		if (maxmin < 0 || maxminvals[1] == Double.MAX_VALUE) {
			canvas.restore();
			return;
		}
		BaseFuction.setClip(x + x0, y + y1, w0,
				h1, canvas);
		for (int i = offset; i < d.length - 1; i++) {
			float x = this.x + x0 + (i - offset) * klineWidth
					+ o;
			float x_ = this.x + x0 + (i - offset + 1) * klineWidth
					+ o;
			for (int j = 0; j < d[0].length; j++) {
				if (d[i][j] != Double.MAX_VALUE) {
					BaseFuction.drawLine(x, (int) (y + y1
							+ h1 - h1
							* (d[i][j] - min1) / (max1 - min1)), x_,
							(int) (y + y1 + h1
									- h1 * (d[i + 1][j] - min1)
									/ (max1 - min1)), colors[j], canvas);
				}
			}
		}
		canvas.restore();
	}

	/**
	 * CCI has one value per row: header at the selected row, one line scaled to the visible range,
	 * with lines only when cci covers all data rows.
	 */
	private void paintCCI(Canvas canvas) {
		canvas.save();
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		// When cci is null the position is passed unchanged; the header helper checks for null
		// before indexing.
		if (cci == null) {
			max = digitPosition;
		} else if (digitPosition > cci.length - 1) {
			max = cci.length - 1;
		} else {
			max = digitPosition;
		}
		float x;
		float y;
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			x = this.x + 0;
		} else {
			y = this.y + y2 + h2;
			x = this.x + 2 * x0 + 16;
		}

		double[] maxminvals = paintinDicatorVal(canvas, "CCI",
				new int[] { mKlineIndexCalculate.cci1 },
				new String[] { "CCI:" }, x, y, max, cci, 0);
		if (cci != null && cci.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, cci, 0);
		}
	}

	private void paintVR(Canvas canvas) {
		if (vr != null && vr.length >= data.length) {
			canvas.save();
			int max = 0;

			// 位置
			int digitPosition = offset + data.length
					- Math.max(0, data.length - size) - 1;
			if (index != -1 && index != -100) {
				digitPosition = index + offset;
			}
			if (digitPosition > vr.length - 1) {
				max = vr.length - 1;
			} else {
				max = digitPosition;
			}
			float x;
			float y;
			if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
				y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH
						/ 2;
				x = this.x + 0;
			} else {
				y = this.y + y2 + h2;
				x = this.x + 2 * x0 + 16;
			}
			double[] maxminvals = paintinDicatorVal(canvas, "VR", new int[] {
					mKlineIndexCalculate.vr }, new String[] { "VR:" }, x, y,
					max, vr, 0);
			paintIndicatorLines(canvas, maxminvals, vr, 0);
		}
	}

	/**
	 * Keeps the running maximum: a = running value, b = candidate, and a candidate equal to
	 * Double.MAX_VALUE (missing) returns the running value unchanged. For a running -MAX_VALUE and
	 * a candidate of 3.5 it returns 3.5.
	 */
	private double getMax(double a, double b) {
		if (a != Double.MAX_VALUE) {
			if (b == Double.MAX_VALUE) {
				b = a;
			} else {
				b = Math.max(a, b);
			}
		}
		return b;
	}

	/**
	 * Keeps the running minimum; a missing value stored as Double.MAX_VALUE drops out through
	 * Math.min, so a running 2.0 with a missing candidate stays 2.0.
	 */
	private double getMin(double a, double b) {
		if (a != Double.MIN_VALUE) {
			if (b == Double.MIN_VALUE) {
				b = a;
			} else {
				b = Math.min(a, b);
			}
		}
		return b;
	}

	private void paintDMA(Canvas canvas) {
		int max = 0;
		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (dma == null) {
			max = digitPosition;
		} else if (digitPosition > dma.length - 1) {
			max = dma.length - 1;
		} else {
			max = digitPosition;
		}
		// DMA shows three parameters in the title but only two columns, DDD and AMA.
		double[] maxminvals = paintinDicatorVal(canvas, "DMA", new int[] {
				mKlineIndexCalculate.dma1, mKlineIndexCalculate.dma2,
				mKlineIndexCalculate.dma3 }, new String[] { "DDD:", "AMA:" },
				max, dma, 0);
		if (dma != null && dma.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, dma, 0);
		}
	}

	/**
	 * Header for a multi-column indicator in the band, at a fixed position (below the band in
	 * portrait, x0 * 2 + 16 in from the left in landscape). type 0 prints with two decimals via
	 * Drawer, 1 via Drawer.format with 5 digits, 2 via doDouble2String. It returns null when val
	 * is null (after the first label), otherwise {max, min} over the visible rows.
	 */
	private double[] paintinDicatorVal(Canvas canvas, String indicator,
			int[] params, String[] indexName, int digitPosition,
			double[][] val, int type) {

		// 头

		float x;
		float y;
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			x = this.x + 0;
		} else {
			y = this.y + y2 + h2;
			x = this.x + 2 * x0 + 16;
		}
		canvas.save();
		StringBuffer buffer = new StringBuffer();
		buffer.append(indicator + "(");
		for (int i = 0; i < params.length; i++) {
			buffer.append(params[i] + ",");
		}
		String s = buffer.substring(0, buffer.length() - 1);
		s = s + ")";
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, s, x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(s, 3 * Drawer.NUMBER_WIDTH / 4);

		// 指标
		for (int i = 0; i < indexName.length; i++) {
			x += BaseFuction.stringWidthWithSize("", 3 * Drawer.NUMBER_WIDTH
					/ 4)
					+ Drawer.NUMBER_WIDTH / 2;
			BaseFuction.mPaint2.setColor(colors[i]);
			Drawer.paintKWords(canvas, indexName[i], x, Globe.gameFontHeight / 2
					+ y, 6);
			x = x + BaseFuction.stringWidthWithSize(indexName[i], 3 * Drawer.NUMBER_WIDTH
							/ 4) + Drawer.NUMBER_WIDTH / 4;
			if (val == null || val[digitPosition][i] == Double.MAX_VALUE) {
				String k = "--";
				Drawer.drawKNumber(canvas, k,
						x, Globe.gameFontHeight / 2 + y, 6);
				x = x + BaseFuction.stringWidthWithSize(k, 3 * Drawer.NUMBER_WIDTH
								/ 4);
			} else {
				String a = null;
				if (type == 0) {
					a = String
							.format(
									"%.2f",
									Drawer
											.formatToDouble(
													Long.valueOf(Drawer
															.doubleToLong(val[digitPosition][i])),
													2));
				} else if (type == 1) {
					a = String.format("%.2f", Drawer.format(Drawer
							.doubleToLong(val[digitPosition][i]), 5));
				} else if (type == 2) {
					a = Functions.doDouble2String(getContext(),
							val[digitPosition][i], 2);
				}
				Drawer.drawKNumber(canvas, a, x,
						Globe.gameFontHeight / 2 + y, 6);
				x = x + BaseFuction.stringWidthWithSize(String.valueOf(a), 3 * Drawer.NUMBER_WIDTH
								/ 4);
			}
			if (val == null) {
				return null;
			} else {
				boolean flag = false;
				boolean trend = true;
				if (isLongPressed) {
					// The long-press arrow follows the last change before the selected row and
					// stops at any missing value.
					for (int j = digitPosition; j > 0; j--) {
						if (val[j][i] == Double.MAX_VALUE
								|| val[j - 1][i] == Double.MAX_VALUE) {
							break;
						}
						if (val[j][i] > val[j - 1][i]) {
							flag = true;
							trend = true;
							break;
						} else if (val[j][i] < val[j - 1][i]) {
							flag = true;
							trend = false;
							break;
						}
					}
					if (flag) {
						if (trend) {
							BaseFuction.mPaint2.setColor(upColor);
							Drawer.paintKWords(canvas, "↑", x, y + Globe.gameFontHeight * 2
											/ 5, 6);
						} else {
							BaseFuction.mPaint2.setColor(downColor);
							Drawer.paintKWords(canvas, "↓", x, y + Globe.gameFontHeight * 2
								/ 5, 6);
						}
						x = x + BaseFuction.stringWidthWithSize("↓", 3 * Drawer.NUMBER_WIDTH
										/ 4);
					}
				}
			}
		}
		canvas.restore();

		// 求最大值
		double maxval = -Double.MAX_VALUE;
		double minVal = Double.MAX_VALUE;
		double endoffset = size + offset > val.length ? val.length : size
				+ offset;
		for (int i = offset; i < endoffset; i++) {
			for (int j = 0; j < val[0].length; j++) {
				maxval = getMax(maxval, val[i][j]);
				minVal = getMin(minVal, val[i][j]);
			}
		}
		return new double[] { maxval, minVal };
	}

	/**
	 * Single-column version: the caller passes the text position, and the result is null when val
	 * is null, otherwise {max, min} over the visible rows.
	 */
	private double[] paintinDicatorVal(Canvas canvas, String a, int[] params,
			String[] indexName, float x, float y, int digitPosition,
			double[] val, int type) {
		canvas.save();
		StringBuffer buffer = new StringBuffer();
		buffer.append(a + "(");
		for (int i = 0; i < params.length; i++) {
			buffer.append(params[i] + ",");
		}
		String s = buffer.substring(0, buffer.length() - 1);
		s = s + ")";
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, s, x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(s, 3 * Drawer.NUMBER_WIDTH
						/ 4);
		x = x + BaseFuction.stringWidthWithSize("", 3 * Drawer.NUMBER_WIDTH
						/ 4) + Drawer.NUMBER_WIDTH / 2;
		// 类型

		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, indexName[0], x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(indexName[0], 3 * Drawer.NUMBER_WIDTH
						/ 4) + Drawer.NUMBER_WIDTH / 4;
		// 值
		if (val == null || val[digitPosition] == Double.MAX_VALUE) {
			String k = "--";
			Drawer.drawKNumber(canvas, k, x,
					Globe.gameFontHeight / 2 + y, 6);
			x = x + BaseFuction.stringWidthWithSize(k + ",", 3 * Drawer.NUMBER_WIDTH
							/ 4);
		} else {
			String b = null;
			if (type == 0) {
				b = String.format("%.2f", Drawer.formatToDouble(Long
						.valueOf(Drawer.doubleToLong(val[digitPosition])), 2));
			} else if (type == 1) {
				b = String.format("%.2f", Drawer.format(Drawer
						.doubleToLong(val[digitPosition]), 5));
			} else if (type == 2) {
				b = Functions.doDouble2String(getContext(),
						val[digitPosition], 2);
			}
			Drawer.drawKNumber(canvas, b, x,
					Globe.gameFontHeight / 2 + y, 6);
			x = x + BaseFuction.stringWidthWithSize(b + ",", 3 * Drawer.NUMBER_WIDTH
							/ 4);
		}
		boolean flag = false;
		boolean trend = true;
		if (isLongPressed && val != null) {
			for (int j = digitPosition; j > 0; j--) {
				if (val[j] == Double.MAX_VALUE || val[j - 1] == Double.MAX_VALUE) {
					break;
				}
				if (val[j] > val[j - 1]) {
					flag = true;
					trend = true;
					break;
				} else if (val[j] < val[j - 1]) {
					flag = true;
					trend = false;
					break;
				}
			}
			if (flag) {
				if (trend) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKWords(canvas, "↑", x, y + Globe.gameFontHeight * 2
									/ 5, 6);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKWords(canvas, "↓", x, y + Globe.gameFontHeight * 2
									/ 5, 6);
				}
				x = x + BaseFuction.stringWidthWithSize("↓", 3 * Drawer.NUMBER_WIDTH
								/ 4);
			}
		}
		canvas.restore();

		// 求最大值
		double maxval = -Double.MAX_VALUE;
		double minVal = Double.MAX_VALUE;
		if (val == null) {
			return null;
		}
		double endoffset = size + offset > val.length ? val.length : size
				+ offset;
		for (int i = offset; i < endoffset; i++) {
			for (int j = 0; j < val.length; j++) {
				maxval = getMax(maxval, val[i]);
				minVal = getMin(minVal, val[i]);
			}
		}
		return new double[] { maxval, minVal };
	}

	/**
	 * W&R lines and header are drawn only when wr covers every data row.
	 */
	private void paintWR(Canvas canvas) {
		if (wr != null && wr.length >= data.length) {
			canvas.save();
			int max = 0;
			// 位置
			int digitPosition = offset + data.length
					- Math.max(0, data.length - size) - 1;
			if (index != -1 && index != -100) {
				digitPosition = index + offset;
			}
			if (digitPosition > wr.length - 1) {
				max = wr.length - 1;
			} else {
				max = digitPosition;
			}
			double[] maxminvals = paintinDicatorVal(canvas, "W&R", new int[] {
					mKlineIndexCalculate.wr1, mKlineIndexCalculate.wr2 },
					new String[] { "WR1:", "WR2:" }, max, wr, 0);
			paintIndicatorLines(canvas, maxminvals, wr, 0);
		}
	}

	private void paintASI(Canvas canvas) {
		canvas.save();
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (asi == null) {
			max = digitPosition;
		} else if (digitPosition > asi.length - 1) {
			max = asi.length - 1;
		} else {
			max = digitPosition;
		}
		double[] maxminvals = paintinDicatorVal(canvas, "ASI", new int[] {
				mKlineIndexCalculate.asi1, mKlineIndexCalculate.asi2 },
				new String[] { "ASI1:", "ASI2:" }, max, asi, 0);
		if (asi != null && asi.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, asi, 0);
		}
	}

	private void paintDPO(Canvas canvas) {
		canvas.save();
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (dpo == null) {
			max = digitPosition;
		} else if (digitPosition > dpo.length - 1) {
			max = dpo.length - 1;
		} else {
			max = digitPosition;
		}
		double[] maxminvals = paintinDicatorVal(canvas, "DPO", new int[] {
				mKlineIndexCalculate.dpo1, mKlineIndexCalculate.dpo2 },
				new String[] { "DPO:", "MADPO:" }, max, dpo, 0);
		if (dpo != null && dpo.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, dpo, 0);
		}
	}

    /**
     * BOLL as the band indicator. The header is drawn twice, below the band and at the top of the
     * main panel. The three lines are drawn in the band with their own range over visible rows
     * from bollN - 1 on, and again in the main panel with the candle range max1/min1.
     */
    private void paintBOLL(Canvas canvas) {
        if (boll == null || boll.length < data.length) {
            return;
        }
        canvas.save();

        bollN = mKlineIndexCalculate.boll2;
        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (nn > boll.length - 1) {
            nn = boll.length - 1;
        }
        String[] names = {"MID: ",
                "UPPER: ", "LOWER: "};
        int fontSize = Drawer.NUMBER_WIDTH * 3 / 4;

        int startX = 0;
        int startY = 0;
        int cnt = 0;
        int deltaY = 0;
        // 竖屏时从该项开始换行显示
        int tmpIndex = -1;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            StringBuffer sbv = new StringBuffer();
            sbv.append("BOLL (" + mKlineIndexCalculate.boll1 + "," + mKlineIndexCalculate.boll2 + ")");
            // In portrait this loop always stops at the third item, so tmpIndex 2 moves LOWER to a
            // second line.
            for (int i = 0; i < 3; ++i) {
                sbv.append(names[i] + formatToUIDigit(Drawer.formatPrice(boll[nn][i], decLen), 2) + ",," + "↓");
                if (i >= 2) {
                    cnt = 1;
                    tmpIndex = i;
                    break;
                }
            }
            startX = x;
            if (cnt != 0) {
                startY = y + y2 + h2 + 2;
            } else {
                startY = y + y2 + h2 + 2 + (Drawer.NUMBER_WIDTH / 2);
            }
        } else {
            deltaY = (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            // 横屏
            startY = y + y2 + h2 + 2 + deltaY;
            startX = x + x0 * 2 - 16;
            // 先判断是够足够显示,不够的话就缩小传入的fontSize
            StringBuffer sbv = new StringBuffer();
            sbv.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
            while (true) {
                // 检查是够足够显示
                int textWidths = fontSize * 3 / 2;
                // 先判断所有的红绿箭头以及逗号符号所占位置
                textWidths += BaseFuction.stringWidthWithSize(",,↑", fontSize) * 3;
                // 判断文字所占位置
                textWidths += BaseFuction.stringWidthWithSize(sbv.toString(), fontSize);

                for (int i = 0; i < 3; ++i) {
                    textWidths += BaseFuction.stringWidthWithSize(
                            names[i] + formatToUIDigit(Drawer.formatPrice(boll[nn][i], decLen), 2), fontSize);
                }
                if (textWidths <= width - x0 * 3) {
                    break;
                }
                fontSize--;
                if (fontSize < Drawer.NUMBER_WIDTH / 2) {
                    fontSize = Drawer.NUMBER_WIDTH / 2;
                    break;
                }
            }
        }
        p_hugetxt.setTypeface(Typeface.DEFAULT);
        p_hugetxt.setFakeBoldText(false);
        //首行写标题
        p_hugetxt.setTextSize(fontSize);
        p_hugetxt.setColor(colors[0]);
        StringBuffer sbTitle = new StringBuffer();
        sbTitle.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
        BaseFuction.drawStringWithP(sbTitle.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
        int length = BaseFuction.stringWidthWithSize(sbTitle.toString(), (int) p_hugetxt.getTextSize());
        length += fontSize / 3;
        startX += length;
        for (int i = 0; i < 3; ++i) {
            if (tmpIndex == i && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                startX = x;
                startY = y + y2 + h2 + 2 + Drawer.NUMBER_WIDTH;
            }
            StringBuffer tmp = new StringBuffer();
            p_hugetxt.setColor(colors[i]);
            tmp.append(names[i]);
            String output = Drawer.formatPrice(boll[nn][i], decLen);
            tmp.append(formatToUIDigit(output, 2));
            BaseFuction.drawStringWithP(tmp.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);

            startX += BaseFuction.stringWidthWithSize(tmp.toString() + ",", (int) p_hugetxt.getTextSize());
            // 判断一下是否要画红绿箭头
            int arrow = -1;
            // The arrow needs at least bollN rows before the selected one and then shows the last
            // rise or fall.
            if (nn >= bollN && isLongPressed) {
                for (int m = nn; m > 0; m--) {
                    if (boll[m][i] > boll[m - 1][i]) {
                        arrow = 1;
                        break;
                    } else if (boll[m][i] < boll[m - 1][i]) {
                        arrow = 0;
                        break;
                    }
                }
                if (arrow != -1) {
                    if (arrow == 1) {
                        p_hugetxt.setColor(upColor);
                        BaseFuction.drawStringWithP(new String("↑"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    } else {
                        p_hugetxt.setColor(downColor);
                        BaseFuction.drawStringWithP(new String("↓"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    }
                    startX += BaseFuction.stringWidthWithSize(new String("↓"), (int) p_hugetxt.getTextSize()) + fontSize / 2;
                }
            }
            if (i < 2) {
                //在两个BOLL中间画上逗号
                p_hugetxt.setColor(colors[i]);
                BaseFuction.drawStringWithP(",", startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
            }

            length = BaseFuction.stringWidthWithSize(",", (int) p_hugetxt.getTextSize());
            length += fontSize / 2;
            startX += length;
        }

        // 在K线区域顶部再显示一遍
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            startY = y + 5;
            if (cnt == 0) {
                startY += Drawer.NUMBER_WIDTH / 2;
            }
            startX = x;
        } else {
            startY = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            startX = x + x0 + 2;
        }

        p_hugetxt.setColor(colors[0]);
        sbTitle = new StringBuffer();
        sbTitle.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
        BaseFuction.drawStringWithP(sbTitle.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
        length = BaseFuction.stringWidthWithSize(sbTitle.toString(), (int) p_hugetxt.getTextSize());
        length += fontSize / 3;
        startX += length;
        for (int i = 0; i < 3; ++i) {
            if (tmpIndex == i && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                startX = x;
                startY = y + 5 + Drawer.NUMBER_WIDTH;
            }
            StringBuffer tmp = new StringBuffer();
            p_hugetxt.setColor(colors[i]);
            tmp.append(names[i]);
            String output = Drawer.formatPrice(boll[nn][i], decLen);
            tmp.append(formatToUIDigit(output, 2));
            BaseFuction.drawStringWithP(tmp.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);

            startX += BaseFuction.stringWidthWithSize(tmp.toString() + ",", (int) p_hugetxt.getTextSize());
            // 判断一下是否要画红绿箭头
            int arrow = -1;
            if (nn >= bollN && isLongPressed) {
                for (int m = nn; m > 0; m--) {
                    if (boll[m][i] > boll[m - 1][i]) {
                        arrow = 1;
                        break;
                    } else if (boll[m][i] < boll[m - 1][i]) {
                        arrow = 0;
                        break;
                    }
                }
                if (arrow != -1) {
                    if (arrow == 1) {
                        p_hugetxt.setColor(upColor);
                        BaseFuction.drawStringWithP(new String("↑"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    } else {
                        p_hugetxt.setColor(downColor);
                        BaseFuction.drawStringWithP(new String("↓"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    }
                    startX += BaseFuction.stringWidthWithSize(new String("↓"), (int) p_hugetxt.getTextSize()) + fontSize / 2;
                }
            }
            if (i < 2) {
                //在两个BOLL中间画上逗号
                p_hugetxt.setColor(colors[i]);
                BaseFuction.drawStringWithP(",", startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
            }
            length = BaseFuction.stringWidthWithSize(",", (int) p_hugetxt.getTextSize());
            length += fontSize / 2;
            startX += length;
        }

        // 画线
        if (boll.length <= bollN) {
            canvas.restore();
            return;
        }
        BaseFuction.setClip(x + x0, y + y2, w0, h2, canvas);
        int minValue = Integer.MAX_VALUE;
        int maxValue = -Integer.MAX_VALUE;
        int endIndex = offset + size > boll.length ? boll.length : offset + size;
        for (int i = offset; i < endIndex; ++i) {
            if (i >= bollN - 1) {
                if (maxValue < boll[i][0]) {
                    maxValue = boll[i][0];
                }
                if (maxValue < boll[i][1]) {
                    maxValue = boll[i][1];
                }
                if (maxValue < boll[i][2]) {
                    maxValue = boll[i][2];
                }

                if (minValue > boll[i][0]) {
                    minValue = boll[i][0];
                }
                if (minValue > boll[i][1]) {
                    minValue = boll[i][1];
                }
                if (minValue > boll[i][2]) {
                    minValue = boll[i][2];
                }
            }
        }
        // A flat or empty band range draws neither lines nor labels.
        if (maxValue - minValue <= 0) {
            canvas.restore();
            return;
        }

        for (int i = 0; i < 3; i++) {
            if ((data.length >= bollN)) {
                BaseFuction.mPaint4.setColor(colors[i]);
                int startIndex = Math.max(offset, bollN - 1);
                if (startIndex > boll.length || startIndex < 0) {
                    continue;
                }
                float tmpX = this.x + x0 + (startIndex - offset) * klineWidth;
                float tmpX_next = o + tmpX;
                float tmpY = y + getY2(boll[startIndex][i] - minValue, maxValue - minValue);
                float tmpY_next;
                for (int n = startIndex; n < boll.length; n++) {
                    tmpX = this.x + x0 + (n - offset) * klineWidth;
                    float nextX = o + tmpX;
                    tmpY_next = y + getY2(boll[n][i] - minValue, maxValue - minValue);
                    BaseFuction.drawLine(tmpX_next, tmpY, nextX, tmpY_next, canvas);
                    tmpX_next = nextX;
                    tmpY = tmpY_next;
                }
            }
        }
        canvas.restore();
        //画刻度
        paintScale(canvas, 0.0F, formatToUIDigitNoInvalid(Drawer.formatPrice(maxValue, decLen), 2),
                formatToUIDigitNoInvalid(Drawer.formatPrice(minValue, decLen), 2),
                formatToUIDigitNoInvalid(Drawer.formatPrice((maxValue + minValue) / 2, decLen), 2));


        // 在K线区域画BOLL线
        canvas.save();
        BaseFuction.setClip(x + x0, y + y1, w0, h1, canvas);
        for (int i = 0; i < 3; i++) {
            if ((data.length >= bollN)) {
                BaseFuction.mPaint4.setColor(colors[i]);
                int startIndex = Math.max(offset, bollN - 1);
                if (startIndex > boll.length || startIndex < 0) {
                    continue;
                }
                float tmpX = this.x + x0 + (startIndex - offset) * klineWidth;
                float tmpX_next = o + tmpX;
                float tmpY = y + getY1(boll[startIndex][i] - min1, max1 - min1);
                float tmpY_next;
                for (int n = startIndex; n < boll.length; n++) {
                    tmpX = this.x + x0 + (n - offset) * klineWidth;
                    float nextX = o + tmpX;
                    tmpY_next = y + getY1(boll[n][i] - min1, max1 - min1);
                    BaseFuction.drawLine(tmpX_next, tmpY, nextX, tmpY_next, canvas);
                    tmpX_next = nextX;
                    tmpY = tmpY_next;
                }
            }
        }
        canvas.restore();
    }

    /**
     * ARBR has one parameter and two columns (AR and BR); lines are drawn only when arbr covers
     * all data rows.
     */
    private void paintARBR(Canvas canvas) {
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (arbr != null && nn > arbr.length - 1) {
            nn = arbr.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintinDicatorVal(canvas, "ARBR", new int[]{mKlineIndexCalculate.arbr1}, new String[]{"AR:", "BR:"}, nn, arbr, 0);

        if (arbr == null || arbr.length < data.length) {
            return;
        }

        // 绘制
        paintIndicatorLines(canvas, lastvalue, arbr, 0);
    }

    /**
     * CR shows the ratio plus three averages with one shared range over all four columns.
     */
    private void paintCR(Canvas canvas) {
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (crall != null && nn > crall.length - 1) {
            nn = crall.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintIndicVal_(canvas, "CR", new int[]{mKlineIndexCalculate.cr1, mKlineIndexCalculate.cr2, mKlineIndexCalculate.cr3, mKlineIndexCalculate.cr4}, new String[]{"CR:", "MA1:", "MA2:", "MA3:"}, nn, Drawer.NUMBER_WIDTH * 3 / 4, crall, 0);

        if (crall == null || crall.length < data.length) {
            return;
        }

        // 绘制
        paintIndicLines_(canvas, crall, lastvalue, 0, 0);
    }

    /**
     * DMI header lists two parameters and four columns (PDI, MDI, ADX, ADXR), all drawn on one
     * scale.
     */
    private void paintDMI(Canvas canvas) {
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (dmi != null && nn > dmi.length - 1) {
            nn = dmi.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintIndicVal_(canvas, "DMI", new int[]{mKlineIndexCalculate.dmi1, mKlineIndexCalculate.dmi2}, new String[]{"PDI:", "MDI:", "ADX:", "ADXR:"}, nn, Drawer.NUMBER_WIDTH * 3 / 4, dmi, 0);

        if (dmi == null || dmi.length < data.length) {
            return;
        }

        // 绘制
        paintIndicLines_(canvas, dmi, lastvalue, 0, 0);
    }

    /**
     * PSY has one value per row, drawn as a single line against the visible range; in landscape
     * the header starts at x0 * 2 + 16.
     */
    private void paintPSY(Canvas canvas) {
        if (psy == null || psy.length < data.length) {
            return;
        }
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (nn > psy.length - 1) {
            nn = psy.length - 1;
        }
        float startX = 0, startY = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            startY = y + y2 + h2 + (Drawer.NUMBER_WIDTH / 2);
            startX = x;
        } else {
            startY = y + y2 + h2;
            startX = x + x0 * 2 + 16;
        }
        // 绘制文字
        double lastvalue[] = paintinDicatorVal(canvas, "PSY", new int[]{mKlineIndexCalculate.psy1}, new String[]{"PSY:"}, startX, startY, nn, psy, 0);

        // 绘制
        paintIndicatorLines(canvas, lastvalue, psy, 0);
    }

    /**
     * OBV header ("OBV" plus the selected value with doDouble2String), an optional trend arrow, a
     * single line scaled to the visible OBV range, and max, min and midpoint labels.
     */
    private void paintOBV(Canvas canvas) {
        if (obv == null || obv.length < data.length) {
            return;
        }
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (nn > obv.length - 1) {
            nn = obv.length - 1;
        }
        float startX = 0, startY = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            startY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
            startX = x;
        } else {
            startY = y + y2 + h2;
            startX = x + x0 * 2 + 16;
        }
        // 绘制文字
        canvas.save();
        //OBV:1002.89↓
        String name = "OBV";
        startX += BaseFuction.stringWidthWithSize("", Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 2;
        BaseFuction.mPaint2.setColor(colors[0]);
        Drawer.paintKWords(canvas, name, startX, Globe.gameFontHeight / 2 + startY, 6);
        startX += BaseFuction.stringWidthWithSize(name, Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 4;
        if (obv[nn] == Double.MAX_VALUE) {
            String out = "--";
            Drawer.drawKNumber(canvas, out, startX, Globe.gameFontHeight / 2 + startY, 6);
            out += ",";
            startX += BaseFuction.stringWidthWithSize(out, Drawer.NUMBER_WIDTH * 3 / 4);
        } else {
            String out = Functions.doDouble2String(getContext(), Drawer.doubleToLong(obv[nn]), 2);
            Drawer.drawKNumber(canvas, out, startX, Globe.gameFontHeight / 2 + startY, 6);
            out += ",";
            startX += BaseFuction.stringWidthWithSize(out, Drawer.NUMBER_WIDTH * 3 / 4);
        }

        if (isLongPressed) {
            int tmpIndex = -1;
            boolean checkAll = false;
            // Walks back from the selected row to the last change; reaching row 0 or a missing
            // value ends the walk with no arrow.
            while (true) {
                if (nn <= 0) {
                    tmpIndex = 1;
                    checkAll = false;
                    break;
                } else {
                    if (obv[nn] == Double.MAX_VALUE) {
                        tmpIndex = 1;
                        checkAll = false;
                        break;
                    } else if (obv[nn] > obv[nn - 1]) {
                        tmpIndex = 1;
                        checkAll = true;
                        break;
                    } else if (obv[nn] < obv[nn - 1]) {
                        tmpIndex = 0;
                        checkAll = true;
                        break;
                    }
                }
                --nn;
            }
            if (checkAll) {
                if (tmpIndex == 1) {
                    BaseFuction.mPaint2.setColor(upColor);
                    Drawer.paintKWords(canvas, "↑", startX, startY + Globe.gameFontHeight * 2 / 5, 6);
                } else {
                    BaseFuction.mPaint2.setColor(downColor);
                    Drawer.paintKWords(canvas, "↓", startX, startY + Globe.gameFontHeight * 2 / 5, 6);
                }
                startX += BaseFuction.stringWidthWithSize("↓", Drawer.NUMBER_WIDTH * 3 / 4);
            }
        }
        canvas.restore();

        // 画线
        double minValue = Double.MAX_VALUE;
        double maxValue = -Double.MAX_VALUE;
        double endIndex = offset + size > data.length ? data.length : offset + size;
        for (int i = offset; i < endIndex; ++i) {
            maxValue = getMax(maxValue, obv[i]);
            minValue = getMin(minValue, obv[i]);
        }

        canvas.save();
        double len = maxValue - minValue;
        // A flat or empty visible range draws no line and no labels.
        if (len <= 0) {
            canvas.restore();
            return;
        }
        for (int i = offset; i < obv.length - 1; i++) {
            float tmpX = x + x0 + (i - offset) * klineWidth + o;
            float tmpX_next = x + x0 + (i + 1 - offset) * klineWidth + o;
            if (obv[i] == Double.MAX_VALUE) {

            } else {
                BaseFuction.drawLine(tmpX, (int) (y + y2 + h2 - (h2 * (obv[i] - minValue)
                                / len)), tmpX_next, (int) (y + y2 + h2 - (h2 * (obv[i + 1] - minValue)
                                / len)), colors[0],
                        canvas);
            }
        }

        paintScale(canvas, 0.0F, Functions.doDouble2String(getContext(), Drawer.doubleToLong(maxValue), 2),
                Functions.doDouble2String(getContext(), Drawer.doubleToLong(minValue), 2),
                Functions.doDouble2String(getContext(), Drawer.doubleToLong((maxValue + minValue) / 2), 2));
    }

	/**
	 * ZLJC values go through doDouble2String in both the header (model 3) and the labels
	 * (decimalMode 2), and the three columns share one range.
	 */
	private void paintZLJC(Canvas canvas) {
		if (zljcArray != null && zljcArray.length >= data.length) {

			canvas.save();
			int pos = offset + data.length - Math.max(0, data.length - size)
					- 1;
			if (index != -1 && index != -100) {// 做了特殊处理
				pos = index + offset;
			}
			if (pos > zljcArray.length - 1) {
				pos = zljcArray.length - 1;
			}

			double[] mOtherVal;
			String[] str = { "JCS:", "JCM:", "JCL:" };
			final int WIDTH_1_3 = Drawer.NUMBER_WIDTH * 3 / 4;
			mOtherVal = paintIndicVal_(canvas, "ZLJC", new int[] {
					mKlineIndexCalculate.zljc1, mKlineIndexCalculate.zljc2,
					}, str, pos, WIDTH_1_3, zljcArray, 3);
			paintIndicatorLines(canvas, mOtherVal, zljcArray, 2);

		}
	}


	/**
	 * Volume band. The header shows the VOL periods, the selected row's decoded volume and the
	 * three volume MAs, each with an optional arrow. Bars are coloured by rise or fall, and MA
	 * lines are drawn over them. The scale runs from 0 to the largest visible volume.
	 */
	private void paintVOL(Canvas canvas) {

		if (vol == null || vol.length < data.length) {
			return;
		}
		canvas.save();
		int pos = offset + data.length - Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {// 做了特殊处理
			pos = index + offset;
		}
		if (pos > vol.length - 1) {
			pos = vol.length - 1;
		}
		int textSize = Drawer.NUMBER_WIDTH * 3 / 4;

		int keyAlign = 6;
		long realValue = MWORD.getRealValue(data[pos][5]);
		String realVal = Functions.doDouble2String(getContext(),
				realValue, 2);
		StringBuffer strKLineNamesYOL = new StringBuffer();

		strKLineNamesYOL.append("VOL (" + mKlineIndexCalculate.vol1 + ","
				+ mKlineIndexCalculate.vol2 + ","
				+ mKlineIndexCalculate.vol3 + ")" + realVal + ",\u2193" );

		float xOffset;
		float yOffset;
		// MA item that starts the second line in portrait, -1 when all fit on one line
		int wrapIndex = -1;
		// Portrait: MA items are appended and measured one at a time, and wrapIndex records the
		// first item that would overflow width - x0, which then starts a second line one
		// NUMBER_WIDTH lower.
		if (mOrientation == 1) {// portrait
			for (int zoomCount = 0; zoomCount < 3; zoomCount++) {
				if (zoomCount == 0) {
					strKLineNamesYOL.append(
						"MA1:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][0], 2)) + ",\u2193" );
				} else if (zoomCount == 1) {
					strKLineNamesYOL.append(
						"MA2:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][1], 2)) + ",\u2193" );
				} else if (zoomCount == 2) {
					strKLineNamesYOL.append(
						"MA3:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][2], 2)) + ",\u2193" );
				}
				if (textSize / 2 + BaseFuction.stringWidthWithSize(strKLineNamesYOL.toString(), textSize)
						+ (zoomCount + 1) * textSize * 5 / 4 > width - x0) {
					wrapIndex = zoomCount;
					break;
				}
			}
			xOffset = x;
			if (wrapIndex != -1) {
				yOffset = y + y2 + h2;
			} else {
				yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			}
		} else {
			yOffset = y + y2 + h2;
			xOffset = x + x0 * 2 + 16;
			// shrink the text until the whole line fits beside the date
			while (textSize * 17 / 4
					+ BaseFuction.stringWidthWithSize("VOL (" + mKlineIndexCalculate.vol1 + ","
							+ mKlineIndexCalculate.vol2 + ","
							+ mKlineIndexCalculate.vol3 + ")" + realVal + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA1:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][0], 2)) + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA2:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][1], 2)) + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA3:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][2], 2)) + ",\u2193", textSize)
					> width - (x0 * 2 + 16) - dataOriWidth) {
				textSize--;
				if (textSize < Drawer.NUMBER_WIDTH / 2) {
					textSize = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}

		StringBuffer sb = new StringBuffer();

		sb.append("VOL (" + mKlineIndexCalculate.vol1 + ","
				+ mKlineIndexCalculate.vol2 + ","
				+ mKlineIndexCalculate.vol3 + ")");
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKeyWords(canvas, sb.toString(), xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		float xOffset1 = xOffset
				+ (BaseFuction.stringWidthWithSize(sb.toString(), textSize) + textSize / 2);
		Drawer.paintKeyWords(canvas, realVal, xOffset1,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		float xOffset2 = xOffset1
				+ BaseFuction.stringWidthWithSize(realVal, textSize);

		if (pos < data.length && this.isLongPressed) {
			// skip equal volumes back to the last change
			int k = pos;
			// Walks back past equal volumes so the arrow shows the last real change; reaching row
			// 0 shows no arrow.
			while (k < data.length && k >= 1 && data[k][5] == data[k - 1][5]) {
				k--;
			}
			if (k < data.length && k >= 1) {
				if (data[k][5] > data[k - 1][5]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset2,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset2,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset2 += (BaseFuction
						.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKeyWords(canvas, ",", xOffset2,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA1
		if (wrapIndex == 0 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset = xOffset2 + (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[1]);
		Drawer.paintKeyWords(canvas, "MA1:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA1:", textSize) + textSize / 4);
		// An average has a value only from row period - 1 on; before that "--" is shown.
		if (pos >= mKlineIndexCalculate.vol1 - 1) {
			String ma1 = Functions.doDouble2String(getContext(), volAvgPrice[pos][0], 2);
			Drawer.paintKeyWords(canvas, ma1, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma1, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol1 && isLongPressed) {
			int k = pos;
			while (k >= mKlineIndexCalculate.vol1
					&& !(volAvgPrice[k][0] > volAvgPrice[k - 1][0])
					&& !(volAvgPrice[k][0] < volAvgPrice[k - 1][0])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol1) {
				if (volAvgPrice[k][0] > volAvgPrice[k - 1][0]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset += (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[1]);
		Drawer.paintKeyWords(canvas, ",", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA2
		if (wrapIndex == 1 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset += (BaseFuction.stringWidthWithSize(",", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[2]);
		Drawer.paintKeyWords(canvas, "MA2:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA2:", textSize) + textSize / 4);
		if (pos >= mKlineIndexCalculate.vol2 - 1) {
			String ma2 = Functions.doDouble2String(getContext(), volAvgPrice[pos][1], 2);
			Drawer.paintKeyWords(canvas, ma2, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma2, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol2 && isLongPressed) {
			int k = pos;
			while (k >= mKlineIndexCalculate.vol2
					&& !(volAvgPrice[k][1] > volAvgPrice[k - 1][1])
					&& !(volAvgPrice[k][1] < volAvgPrice[k - 1][1])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol2) {
				if (volAvgPrice[k][1] > volAvgPrice[k - 1][1]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset += (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[2]);
		Drawer.paintKeyWords(canvas, ",", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA3
		if (wrapIndex == 2 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset += (BaseFuction.stringWidthWithSize(",", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[3]);
		Drawer.paintKeyWords(canvas, "MA3:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA3:", textSize) + textSize / 4);
		if (pos >= mKlineIndexCalculate.vol3 - 1) {
			String ma3 = Functions.doDouble2String(getContext(), volAvgPrice[pos][2], 2);
			Drawer.paintKeyWords(canvas, ma3, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma3, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol3 && isLongPressed) {
			int k = pos;
			while (k >= mKlineIndexCalculate.vol3
					&& !(volAvgPrice[k][2] > volAvgPrice[k - 1][2])
					&& !(volAvgPrice[k][2] < volAvgPrice[k - 1][2])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol3) {
				if (volAvgPrice[k][2] > volAvgPrice[k - 1][2]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
			}
		}

		int end = size + offset > vol.length ? vol.length : size
				+ offset;

		// The minimum stays 0, so bars grow from the band bottom: with max 8000, a volume of 2000
		// and h2 200, the bar is 50 px high.
		long maxVolume = 0;
		long minVolume = 0;

		for (int i = offset; i < end; i++) {
			maxVolume = maxVolume < vol[i] ? vol[i] : maxVolume;
		}
		long volInterval = maxVolume - minVolume;// （vol项最大值-最小值）

		if (volInterval <= 0) {
			canvas.restore();
			return;
		}

		BaseFuction.setClip(x + x0, y + y2, w0,
				h2, canvas);
		// 画Kline量柱
		for (int i = offset; i < vol.length; i++) {
			float xStart = x + x0 + (i - offset) * klineWidth
					+ o;// 起始点X坐标
			float xEnd = x + x0 + (i + 1 - offset) * klineWidth
					+ o;// 结束点X坐标
			int width = klineWidth - 1;// 线宽
			if (width < 1) {
				width = 1;
			}
			float yStart = (int) (y + y2 + h2 - h2
					* vol[i] / volInterval);
			boolean isCurrentPriceUp = data[i][1] <= data[i][4];
			int color = (isCurrentPriceUp) ? upColor : downColor;
			float barHeight = (h2 * vol[i]) / volInterval;
			// The bar is centred on the candle centre by moving left half its width.
			BaseFuction.fillRect(xStart - (width >> 1), yStart, width, barHeight,
					color, canvas);
		}

		for (int i = offset; i < vol.length - 1; i++) {
			float xStart = x + x0 + (i - offset) * klineWidth
					+ o;// 起始点X坐标
			float xEnd = x + x0 + (i + 1 - offset) * klineWidth
					+ o;// 结束点X坐标

			if (i >= mKlineIndexCalculate.vol1 - 1) {
				int yStart1 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][0] - minVolume) / volInterval);
				int yEnd1 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1 ][0] - minVolume) / volInterval);
				BaseFuction.drawLine(xStart, yStart1, xEnd, yEnd1, colors[1],
						canvas);
			}

			if (i >= mKlineIndexCalculate.vol2 - 1) {
				int yStart2 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][1] - minVolume) / volInterval);
				int yEnd2 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1][1] - minVolume) / volInterval);
				BaseFuction.drawLine(xStart, yStart2, xEnd, yEnd2, colors[2],
						canvas);
			}

			if (i >= mKlineIndexCalculate.vol3 - 1) {
				int yStart3 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][2] - minVolume) / volInterval);
				// MA3 points are clamped to the band edges; MA1 and MA2 rely on the clip.
				if (volAvgPrice[i][2] - minVolume > volInterval) {
					yStart3 = y + y2 + 1;
				} else if (volAvgPrice[i][2] - minVolume < 0) {
					yStart3 = y + y2 + h2 - 1;
				}
				int yEnd3 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1][2] - minVolume) / volInterval);
				if (volAvgPrice[i+1][2] - minVolume > volInterval) {
					yEnd3 = y + y2 + 1;
				} else if (volAvgPrice[i+1][2] - minVolume < 0) {
					yEnd3 = y + y2 + h2 - 1;
				}
				BaseFuction.drawLine(xStart, yStart3, xEnd, yEnd3, colors[3],
						canvas);
			}

		}
		canvas.restore();

		// Labels show the maximum, 0 and half the maximum.
		paintScale(canvas, 0.0F, (Functions.doDouble2String(getContext(),
				maxVolume, 2)),
				(Functions.doDouble2String(getContext(), minVolume, 2)),
				(Functions.doDouble2String(getContext(),
						(maxVolume - minVolume) >> 1, 2)));
	}


	/**
	 * 显示日期
	 * 
	 * @param canvas
	 */
	private void paintDate(Canvas canvas) {
		// Draws the first visible row's date left, centred on the axis edge, and the last visible
		// row's date right-aligned at the view edge, in the date strip at y5; a zero time leaves
		// its label out.
		canvas.save();

		BaseFuction.setClip(x, y, width, height, canvas);
		long time = data[offset][0] * 1000L;
		String strDate = String.valueOf(time);
		if (isMin) {
			strDate = format1.format(new Date(time));
		} else {
			strDate = format.format(new Date(time));
		}
		p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
		p_hugetxt.setColor(textColor);
		if (time != 0) {
			BaseFuction.drawStringWithP(strDate, x + x0, y + y5 + 3,
					Paint.Align.CENTER, canvas, p_hugetxt);
		}

		int index = offset + size - 1;
		if (index > data.length - 1) {
			index = data.length - 1;
		}
		time = data[index][0] * 1000L;
		strDate = String.valueOf(time);

		if (isMin) {
			strDate = format1.format(new Date(time));
		} else {
			String date = dateFormat.format(new Date(time));
			String week = Functions.getWeek(date);
			if (mResources.getString(R.string.staturday).equals(week)) {
				// a Saturday bar is shown as the following Monday
				strDate = format.format(new Date(
						(data[index][0] + 172800) * 1000L));
			} else {
				strDate = format.format(new Date(time));
			}
		}
		// Width of the right label, read by paintVOL in landscape to leave room for it.
		dataOriWidth = BaseFuction.stringWidthWithSize(strDate,
				Globe.kSubMenuFontWidth);
		if (time != 0) {
			BaseFuction.drawStringWithP(strDate, x + width - 10, y + y5 + 3,
					Paint.Align.RIGHT, canvas, p_hugetxt);
		}

		canvas.restore();
	}

	/** 画详细信息 */
	private void paintDetailMsg(Canvas canvas) {
		// Left panel with the selected row's details. It shows the day label; columns 1 to 4
		// coloured against the previous close; the change and percentage against the previous
		// close; and, for proxy gold, the decoded column 5 and 6 amounts. Rows are spaced so each
		// label and value take one slot of h = height / (2 * count): a 780 px panel with 7 entries
		// gives h 55. Without a crosshair it turns delayTime off.
		if (delayTime <= 0 || avgPrice == null) {
			return;
		}

		String[] labels1 = labels;
		int length = labels.length;
		if (mDrawKlineView.isProxyGoldExchange()) {
			length = labels_proxygold.length;
			labels1 = labels_proxygold;
		}
		String words[] = new String[length];
		int colors[] = new int[length];
		if (index != -1 && index != -100 && delayTime > 0) {
			// The selected row is clamped to avgPrice and must also be inside data and days,
			// otherwise nothing is drawn.
			int j = Math.min(avgPrice.length - 1, index + offset);
			if (j < 0 || j >= data.length || j >= days.length) {
				return;
			}
			words[0] = days[j];

			words[1] = Drawer.formatPrice(data[j][1], decLen);
			words[2] = Drawer.formatPrice(data[j][2], decLen);
			words[3] = Drawer.formatPrice(data[j][3], decLen);
			words[4] = Drawer.formatPrice(data[j][4], decLen);

			SPDBKLineSchemer mSchemer = new SPDBKLineSchemer(getContext());
			colors[0] = mSchemer.moveLineTimeColor;
			colors[1] = getColor(j, 1);
			colors[2] = getColor(j, 2);
			colors[3] = getColor(j, 3);
			colors[4] = getColor(j, 4);

			if (j > 0) {
				words[5] = Drawer.formatDelta(data[j][4], data[j - 1][4],
						decLen);
				colors[5] = getPriceTextColor(data[j][4], data[j - 1][4]);
			} else {
				words[5] = "--";
				colors[5] = priceNormalTextColor;
			}

			if (j > 0) {
				words[6] = formatIncrease(data[j][4], data[j - 1][4]);
				colors[6] = getPriceTextColor(data[j][4], data[j - 1][4]);
			} else {
				words[6] = "--";
				colors[6] = priceNormalTextColor;
			}

			if (mDrawKlineView.isProxyGoldExchange()) {

				long cjl = MWORD.getRealValue(data[j][5]);
				words[7] = Functions.doDouble2String(getContext(), cjl, 0);
				colors[7] = mSchemer.cjlColor;

				long cje = MWORD.getRealValue(data[j][6]);
				words[8] = Functions.doDouble2String(getContext(), cje, 0);
				colors[8] = mSchemer.cjeColor;
			}

			int msgHeight = y2 + h2 - y1;
			int h = msgHeight / (words.length * 2);
			// 填充矩形与边框
			BaseFuction.fillRect(x + 1, y + y1, x0 - 2, msgHeight, detailMessBackGroundColor, canvas);
			BaseFuction.drawRect(x + 1, y + y1, x0 - 2, msgHeight, detailMessEdgeColor, canvas);

			int textY = y + y1 + h / 2;
			float wordW = Drawer.NUMBER_WIDTH * 4 / 5;
			if (mOrientation != 1) {
				wordW = Drawer.NUMBER_WIDTH * 3 / 5;
			}

			for (int g = 0; g < words.length; ++g) {
				paint.setColor(textColor);
				// 20: 左上对齐
				paintWords(canvas, labels1[g], x + 2, textY + 1, 20, wordW);
				textY = textY + h;
				paint.setColor(colors[g]);
				// 24: 右上对齐
				paintWords(canvas, words[g], x + x0 - 2, textY + 1, 24, wordW);
				textY = textY + h;
			}

		} else {
			delayTime = 0;
		}
	}

	/**
	 * Percentage change with two decimals: 1050 after 1000 gives "5.00%".
	 */
	private String formatIncrease(float newPrice, float oldPrice) {
		String str = String.format("%.2f", (newPrice - oldPrice) / oldPrice * 100);
		return new StringBuilder(String.valueOf(str)).append("%").toString();
	}

	/** 按锚点画文字,0x20 底部对齐,2 垂直居中,8 右对齐 */
	public static void paintWords(Canvas canvas, String text, float posX, float posY, int anchor, float textSize) {
		// Anchor bits: 0x20 lifts the text by textSize, else 2 lifts it by half; 8 right-aligns.
		// The baseline is then drawn 12 px below posY, so anchor 24 (16 | 8) right-aligns with no
		// lift.
		paint.setTextSize(textSize);
		if ((anchor & 0x20) != 0) {
			posY -= textSize;
		} else if ((anchor & 2) != 0) {
			posY -= textSize / 2;
		}
		if (text == null) {
			text = "--";
		}
		if ((anchor & 8) != 0) {
			paint.setTextAlign(Paint.Align.RIGHT);
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
		}
		canvas.drawText(text, posX, 12 + posY, paint);
	}

	/** 与前一根K线的收盘价比较得出颜色 */
	private int getColor(int pos, int column) {
		// Colours column value pos against the previous row's close; the first row gets the
		// neutral colour.
		if (pos == 0) {
			return priceNormalTextColor;
		}
		return getPriceTextColor(data[pos][column], data[pos - 1][4]);
	}

	private int getPriceTextColor(int price, int basePrice) {
		int delta = price - basePrice;
		if (delta == 0) {
			return priceNormalTextColor;
		}
		return delta > 0 ? priceUpTextColor : priceDownTextColor;
	}

	/**
	 * Maps a value already offset by min into the main panel: for range 400, value 100 and h1 501
	 * it returns y1 + 500 - 125 = y1 + 375. The result never lies above y1 + 1, and a zero range
	 * returns 0.
	 */
	private int getY1(double value, double range) {
		if (range == 0) {
			return 0;
		}
		int ret = (int) (y1 + h1 - 1 - (h1 - 1) * value / range);
		if (ret < y1 + 1) {
			ret = y1 + 1;
		}
		return ret;
	}

	/**
	 * Same mapping for the band with height h2, without the top clamp.
	 */
	private int getY2(double value, double range) {
		if (range == 0) {
			return 0;
		}
		return y2 + h2 - 1 - (int) ((h2 - 1) * value / range);
	}

	/**
	 * Long version for the MA lines; the product (h1 - 1) * value is computed in long before
	 * dividing, so the result truncates toward zero.
	 */
	private int getY3(long value, long range) {
		if (range == 0) {
			return 0;
		}
		return (int) (y1 + h1 - 1 - (h1 - 1) * value / range);
	}

	/**
	 * Rows needed for one screen plus the avgs[1] - 1 rows that the second average uses before the
	 * first visible candle: w0 300, width 5 and avgs[1] 10 give 69.
	 */
	public int getSize() {
		return w0 / klineWidth + avgs[1] - 1;
	}

	public int getMaxSize() {
		return Globe.klineMaxSize;
	}

	/** 拖动移动屏幕,必要时读写缓存文件 */
	public synchronized void moveDragScreen(int dragType) {
		// Scrolls by numMove rows: type 5 toward newer rows (offset grows), type 6 toward older
		// ones. Any pending read, prepend or a frozen screen cancels the move. The cursor is reset
		// to the last visible column without the detail panel, and the move repeats every 30 ms
		// while a drag flag is set.
		if (data == null || !canMoveScreen || !isScrolled || isReadData
				|| isAddData) {
			isAddData = false;
			return;
		}
		if (dragType == 5) {// offset增加
			// offset is clamped so the last screen ends at the last row, and never drops below 0.
			if (offset + size < data.length) {
				offset += numMove;
			}
			if (offset + size >= data.length) {
				offset = data.length - size;
				if (offset < 0) {
					offset = 0;
				}
			}

			// With minute cache blocks in use, scrolling well into the newest part (offset at
			// least one block and more than two blocks held) pages older rows out, and reaching
			// the right edge reads the next newer block back.
			if (cacheIndex != 0) {
				if (offset >= Globe.klineMaxSize && data.length > Globe.klineMaxSize * 2) {
					WriteToCacheFileLeft();
				} else if (offset + size == data.length) {// 已经到边缘，读上一块缓存
					ReadCacheFileRight();
				}
			}

			int len = data.length;
			int dis = Math.max(0, len - size);
			int value = len - dis - 1;

			// 刷新当前Index
			setIndex(value, false);
		} else if (dragType == 6) {// offset减少
			offset -= numMove;
			if (offset < 0) {
				offset = 0;
			}
			Logger.log("SpdbKlineCtrl", "moveDragScreen offset =====" + offset + "--numMove==" + numMove);
			// Rows right of the screen beyond one block (plus the noCacheNum rows while cacheIndex
			// is 0) are trimmed to the cache file.
			if (offset > 0) {
				int m_klineMaxSize = Globe.klineMaxSize;
				if (cacheIndex == 0 && noCacheNum > 0) {
					m_klineMaxSize += noCacheNum;
				}
				if (data.length - offset - size > m_klineMaxSize) {
					WriteToCacheFileRight(m_klineMaxSize);
				}
			} else {// offset == 0,再往前就要读缓存或获取新的数据
				canMoveScreen = false;
				mMoveScreenDelay = 5;
				if (mDrawKlineView != null && (offset != 0 || mDrawKlineView.hasHistoryData)) {
					// 读历史缓存文件
					if (ReadCacheFileLeft() > 0) {
						canMoveScreen = true;
						mMoveScreenDelay = 0;
					} else if (offset == 0) {// 读取不到缓存数据
						mDrawKlineView.goToNextKline(5);
					}
				}
			}

			setIndex(data.length - Math.max(0, data.length - size) - 1, false);
		}
		if (recJiaPressed || recJianPressed) {
			removeCallbacks(mMoveScreenRunnable);
			postDelayed(mMoveScreenRunnable, 30);
		}
		invalidate();
	}

	/** 以下部分是历史数据部分代码 ---------------------------- */

	public int getCurrentCacheIndex() {
		return cacheIndex;
	}

	/**
	 * Only acts once data is null; it then forgets every block counter and held row set and
	 * deletes the paging file.
	 */
	public void resetCurrentCacheIndex() {
		if (data == null) {
			noCacheNum = 0;
			cacheIndex = 0;
			maxCacheIndex = 0;
			noCacheDatas = null;
			noCacheDatasBegin = null;
			delCacheDirectory();
		}
	}

	/**
	 * Minute data only: drops the newest widthh rows from both buffers. A block of the newest
	 * klineMaxSize rows is written at position cacheIndex only when that position has not been
	 * written yet (cacheIndex == maxCacheIndex). With klineMaxSize 100 and cacheIndex 2 the block
	 * starts at byte 7200. The indicators are then recomputed and cacheIndex advances.
	 */
	private synchronized void WriteToCacheFileRight(int widthh) {
		if (!isMin) {
			return;
		}

		// 去除尾部数据
		int[][] temp = new int[back_data.length - widthh][];
		System.arraycopy(back_data, 0, temp, 0, back_data.length - widthh);
		String[] temp_d = new String[back_days.length - widthh];
		System.arraycopy(back_days, 0, temp_d, 0, back_days.length - widthh);
		if (cacheIndex == maxCacheIndex) {
			IntsToByteArrayDate ba = new IntsToByteArrayDate();
			cacheBeginTime = back_data[back_data.length - Globe.klineMaxSize][0];
			for (int i = back_data.length - Globe.klineMaxSize; i < back_data.length; i++) {
				ba.writeInts(back_data[i]);
			}
			byte[] buffer = ba.getBytes();
			ba.close();

			try {
				mRandomAccessFile = new RandomAccessFile(getCacheDirectory(),
						"rw");
				mRandomAccessFile.seek(Globe.klineMaxSize * cacheIndex * 36);
				mRandomAccessFile.write(buffer, 0, Globe.klineMaxSize * 36);
				mRandomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					mRandomAccessFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		back_data = temp;
		data = temp;
		back_days = temp_d;
		days = temp_d;
		updateCurrentIndexData();
		cacheIndex++;
		if (maxCacheIndex < cacheIndex) {
			maxCacheIndex = cacheIndex;
		}
	}

	/** 把头部数据分块存储到缓存文件 */
	private synchronized void WriteToCacheFileLeft() {
		// Pages older rows out. When the newest row is earlier than cacheBeginTime, whole blocks
		// are written newest first at positions maxCacheIndex and up, and the leftover oldest rows
		// are kept in noCacheDatasBegin. For 350 rows and klineMaxSize 100, rows 250..349,
		// 150..249 and 50..149 are written and rows 0..49 kept.
		if (cacheBeginTime != 0
				&& cacheBeginTime > back_data[back_data.length - 1][0]) {
			int dataSize = back_data.length;
			int totalSize = dataSize / Globe.klineMaxSize;
			int noWriteSize = dataSize - totalSize * Globe.klineMaxSize;// 不要写的数据个数
			int[][] temp = new int[noWriteSize][];
			System.arraycopy(back_data, 0, temp, 0, noWriteSize);
			noCacheDatasBegin = temp;
			if (totalSize > 0) {
				cacheBeginTime = back_data[noWriteSize][0];
				for (int k = 0; k < totalSize; k++) {
					IntsToByteArrayDate ba = new IntsToByteArrayDate();
					for (int i = dataSize - (k + 1) * Globe.klineMaxSize; i < dataSize
							- Globe.klineMaxSize * k; i++) {
						ba.writeInts(back_data[i]);
					}
					byte[] buffer = ba.getBytes();
					ba.close();

					try {
						mRandomAccessFile = new RandomAccessFile(
								getCacheDirectory(), "rw");
						mRandomAccessFile.seek(Globe.klineMaxSize
								* maxCacheIndex * 36);
						mRandomAccessFile.write(buffer, 0, Globe.klineMaxSize
								* 36);
						mRandomAccessFile.close();
						maxCacheIndex++;
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							mRandomAccessFile.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}

			}

		}

		// Keeps only the newest two blocks and moves offset back by the rows removed: 350 rows
		// keep 200, so offset 180 becomes 30, and an offset inside the removed rows becomes 0.
		int totalSize = back_data.length;
		int widthh = Globe.klineMaxSize * 2;
		// 保留尾部两块数据
		int[][] temp = new int[widthh][];
		System.arraycopy(back_data, totalSize - widthh, temp, 0, widthh);
		String[] temp_d = new String[widthh];
		System.arraycopy(back_days, totalSize - widthh, temp_d, 0, widthh);

		back_data = temp;
		data = temp;
		back_days = temp_d;
		days = temp_d;
		// 更新offset
		int disOffset = offset - (totalSize - widthh);
		if (disOffset > 0) {
			offset -= (totalSize - widthh);
		} else {
			offset = 0;
		}
		updateCurrentIndexData();
	}

	/**
	 * Minute data only: reads block cacheIndex - 1 and appends it after the buffered rows; for
	 * block 0 the held noCacheDatas rows follow the block's rows. Returns the number of rows
	 * actually added, 0 when there is no such block.
	 */
	private synchronized int ReadCacheFileRight() {
		if (!isMin) {
			return 0;
		}
		int lcacheIndex = cacheIndex - 1;
		int readNum = 0;
		if (lcacheIndex < 0 || lcacheIndex >= maxCacheIndex) {
			return readNum;
		}
		// 打开缓存文件
		int[][] tmpData = null;
		int size = Globe.klineMaxSize;
		byte[] buffer = new byte[36 * size];
		try {
			mRandomAccessFile = new RandomAccessFile(getCacheDirectory(), "rw");
			mRandomAccessFile.seek(Globe.klineMaxSize * lcacheIndex * 36);
			int temp0 = mRandomAccessFile.read(buffer, 0, Globe.klineMaxSize * 36);
			mRandomAccessFile.close();

			if (temp0 > 0) {
				// A short read yields fewer rows; a partial trailing record is ignored by the
				// integer division.
				int temp = temp0 / 36;
				StructResponse rd = new StructResponse(buffer);
				// 说明是第一个缓存文件
				if (lcacheIndex == 0 && noCacheNum > 0 && noCacheDatas != null) {
					readNum = temp + noCacheNum;
					tmpData = new int[readNum][9];
					for (int i = 0; i < temp; i++) {
						tmpData[i][0] = rd.readInt();
						tmpData[i][1] = rd.readInt();
						tmpData[i][2] = rd.readInt();
						tmpData[i][3] = rd.readInt();
						tmpData[i][4] = rd.readInt();
						tmpData[i][5] = rd.readInt();
						tmpData[i][6] = rd.readInt();
						tmpData[i][7] = rd.readInt();
						tmpData[i][8] = rd.readInt();
					}
					System.arraycopy(noCacheDatas, 0, tmpData, temp, noCacheNum);
				} else {
					readNum = temp;
					tmpData = new int[temp][9];
					for (int i = 0; i < temp; i++) {
						tmpData[i][0] = rd.readInt();
						tmpData[i][1] = rd.readInt();
						tmpData[i][2] = rd.readInt();
						tmpData[i][3] = rd.readInt();
						tmpData[i][4] = rd.readInt();
						tmpData[i][5] = rd.readInt();
						tmpData[i][6] = rd.readInt();
						tmpData[i][7] = rd.readInt();
						tmpData[i][8] = rd.readInt();
					}
				}

				readNum = addToData(tmpData, 5);

				cacheIndex = lcacheIndex;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				mRandomAccessFile.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		updateCurrentIndexData();
		return readNum;
	}

	/**
	 * 从缓存文件中读取一段数据，并添加到当前数据之前<br>
	 * @return 实际添加数据
	 */
	private int ReadCacheFileLeft(){
		// Minute data only: reads the next older block, at position cacheIndex plus the resident
		// whole-block count (cacheIndex 0 with 200 rows and klineMaxSize 100 gives block 2), and
		// prepends it. The last block gets noCacheDatasBegin in front. offset then grows by the
		// added count so the same candles stay on screen.
		int addDataLen = 0;
		
		if (!isMin) {
			return addDataLen;
		}
		int beginIdx = cacheIndex +back_data.length/Globe.klineMaxSize;//默认开始索引
		if (beginIdx >= maxCacheIndex) {
			return addDataLen;
		}
		
		byte[] bytes = new byte[Globe.klineMaxSize * 36];
		int len;
		StructResponse resp;
		int[][] datas;
		try {
			mRandomAccessFile = new RandomAccessFile(getCacheDirectory(), "rw");
			mRandomAccessFile.seek(beginIdx *Globe.klineMaxSize* 36);//定位到开始索引处的数据
			len = mRandomAccessFile.read(bytes, 0, Globe.klineMaxSize * 36);
			mRandomAccessFile.close();
			if (len > 0) {
				addDataLen = len / 36;
				resp = new StructResponse(bytes);
				if (beginIdx == maxCacheIndex - 1 && noCacheDatasBegin != null) {//最后一次索引，读取最新缓存，拼接无缓存的数据
					addDataLen += noCacheDatasBegin.length;
					datas = new int[addDataLen][9];
					System.arraycopy(noCacheDatasBegin, 0, datas, 0, noCacheDatasBegin.length);//先拷贝无缓存的数据
					for (int i = noCacheDatasBegin.length; i < addDataLen; i++) {
						datas[i][0] = resp.readInt();
						datas[i][1] = resp.readInt();
						datas[i][2] = resp.readInt();
						datas[i][3] = resp.readInt();
						datas[i][4] = resp.readInt();
						datas[i][5] = resp.readInt();
						datas[i][6] = resp.readInt();
						datas[i][7] = resp.readInt();
						datas[i][8] = resp.readInt();
					}
					
				} else {
					datas = new int[addDataLen][9];
					for (int i = 0; i < addDataLen; i++) {
						datas[i][0] = resp.readInt();
						datas[i][1] = resp.readInt();
						datas[i][2] = resp.readInt();
						datas[i][3] = resp.readInt();
						datas[i][4] = resp.readInt();
						datas[i][5] = resp.readInt();
						datas[i][6] = resp.readInt();
						datas[i][7] = resp.readInt();
						datas[i][8] = resp.readInt();
					}
				}
				
				addDataLen = addToData(datas, 6);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				mRandomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		updateCurrentIndexData();
		offset = offset > 0 ? offset + addDataLen : Math.min(addDataLen, Math.max(0, data.length - size));
		cu = offset + data.length - Math.max(0, data.length - size);
		
		return addDataLen;
	}
	
	/**
	 * 添加新数据到data
	 * @param addData
	 * @param extra 5:添加到后面，其他:添加到前面
	 * @return 实际添加的条数
	 */
	private int addToData(int[][] addData, int extra){

		// Joins rows to the buffers: extra 5 appends rows newer than the last buffered time, any
		// other value prepends rows older than the first buffered time, and the labels are built
		// the same way. Returns the number of rows added; non-minute data or null input adds
		// nothing.
		int lastTime, addDynamicLen = 0, allLen = 0;
		int[][] datesExten;
		String[] daysExten;
		String[] daysMerged;
		if (!isMin || addData == null) {
			return addDynamicLen;
		}
		
		int addLen = addData.length;
		daysExten = new String[addLen];
		final int dataLen = back_data.length;
		
		long times;
		//拼接扩展K线的data
		for (int i = 0; i < addData.length; i++) {
			times = addData[i][0];
			
			if (times == 0) {// 时间为0
				daysExten[i] = "--";
			} else {
				times *= 1000;
				String tmpDay = dateFormat.format(new Date(times));
				daysExten[i] = tmpDay.substring(2, tmpDay.length());
				if (isMin) {
					daysExten[i] = format1.format(new Date(times));
				}
			}
		}
		
		if (extra == 5) {//后移数据
			lastTime = back_data[back_data.length - 1][0];
			// On append, addLen counts the rows after the first one at or beyond the last buffered
			// time, so a row with exactly that time is not counted.
			for (int i = 0; i < addData.length; i++) {//遍历数据，找起始时间，分时上一条的时间；日K上一条的日期
				if (addData[i][0] == lastTime) {
					addLen = addData.length- i - 1;
					break;
				} else if (addData[i][0] > lastTime) {
					addLen = addData.length- i;
					break;
				}
			}
		} else {//前移数据
			lastTime = back_data[0][0];
			// On prepend, rows before the first match or later-than-first row are taken: first
			// buffered time 300 and added [100,200,300] give addLen 2, so 100 and 200 go in front.
			for (int i = addData.length - 1; i >= 0; i--) {
				if (addData[i][0] == lastTime) {
					addLen = i;
					break;
				} else if (addData[i][0] < lastTime) {
					addLen = i + 1;
					break;
				}
			}
		}
		if (addLen > 0) {
			datesExten = new int[dataLen + addLen][];
			daysMerged = new String[dataLen + addLen];
			if (extra == 5) {//后移 
				System.arraycopy(back_data, 0, datesExten, 0, dataLen);
				System.arraycopy(addData, 0, datesExten, dataLen, addLen);
				
				System.arraycopy(back_days, 0, daysMerged, 0, dataLen);
				System.arraycopy(daysExten, 0, daysMerged, dataLen, addLen);
			} else {//前移
				System.arraycopy(addData, 0, datesExten, 0, addLen);
				System.arraycopy(back_data, 0, datesExten, addLen , dataLen);
				
				System.arraycopy(daysExten, 0, daysMerged, 0, addLen);
				System.arraycopy(back_days, 0, daysMerged, addLen, dataLen);
			}
			back_data = datesExten;
			data = datesExten;
			back_days = daysMerged;
			days = daysMerged;
			
			allLen = back_data.length;
			addDynamicLen = allLen - dataLen;
		}
		return addDynamicLen;
	}

	/**
	 * 设置当前显示数据索引位置<br>
	 * 
	 * @param index
	 * @param autoplay
	 */
	private void setIndex(int index, boolean autoplay) {
		// Sets the crosshair column. A column past the last visible one scrolls one row right when
		// possible, and a negative column scrolls one row left; both end at the edge column. With
		// 200 rows, size 60 and offset 100, column 65 gives offset 101 and column 59. autoplay
		// turns the detail panel on (delayTime 30); -1 and -100 clear it.
		if (data == null || data.length == 0)
			return;

		int maxOffset = Math.max(0, data.length - size);
		int maxIndex = data.length - maxOffset - 1;
		if (index != -100 && index != -1) {
			if (index > maxIndex) {
				if (offset + size < data.length) {
					offset += 1;
					index = maxIndex;
				} else {
					index = maxIndex;
				}
			} else if (index < 0) { // 点击到k线左边界之外时，向左移动
				if (offset > 0) {
					offset -= 1;
				}
				index = 0;
				
			}
			if (autoplay) {
				delayTime = 30;
			} else {
				delayTime = 0;
			}
		} else {
			delayTime = 0;
		}
		cu = offset + data.length - Math.max(0, data.length - size);

		this.index = index;
	}

	public void setDelayTime(int mdelayTime) {
		delayTime = mdelayTime;
	}

	public int getDelayTime() {
		return delayTime;
	}

	/**
	 *  清除之前的K线数据
	 */
	public void cleanData() {
		// Also resets the extra mode, which orientation changes keep.
		changeOrientationCleanData();
		extraMode = 0;
	}

	/**
	 * Clears the rows and scroll state; days, indicator arrays and the paging file are left as
	 * they are.
	 */
	public void changeOrientationCleanData(){
		data = null;
		back_data = null;
		cacheIndex = 0;
		back_days = null;
		index = -1;
		offset = 0;
	}
	
	/**
	 * Widens candles by 2 px up to KLINE_WIDTH + 11. offset moves by the change in size so the
	 * right edge stays on the same row: size 60 to 50 with offset 100 gives offset 110, still
	 * ending at row 159. The result is then clamped to the valid range.
	 */
	public void CtrlFlingUp() { // 加宽K线
		if (data == null) {
			return;
		}
		int tempSize = size;
		int tempOffset = offset;
		if (klineWidth < KLINE_WIDTH + 11) {
			klineWidth += 2;
		}
		size = w0 / klineWidth;
		o = klineWidth / 2 - 0.5f;
		offset = tempSize - size + tempOffset;
		int maxOffset = Math.max(0, data.length - size);
		if (offset < 0) {
			offset = 0;
		} else if (offset > maxOffset) {
			offset = maxOffset;
		}
	}

	/**
	 * Narrows candles by 2 px down to KLINE_WIDTH - 3, keeping the right edge; when the left edge
	 * reaches row 0 and the parent has more history, it asks for the next batch.
	 */
	public void CtrlFlingDown() { // 缩窄K线
		if (data == null) {
			return;
		}
		int tempSize = size;
		int tempOffset = offset;
		if (klineWidth > KLINE_WIDTH - 3) {
			klineWidth -= 2;
		}
		size = w0 / klineWidth;
		o = klineWidth / 2 - 0.5f;
		offset = tempSize - size + tempOffset;
		int maxOffset = Math.max(0, data.length - size);
		if (offset < 0) {
			offset = 0;
		} else if (offset > maxOffset) {
			offset = maxOffset;
		}
		
		if (offset == 0 && mDrawKlineView != null && mDrawKlineView.hasHistoryData) {
			// 到达左侧终点，自动拉取数据
			mDrawKlineView.goToNextKline(5);
		}
	}

	@Override
	public void onPressed(int mode) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gesture handling. DOWN arms a long press after half the system timeout, or opens the
		// indicator popup from its button. MOVE over 10 px cancels the long press and pans with
		// the drag, or moves the crosshair during a long press. Two fingers zoom. UP treats short
		// still taps as overlay cycling in the main panel or indicator cycling in the band.
		final int event_action = event.getAction();
		currentX = (int) event.getX();
		currentY = (int) event.getY();
		acquireVelocityTracker(event);
		int mx, my;
		switch (event_action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mTouchModel = 0;
			canChangeIndex = true;
			mLastX = event.getX();
			mStartY = event.getY();
			isLongPressed = false;
			startTime = System.currentTimeMillis();
			lastTime = 0;
			if (recIndexBtn.contains(currentX, currentY)) {
				mDrawKlineView.openVOLIndexPop(indexNameX, Drawer.NUMBER_HEIGHT * 2);
			} else if (recKLine.contains(currentX, currentY)|| recVol.contains(currentX, currentY)) {
				if (!isSmallView) {
					postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout() >> 1);
				}
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			if (rect.contains(currentX, currentY)) {
				isFocus = true;
			} else {
				// Returning false on DOWN outside the chart means the view receives no further
				// events of that gesture.
				return false;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongPressRunnable);
			removeCallbacks(mMoveScreenRunnable);
			if (recKLine.contains(currentX, currentY)) {
				mx = (int) event.getX();
				my = (int) event.getY();
				int down_diffX = (int) Math.abs(mx - mLastX);
				int down_diffy = (int) Math.abs(my - mStartY);
				lastTime = System.currentTimeMillis();
				// A tap is shorter than 150 ms, moves under 2 px on both axes and was not a long
				// press; it cycles the main-panel overlay.
				if (lastTime - startTime < 150 && !isScrolled && down_diffX < 2 && (down_diffy < 2 && !isLongPressed)) {
					setKlineIndexModeNext();
				}
				
				startTime = 0;
				lastTime = 0;
			}
			// 在上面判断之后再置false
			isLongPressed = false;
			float downY = Math.abs(event.getY() - mStartY);
			// A vertical move under 10 px in the band cycles the indicator unless a move earlier
			// in the gesture cleared canChangeIndex.
			if (canChangeIndex && recVol.contains(currentX, currentY) && downY < 10) {
				setIndexModeNext();
			}
			mTouchModel = 0;
			mLastX = event.getX();
			mStartY = event.getY();
			onPointerReleased(currentX, currentY);
			getParent().requestDisallowInterceptTouchEvent(false);
			releaseVelocityTracker();
			break;
		
		case MotionEvent.ACTION_MOVE:
			mx = (int) event.getX();
			my = (int) event.getY();
			int moveDiffX = (int) Math.abs(mx - mLastX);
			int moveDiffY = (int) Math.abs(my - mStartY);
			if (moveDiffX < 10 && moveDiffY < 10) {
				isScrolled = false;
			} else {
				removeCallbacks(mLongPressRunnable);

				Logger.log("pKLine", "ACTION_MOVE ********* mx =====" + mx + "--mLastX==" + mLastX);
				// 画单指在某个地方滑动的效果
				if (!isLongPressed && recKLine.contains(mx,my)) {
					isScrolled = true;
					onPointerPressed(mx, my);
					mLastX=mx;
					isScrolled = false;
				}
			}
			
			if (mTouchModel == 0 || mTouchModel == 1) {
				if (isLongPressed) {
					getParent().requestDisallowInterceptTouchEvent(true);
					if (rectCursor.contains(currentX, currentY)) {
						float moveX = event.getX();
						float moveY = event.getY();
						int diffX = (int) (moveX - mLastX);
						int diffY = (int) Math.abs(moveY - mStartY);
						if ((Math.abs(diffX) > diffY)) {
							mTouchModel = 1;
							mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
							float direcX = mVelocityTracker.getXVelocity();
							if (recKLine.contains(currentX, currentY) || recVol.contains(currentX, currentY)) {
								if (!isLongPressed) {
									if (Math.abs(diffX) > mTouchSlop|| Math.abs(direcX) > 50) {
										removeCallbacks(mLongPressRunnable);
										mTouchModel = 0;
										getParent().requestDisallowInterceptTouchEvent(false);
										canChangeIndex = false;
									} else {
										getParent().requestDisallowInterceptTouchEvent(true);
										canChangeIndex = true;
									}
								} else {
									getParent().requestDisallowInterceptTouchEvent(true);
									canChangeIndex = false;
								}
							} else {
								if (diffX > mTouchSlop || direcX > 30) {
									mTouchModel = 0;
									getParent().requestDisallowInterceptTouchEvent(false);
									canChangeIndex = false;
								} else {
									getParent().requestDisallowInterceptTouchEvent(true);
									canChangeIndex = true;
								}
							}
						}
					} else {
						getParent().requestDisallowInterceptTouchEvent(false);
						canChangeIndex = false;
					}
					onPointerDragged(currentX, currentY);
					mLastX = event.getX();
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			} else if (mTouchModel == 2) {
				isLongPressed = false;
				float distance = distances(event);
				float diff = distance - mPointDistances;
				// Only distance changes between 20 and 200 px since the last move zoom, so jitter
				// and jumps are ignored; each accepted step changes the width by one 2 px step.
				if (diff > 20 && diff < 200) {
					CtrlFlingUp();
				} else if (diff < -20 && diff > -200) {
					CtrlFlingDown();
				}
				onPointerDragged(currentX, currentY);
				mPointDistances = distance;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mPointDistances = distances(event);
			// A second finger more than 10 px away switches to pinch mode and cancels the long
			// press.
			if (mPointDistances > 10) {
				getParent().requestDisallowInterceptTouchEvent(true);
				mTouchModel = 2;
				removeCallbacks(mLongPressRunnable);
				isLongPressed = false;
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Straight-line distance between the first two pointers; 0 with a single pointer.
	 */
	private float distances(MotionEvent event) {
		float x;
		float y;
		float distances = 0;
		if (event.getPointerCount() > 1) {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
			distances = (float) Math.sqrt(x * x + y * y);
		}
		return distances;
	}

	/**
	 * Created lazily on the first event and fed every event until UP or CANCEL recycles it.
	 */
	private void acquireVelocityTracker(final MotionEvent event) {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (null != mVelocityTracker) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/*单点触摸移动处理 拖动数据*/
	@Override
	public void onPointerPressed(int x, int y) {
		// Drag step: whole candles covered since mLastX, e.g. 47 px at width 15 gives 3. A move of
		// more than one width to the right scrolls toward older rows (6), to the left toward newer
		// ones (5); smaller moves do nothing.
		numMove = (int) (Math.abs(x - mLastX) / klineWidth);
		Logger.log("pKLine", "offset =====" + offset+ "--numMove==" + numMove + "--x==" + x + "--mLastX" + mLastX);
		mIsPointReleased = false;
		recJiaPressed = false;
		recJianPressed = false;
		mMoveScreenDelay = 0;// 压下 马上 拖动线图数据
		canMoveScreen = true;
		if(x-mLastX>klineWidth){
			recJiaPressed = true;
			removeCallbacks(mLongPressRunnable);
			isLongPressed = false;
			moveDragScreen(6);
		}else if(x-mLastX<-klineWidth){
			recJianPressed = true;
			removeCallbacks(mLongPressRunnable);
			isLongPressed = false;
			moveDragScreen(5);
		} else if (mSelfStockRect != null && mSelfStockRect.contains(x, y)) {
		}
		
	}

	@Override
	public void onPointerReleased(int x, int y) {
		// Any release clears the crosshair and the detail panel.
		mIsPointReleased = true;
		recJiaPressed = false;
		recJianPressed = false;
		if (mIsPointReleased) {
			index = -1;
			delayTime = 0;
		}
	}

	/*处理手指触摸*/
	@Override
	public void onPointerDragged(int x, int y) {
		// During a long press inside the chart or band, the crosshair follows the finger with the
		// detail panel on; elsewhere the detail panel is switched off.
		mIsPointReleased = false;
		if (mode != 100 && rect.contains(x, y)) {
			if ((recKLine.contains(x, y) || recVol.contains(x, y)) && isLongPressed) {
				setIndex( (x - x0) / klineWidth,true );
			}else{//不在线图中或未长按
				delayTime = 0;
			}
		}
	}

	@Override
	public void cleanUp() {
		changeOrientationCleanData();
	}
	public void setGestureDetector(GestureDetector gesture) {
	}

	/**返回五日和三十日的最高、最低和均价
	 * @return
	 */
	public String[] getFiveAndThirtyKlineData(){
		// Index order: five-day high, low and average, then thirty-day high, low and average.
		// Averages divide the integer sum by the count before formatting, so the fraction is
		// truncated.
		String[] temp = new String[6];
		
		//五日最高参考值
		if (fiveDayHighPrice == Integer.MIN_VALUE) {
			temp[0] =  "0";//默认显示
		} else {
			temp[0] = Drawer.formatPrice(fiveDayHighPrice, decLen);
		}
		//最低参考值
		if (fiveDayLowPrice == Integer.MAX_VALUE) {
			temp[1] =  "0";//默认显示
		} else {
			temp[1] = Drawer.formatPrice(fiveDayLowPrice, decLen);
		}
		//五日均价
		if (fiveDayNum == 0) {
			temp[2] = "0";
		} else {
			temp[2] = Drawer.formatPrice(fiveDaySumPrice / fiveDayNum,decLen);
		}
		//三十日最高最低均价
		if (thirtyDayHighPrice == Integer.MIN_VALUE) {
			temp[3] = "0";
		} else {
			temp[3] = Drawer.formatPrice(thirtyDayHighPrice, decLen);
		}
		if (thirtyDayLowPrice == Integer.MAX_VALUE) {
			temp[4] = "0";
		} else {
			temp[4] = Drawer.formatPrice(thirtyDayLowPrice, decLen);
		}
		if (thirtyDayNum == 0) {
			temp[5] = "0";
		} else {
			temp[5] = Drawer.formatPrice(thirtyDaySumPrice / thirtyDayNum, decLen);
		}
		
		return temp;
	}
	/**
	 * 按父布局给定的尺寸测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the parent's offered sizes whatever the measure mode.
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stores the new size and rebuilds the layout; in landscape, when the build's incremental
		// version string contains the marker tested below, Globe.systemBottomH is subtracted from
		// the height.
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.width = w;
		if (getResources().getConfiguration().orientation == 2) {//横屏时
			String VERSION = Build.VERSION.INCREMENTAL;
			if (VERSION.contains("Flyme")) {
				this.height = h - Globe.systemBottomH;
			} else {
				this.height = h;
			}
		} else {
			this.height = h;
		}
		
		Logger.log("SpdbKlineCtrl", "width=====" + width +"---height===" +height);
		setKlineCtrlRect();

	}

	/**
	 * 获取K Line缓存文件
	 * 
	 * @return
	 * @throws IOException
	 */
	private File getCacheDirectory() throws IOException {
		// Paging file for minute blocks in the app cache dir; it is created empty if missing, and
		// RandomAccessFile writes extend it block by block.
		String cacheDirectory = mContext.getCacheDir() + "/.ICBCKline";
		File dir = new File(cacheDirectory);
		if (!dir.exists()) {
			dir.createNewFile();
		}
		return dir;
	}

	/**
	 * 清除缓存
	 */
	public void delCacheDirectory() {
		String cacheDirectory = mContext.getCacheDir() + "/.ICBCKline";
		File dir = new File(cacheDirectory);
		if (dir.exists()) {
			dir.delete();
		}

	}

	/**
	 * 绘制坐标
	 */
	public void paintScale(Canvas g, float RightX, String infscale,
			String minscale, String avgscale) {

		// Three labels in the band's left margin (top, bottom, middle), clipped to the margin so
		// they never overlap the lines.
		g.save();
		BaseFuction.setClip(x, y + y2, width - w0 - 2,
				h2, g);
		BaseFuction.mPaint2.setColor(coordinateColor);
		float MINY = y + y2 + 2;
		Drawer.drawNumber(g, infscale, x + x0 - 3, MINY, 24);
		float floatMAXY = y + y2 + h2 - 2;
		Drawer.drawNumber(g, minscale, this.x + x0 - 3, floatMAXY,
				40);
		float floatY = y + y2 + h2 / 2 - 2;
		Drawer.drawNumber(g, avgscale, x + x0 - 3, floatY,
				10);
		g.restore();
	}

	/**
	 * 获取显示区域内的最大值、最小值及两者之差
	 * 
	 * @param array
	 * @return
	 */
	public double[] getMaxAndMin(double[] array, int compelexLineCount) {
		// Returns {max, min, max - min} over visible rows at or after index compelexLineCount. max
		// and min start from array[0], so that value counts even outside the window: [9, 1, 4, 6]
		// with offset 1, size 3 and count 0 gives {9, 1, 8}.
		double[] maxAndMin = new double[3];// 存放最大值、最小值与差值
		double max = array[0];
		double min = array[0];
		int end = offset + size > array.length ? array.length : offset + size;
		for (int i = offset; i < end; i++) {
			if (i >= compelexLineCount) {// 跳过前compelexLineCount根线
				if (array[i] > max) {
					max = array[i];
				}
				if (array[i] < min) {
					min = array[i];
				}
			}
		}
		maxAndMin[0] = max;
		maxAndMin[1] = min;
		maxAndMin[2] = max - min;
		return maxAndMin;
	}

	/**
	 * 读取产品的K线缓存数据
	 * 
	 * @param indexKey
	 */
	public int[][] getKlineData(String indexKey) {
		// Reads the whole per-product file as 36-byte rows of nine ints; an empty file gives null,
		// and so does an IO error.
		int[][] data = null;
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(getCacheDirectory(indexKey), "rw");

			byte[] bytes = new byte[(int) randomAccessFile.length()];
			randomAccessFile.seek(0);
			int dataLength = randomAccessFile.read(bytes, 0, bytes.length);// 取得数据长度
			randomAccessFile.close();
			if (dataLength > 0) {
				StructResponse mStructResponse = new StructResponse(bytes);
				dataLength = dataLength / 36;
				data = new int[dataLength][9];
				for (int i = 0; i < dataLength; i++) {
					data[i][0] = mStructResponse.readInt();
					data[i][1] = mStructResponse.readInt();
					data[i][2] = mStructResponse.readInt();
					data[i][3] = mStructResponse.readInt();
					data[i][4] = mStructResponse.readInt();
					data[i][5] = mStructResponse.readInt();
					data[i][6] = mStructResponse.readInt();
					data[i][7] = mStructResponse.readInt();
					data[i][8] = mStructResponse.readInt();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 拼接缓存数据和新获得的K线数据，自动根据时间判断前后拼接
	 * 
	 * @param data1
	 *            ,原始的缓存数据
	 * @param data2
	 *            ,访问接口获得的新数据
	 * @return
	 */
	public synchronized int[][] dataMerged(int[][] data1, int[][] data2) {
		// Joins cached rows data1 with new rows data2 by time; data2 must not be empty. A null
		// cache, or new rows spanning the whole cache, return data2 as it is.
		if (data1 != null && (data2[data2.length - 1][0] < data1[data1.length - 1][0] || data2[0][0] > data1[0][0])) {// 新数据没有覆盖全部缓存数据
			// New rows lie inside the cached span: the cache is kept and, for daily data, its last
			// row only takes the new last time when both fall on the same day.
			if (data1[data1.length - 1][0] >= data2[data2.length - 1][0]
					&& data1[0][0] <= data2[0][0]) {// 新数据全部落在缓存数据范围内
				// 日K Line：缓存的最后一条与新数据的最后一条是同一天时，取新数据的时间
				if (!isMin && isSameDay(data1[data1.length - 1][0], data2[data2.length - 1][0])) {
					data1[data1.length - 1][0] = data2[data2.length - 1][0];
				}
			} else if (data1[data1.length - 1][0] > data2[data2.length - 1][0]) {// 缓存数据结束得更晚：新数据在前，接上缓存数据中新数据最后一天之后的部分
				// The cache ends later: the new rows come first, followed by the cached rows after
				// the new last row (for daily data, after its day). Minute cache 100..1000 step
				// 100 with new [50,150,250] gives [50,150,250,300..1000].
				int nextDay = data2[data2.length - 1][0];
				int pos = data1.length;
				// pos is the first cached row after the new data's last row (for daily data, after
				// its last day), so rows the new data already covers are not repeated.
				for (int j = 0; j < data1.length; j++) {
					if (data1[j][0] > nextDay && (isMin || !isSameDay(data1[j][0], nextDay))) {
						pos = j;
						break;
					}
				}
				int[][] tempData = new int[data1.length - pos + data2.length][];
				System.arraycopy(data2, 0, tempData, 0, data2.length);// 前部分
				System.arraycopy(data1, pos, tempData, data2.length, data1.length - pos);// 缓存数据的后部分
				data1 = tempData;
			} else {// 缓存数据结束得更早：缓存数据在前，接上新数据中与缓存最后一天同一天及之后的部分
				// The cache ends earlier: for daily data the cached last day is replaced by the
				// new rows from that same day on, so cache [D1,D2,D3] and new [D3',D4] give
				// [D1,D2,D3',D4]; minute data, or no matching day, append all new rows.
				int today = data1[data1.length - 1][0];
				int pos = 0;
				for (int j = 0; j < data2.length; j++) {
					if (!isMin && isSameDay(data2[j][0], today)) {
						pos = j + 1;
						break;
					}
				}
				if (pos == 0) {
					int[][] tempData = new int[data2.length - pos + data1.length][];
					System.arraycopy(data1, 0, tempData, 0, data1.length);// 前部分
					System.arraycopy(data2, 0, tempData, data1.length, data2.length - 0);// 新数据
					data1 = tempData;
				} else {
					int[][] tempData = new int[data2.length - pos + data1.length][];
					System.arraycopy(data1, 0, tempData, 0, data1.length - 1);// 前部分
					System.arraycopy(data2, pos - 1, tempData, data1.length - 1, data2.length - (pos - 1));// 新数据中同一天及之后的部分
					data1 = tempData;
				}
			}
		} else {// 无缓存数据，或新数据覆盖了全部缓存数据
			data1 = data2;
		}
		return data1;
	}

	/**
	 * 将K线数据的时间转换为日期字符串
	 * 
	 * @param data
	 * @return
	 */
	private String[] getDays(int[][] data) {
		// Builds labels the same way as refreshData: "--" for a zero time, six-digit day labels,
		// or "MMdd HH:mm" for minute data.
		String[] date = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			long time = data[i][0];
			if (time == 0) {
				date[i] = "--";
			} else {
				time *= 1000;
				String temp = dateFormat.format(new Date(time));
				date[i] = temp.substring(2, temp.length());
				if (isMin) {
					date[i] = format1.format(new Date(time));
				}
			}
		}
		return date;
	}

	/**
	 * 获取K Line缓存文件
	 * 
	 * @param productCode
	 * @return
	 * @throws IOException
	 */
	private File getCacheDirectory(String productCode) throws IOException {

		// "/" in the product code becomes "+" so the code is usable as a file name under the
		// invalidProduct folder; the file is created empty on first use.
		productCode = productCode.replace("/", "+");
		String invalid_dir = mContext.getCacheDir() + "/invalidProduct";
		File invalidDir = new File(invalid_dir);
		if (!invalidDir.exists()) {
			invalidDir.mkdirs();
		}

		File dir = new File(invalidDir.getPath() + "/" + productCode);
		if (!dir.exists()) {
			dir.createNewFile();
		}
		return dir;
	}

	/**
	 * 添加新获得的数据到缓存区中
	 * 
	 * @param productCode
	 * @param newData
	 */
	public synchronized void addDataToFile(String productCode, int[][] newData) {
		// Merges new daily rows with the product file and writes the merged rows back from byte 0,
		// 36 bytes per row.
		Logger.log("KlineError", "addDataToFile  newData  length=" + newData.length);

		int[][] oldData = getKlineData(productCode);// 缓存文件中的数据

		if (oldData != null) {
			Logger.log("KlineError", "addDataToFile  oldData  length=" + oldData.length);
		}

		int[][] resultData = dataMerged(oldData, newData);// 合并后数据
		Logger.log("KlineError", "addDataToFile  resultData   length=" + resultData.length);
		if (resultData == null || resultData.length == 0)
			return;

		byte resultBytes[];

		IntsToByteArrayDate byteArray = new IntsToByteArrayDate();
		for (int j = 0; j < resultData.length; j++) {
			byteArray.writeInts(resultData[j]);
		}

		resultBytes = byteArray.getBytes();

		byteArray.close();

		try {
			mRandomAccessFile = new RandomAccessFile(getCacheDirectory(productCode), "rw");
			mRandomAccessFile.seek(0);//将文件记录指针定位到0
			mRandomAccessFile.write(resultBytes, 0, resultBytes.length);
			mRandomAccessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				mRandomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Serialises int rows to bytes in memory, four bytes per int with the least significant byte
	 * first, so 0x01020304 becomes 04 03 02 01 and a nine-int row takes 36 bytes.
	 */
	private class IntsToByteArrayDate {

		private ByteArrayOutputStream bout = new ByteArrayOutputStream();
		private DataOutputStream out = new DataOutputStream(bout);

		public IntsToByteArrayDate() {
		}

		/**
		 * 写入一个int 转为四个字节的小端先行int型
		 * 
		 * @param b -
		 *            int
		 */
		public void writeInt(int b) {
			try {
				out.write((b >>> 0) & 0xFF);
				out.write((b >>> 8) & 0xFF);
				out.write((b >>> 16) & 0xFF);
				out.write((b >>> 24) & 0xFF);

			} catch (Exception e) {
				// A write failure is rethrown unchecked with no message or cause.
				throw new RuntimeException();
			}
		}

		/**
		 * 写入数组的数据
		 * 
		 * @param arrayB -
		 *            要写入的数组
		 */
		public void writeInts(int[] arrayB) {
			for (int i = 0; i < arrayB.length; i++)
				writeInt(arrayB[i]);
		}

		/**
		 * 返回写入的byte数组
		 * 
		 * @return -byte[]
		 */
		public byte[] getBytes() {
			return bout.toByteArray();
		}

		/**
		 * Both streams are nulled after closing, so getBytes must be called before close.
		 */
		public void close() {
			try {
				if (out != null) {
					out.close();
				}
				if (bout != null) {
					bout.close();
				}
				out = null;
				bout = null;
			} catch (IOException e) {

			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:异步解析K线数据<p>
	 */
	class SetDataThread implements Runnable {

		/**
		 * The raw packet, which must hold kLine_num rows of 36 bytes each.
		 */
		byte[] _data;// 原始数据
		int decLen;
		int uiDigit;
		int kLine_num;

		public SetDataThread(byte[] data, int decLen, int uiDigit, int kLine_num) {
			_data = data;
			this.decLen = decLen;
			this.uiDigit = uiDigit;
			this.kLine_num = kLine_num;
		}

		@Override
		public void run() {
			// Holds the control's lock while parsing, so it does not interleave with
			// exchangeKlineDate, the cache methods or addDataToFile, which lock the same object.
			// Minute data longer than klineMaxSize are posted in two messages: the newest
			// klineMaxSize rows first, then the older rest, which refreshData then handles as a
			// prepend because it starts earlier. With 1500 rows and a block of 1000, bytes from
			// 500 * 36 on go first. Daily data are posted once and also merged into the product
			// file.
			synchronized (SpdbKlineCtrl.this) {
				final int maxSize = Globe.klineMaxSize;
				byte[] firstData = _data;
				int firstNum = kLine_num;
				// 分钟K线条数大于maxSize时，先发送最后maxSize条，再发送前面的部分
				if (isMin && kLine_num > maxSize) {
					byte[] lastData = cutBytes(_data, _data.length - maxSize * 36, maxSize * 36);
					StructResponse mStructResponse = new StructResponse(lastData);
					int[][] lastKlinesAdapter = new int[maxSize][9];
					for (int j = 0; j < maxSize; j++) {
						lastKlinesAdapter[j][0] = mStructResponse.readInt();
						lastKlinesAdapter[j][1] = mStructResponse.readInt();
						lastKlinesAdapter[j][2] = mStructResponse.readInt();
						lastKlinesAdapter[j][3] = mStructResponse.readInt();
						lastKlinesAdapter[j][4] = mStructResponse.readInt();
						lastKlinesAdapter[j][5] = mStructResponse.readInt();
						lastKlinesAdapter[j][6] = mStructResponse.readInt();
						lastKlinesAdapter[j][7] = mStructResponse.readInt();
						lastKlinesAdapter[j][8] = mStructResponse.readInt();
					}
					Message msg = mHandler.obtainMessage(0, lastKlinesAdapter);
					mHandler.sendMessage(msg);
					firstData = cutBytes(_data, 0, _data.length - maxSize * 36);
					firstNum = kLine_num - maxSize;
				}
				if (firstNum > 0) {

					StructResponse mStructResponse = new StructResponse(firstData);
					int[][] klineAdapter = new int[firstNum][9];
					for (int j = 0; j < firstNum; j++) {
						klineAdapter[j][0] = mStructResponse.readInt();
						klineAdapter[j][1] = mStructResponse.readInt();
						klineAdapter[j][2] = mStructResponse.readInt();
						klineAdapter[j][3] = mStructResponse.readInt();
						klineAdapter[j][4] = mStructResponse.readInt();
						klineAdapter[j][5] = mStructResponse.readInt();
						klineAdapter[j][6] = mStructResponse.readInt();
						klineAdapter[j][7] = mStructResponse.readInt();
						klineAdapter[j][8] = mStructResponse.readInt();
					}
					Message msg = mHandler.obtainMessage(0, klineAdapter);
					mHandler.sendMessage(msg);
				}

				if (!isMin && kLine_num > 0) {

					StructResponse mStructResponse = new StructResponse(_data);
					int[][] klineAdapter = new int[kLine_num][9];
					for (int j = 0; j < kLine_num; j++) {
						klineAdapter[j][0] = mStructResponse.readInt();
						klineAdapter[j][1] = mStructResponse.readInt();
						klineAdapter[j][2] = mStructResponse.readInt();
						klineAdapter[j][3] = mStructResponse.readInt();
						klineAdapter[j][4] = mStructResponse.readInt();
						klineAdapter[j][5] = mStructResponse.readInt();
						klineAdapter[j][6] = mStructResponse.readInt();
						klineAdapter[j][7] = mStructResponse.readInt();
						klineAdapter[j][8] = mStructResponse.readInt();
					}
					addDataToFile(mDrawKlineView.mProductCode, klineAdapter);

				}
			}
		}

	}

	/**
	 * 获得当前交易日的时间
	 */
	@SuppressLint("SimpleDateFormat")
	private int getCurrentDate() {

		// Reads the stored trading date (a yyyyMMdd int keyed by market) and returns local
		// midnight of that day in epoch seconds.
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		int date = mRmsAdapter.getInt("current_date" + mDrawKlineView.mMarketSign, 0);
		mRmsAdapter.close();

		Date date1 = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			date1 = format.parse(String.valueOf(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return (int) (date1.getTime() / 1000);
	}

	/**
	 * Cycles the main-panel overlay. When the stored indicator order contains all three of MA,
	 * BOLL and EMA, their order replaces the cycle: [BOLL, MA, EMA] becomes [102, 100, 101], and
	 * from 101 the next is 102 by wrap-around. A klineMode not in the list stays as it is. The new
	 * mode is then recomputed and stored.
	 */
	public void setKlineIndexModeNext() {
		RmsAdapter orAdapter = RmsAdapter.get();
		String[] indicatoriArray = orAdapter.getStringArray("indicatorArray");
		orAdapter.close();

		if (indicatoriArray != null) {

			//KLINE界面的指标只有MA BOLL EMA这3种
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < indicatoriArray.length; i++) {
				if (indicatoriArray[i].equals("MA") || indicatoriArray[i].equals("BOLL")
						|| indicatoriArray[i].equals("EMA")) {
					list.add(indicatoriArray[i]);
				}
			}

			if (list.size() == 3) {
				klineModeList = new int[list.size()];
				int currentIndex = 100;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).equals("MA")) {
						currentIndex = 100;
					} else if (list.get(i).equals("BOLL")) {
						currentIndex = 102;
					} else if (list.get(i).equals("EMA")) {
						currentIndex = 101;
					}
					klineModeList[i] = currentIndex;
				}
			}

		}
		int nextIndex = 0;
		for (int i = 0; i < klineModeList.length; i++) {
			if (klineMode == klineModeList[i]) {
				if (i == klineModeList.length - 1) {
					nextIndex = 0;
					klineMode = klineModeList[nextIndex];
				} else {
					klineMode = klineModeList[i + 1];
				}
				break;
			}
		}

		updateKlineIndexView();
		this.invalidate();
	}

	/**
	 * Recomputes only the array for the current overlay and stores the mode under
	 * "currentKlineIndicator".
	 */
	private void updateKlineIndexView() {
		switch (klineMode) {
			case 100:
				avgPrice = mKlineIndexCalculate.calculateAvg(data, avgs);
				break;
			case 101:
				ema = null;
				ema = mKlineIndexCalculate.calculateEMA(data, mKlineIndexCalculate.ema1, mKlineIndexCalculate.ema2,
						mKlineIndexCalculate.ema3, mKlineIndexCalculate.ema4);
				break;
			case 102:
				boll = null;
				boll = mKlineIndexCalculate.calculateBOLL(data, mKlineIndexCalculate.boll1, mKlineIndexCalculate.boll2);
				break;
		}
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		mRmsAdapter.put("currentKlineIndicator", klineMode);
		mRmsAdapter.close();
	}

	public void setKlineMode(int mode) {
		this.klineMode = mode;
	}

	/**
	 * Moves to the next name in the parent's indicator list, wrapping at the end: in [MACD, KDJ,
	 * RSI] the one after RSI is MACD, so mode becomes 6. A current name missing from the list
	 * counts as position 0, so the second entry is picked, and an unknown next name changes
	 * nothing.
	 */
	public void setIndexModeNext() {
		int current = 0;
		for (int i = 0; i < mDrawKlineView.getCurrentIndexArray().length; i++) {
			if (indexName.equals(mDrawKlineView.getCurrentIndexArray()[i])) {
				current = i;
				break;
			}
		}
		current++;
		if (current > mDrawKlineView.getCurrentIndexArray().length - 1) {
			current = 0;
		}

		String nextIndex = mDrawKlineView.getCurrentIndexArray()[current];
		if (nextIndex.equals("ARBR")) {

			setMode(14);
			setCurrentIndicator(14);

		} else if (nextIndex.equals("BIAS")) {

			setMode(1);
			setCurrentIndicator(1);

		} else if (nextIndex.equals("BOLL")) {

			setMode(2);
			setCurrentIndicator(2);

		} else if (nextIndex.equals("CCI")) {

			setMode(3);
			setCurrentIndicator(3);

		} else if (nextIndex.equals("CR")) {

			setMode(15);
			setCurrentIndicator(15);

		} else if (nextIndex.equals("DMA")) {
			setMode(4);
			setCurrentIndicator(4);

		} else if (nextIndex.equals("DMI")) {
			setMode(16);
			setCurrentIndicator(16);

		} else if (nextIndex.equals("KDJ")) {
			setMode(5);
			setCurrentIndicator(5);

		} else if (nextIndex.equals("MACD")) {
			setMode(6);
			setCurrentIndicator(6);

		} else if (nextIndex.equals("PSY")) {
			setMode(17);
			setCurrentIndicator(17);

		} else if (nextIndex.equals("RSI")) {
			setMode(7);
			setCurrentIndicator(7);

		} else if (nextIndex.equals("W&R")) {
			setMode(8);
			setCurrentIndicator(8);

		} else if (nextIndex.equals("VOL")) {
			setMode(18);
			setCurrentIndicator(18);

		} else if (nextIndex.equals("OBV")) {
			setMode(19);
			setCurrentIndicator(19);

		} else if (nextIndex.equals("ZLJC")) {
			setMode(20);
			setCurrentIndicator(20);

		} else if (nextIndex.equals("EMA")) {
			setMode(21);
			setCurrentIndicator(21);

		}else if (nextIndex.equals("ASI")) {
			setMode(22);
			setCurrentIndicator(22);

		}else if (nextIndex.equals("DPO")) {
			setMode(23);
			setCurrentIndicator(23);

		}else if (nextIndex.equals("VR")) {
			setMode(24);
			setCurrentIndicator(24);

		}

	}

	/**
	 * Stores the choice under a separate key for proxy gold, so the two kinds of chart remember
	 * their own indicator.
	 */
	private void setCurrentIndicator(int current) {
		mDrawKlineView.currentIndex = current;

		RmsAdapter orAdapter = RmsAdapter.get();
		if (mDrawKlineView.isProxyGoldExchange()) {
			orAdapter.put("currentGoldIndicator", mDrawKlineView.currentIndex);
		} else {
			orAdapter.put("currentIndicator", mDrawKlineView.currentIndex);
		}
		orAdapter.close();
	}

	public void setKlineCtrlSmallView(boolean isSmallView) {
		this.isSmallView = isSmallView;
	}
}
