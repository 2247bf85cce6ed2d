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

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
    private static final int COMMON_STATUS = 0;
    private static final int CURSOR_STATUS = 1;
    public static final int MODE_TITLE = 100;
    private static final int MUTI_TOUCH_STATUS = 2;
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[][] avgPrice;
    private int[][] back_data;
    private int[][] boll;
    private int cu;
    private int currentX;
    private int currentY;
    private int[][] data;
    public int delayTime;
    private double[][] dma;
    private double[][] dmi;
    int dmiM;
    int dmiN;
    private int extraMode;
    private int h1;
    private int h2;
    private int h5;
    private float indexNameX;
    private float indexNameY;
    private int indexX;
    private boolean isAddData;
    private boolean isMin;
    public boolean isReadData;
    public boolean isReset;
    private int kind;
    private DrawMinuteAndKlineCtrl mDrawKlineView;
    private boolean mIsPointReleased;
    private float mLastX;
    private StaticData808B mProductStaticData;
    private RandomAccessFile mRandomAccessFile;
    private Rectangle mSelfStockRect;
    private float mStartY;
    private VelocityTracker mVelocityTracker;
    private int marketSign;
    public int maxCacheIndex;
    private int[][] noCacheDatas;
    private int[][] noCacheDatasBegin;
    private float o;
    private int offset;
    private Rectangle recIndexBtn;
    /** 左右箭头框 */
    public Rectangle recJia;
    boolean recJiaPressed;
    public Rectangle recJian;
    boolean recJianPressed;
    private Rectangle recKLine;
    private Rectangle recVol;
    public Rectangle rectCursor;
    private int size;
    private double[][] volAvgPrice;
    private int w0;
    private double[][] wr;
    private int x0;
    private int y1;
    private int y2;
    private int y5;
    private double[][] zljcArray;
    private Context mContext = null;
    private final String TAG = "SpdbKlineCtrl";
    private int KLINE_WIDTH = 5;
    private int numMove = 0;
    Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indexName = "\u6307\u6807";
    private int mode = 5;
    private int[] klineModeList = {100, 101, 102};
    /** K线类型 */
    private int klineMode = MODE_TITLE;
    private int decLen = 5;
    private int uiDigit = 2;
    private String[] back_days = null;
    private int[] avgs = {5, 10, 20, 30};
    private int[] asiPeriod = {26, 10};
    String[] labels = null;
    String[] labels_proxygold = null;
    String[] labels2 = null;
    private int[] colors = {-5592406, -13311, -630531, -15550466};
    private int frameLineColor = -10000537;
    private int dataOriWidth = 0;
    private int moveLineColor = -5197648;
    private int upColor = -2534358;
    private int downColor = -9126577;
    private int coordinateColor = -2534358;
    private int textColor = -13487566;
    private int priceUpTextColor = -3866610;
    private int priceDownTextColor = -11229395;
    private int priceNormalTextColor = -7171438;
    private int detailMessBackGroundColor = -1;
    private int detailMessEdgeColor = -3355444;
    private int klineWidth = KLINE_WIDTH;
    private int index = -1;
    private int max1 = 0;
    private int min1 = 0;
    private String[] days = null;
    private double[][] macd = null;
    private double[][] kdj = null;
    private double[][] rsi = null;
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
    private long[] vol = null;
    private Vector<Integer> vec_position = new Vector<>();
    public boolean canMoveScreen = true;
    private boolean isSmallView = false;
    public int type_w = 0;
    /**
     * Starts at the extreme opposite value, so the first price compared always replaces it.
     */
    private int fiveDayHighPrice = Integer.MIN_VALUE;
    /**
     * Starts at the extreme opposite value, so the first price compared always replaces it.
     */
    private int fiveDayLowPrice = Integer.MAX_VALUE;
    private int fiveDaySumPrice = 0;
    private int fiveDayNum = 0;
    private int thirtyDayHighPrice = Integer.MIN_VALUE;
    private int thirtyDayLowPrice = Integer.MAX_VALUE;
    private int thirtyDaySumPrice = 0;
    private int thirtyDayNum = 0;
    private boolean mShowDDE = false;
    private final int DATA_MSG_REFRESH = 0;
    int mOrientation = 1;
    private long startTime = 0, lastTime = 0;
    private boolean isScrolled = false;
    public final String CACHE_DIR0 = "/invalidProduct";
    /**
     * Bound to the looper of the thread that creates the control. A DATA_MSG_REFRESH message
     * triggers a redraw from any thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_MSG_REFRESH:
                    postInvalidate();
                    break;
            }
        }
    };
    private final int KLINE_DATA_LEN = 36;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMM");
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    private DateFormat format1 = new SimpleDateFormat("MMdd HH:mm");
    private SimpleDateFormat dformatDay1 = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dformatDay2 = new SimpleDateFormat("yyyyMMdd");
    public int cacheIndex = 0;
    private int noCacheNum = 0;
    private int cacheBeginTime = 0;
    private int mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
    private int mTouchModel = 0;
    boolean canChangeIndex = true;
    boolean isLongPressed = false;
    private float mPointDistances = 1.0F;
    int mMoveScreenDelay = 0;
    public final String CACHE_DIR = "/.BankKline";
    private Resources mResources;
    private SpdbKlineIndexCalculate mKlineIndexCalculate;
    // 滑动事件阀值
    private int mTouchSlop;
    private DisplayMetrics mMetrics;
    private Runnable mLongPressRunnable;
    Runnable mMoveScreenRunnable;

    // size: number of visible candles; o: horizontal offset to a candle's centre
    private void init(int cursor) {
        // Number of whole candles that fit the plot width. For example, w0 = 600 and klineWidth =
        // 15 give 40; any leftover pixels stay unused.
        size = w0 / klineWidth;
        // Integer division happens before the subtraction: klineWidth 15 gives 15 / 2 = 7, so o =
        // 6.5, not 7.0.
        o = klineWidth / 2 - 0.5F;
        if (data != null) {
            // Scrolls so the cursor candle is the last visible one. For example, cursor 100 with
            // size 40 gives offset 60; a cursor below size clamps to 0. Offset is left alone while
            // data is null.
            offset = Math.max(0, cursor - size);
        }
    }
    public void reset() {
        // Restores the default candle width and moves the cursor to 0, so offset also becomes 0
        // when data is present.
        klineWidth = KLINE_WIDTH;
        cu = 0;
        init(cu);
        isReset = true;
    }
    public void reSize() {
        init(cu);
    }

    public SpdbKlineCtrl(Context context) {
        this(context, null, 0);
        mContext = context;
    }

    public SpdbKlineCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public SpdbKlineCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // KLINE_WIDTH is an instance field. It is converted once from dip to pixels here, so
        // reset() restores the pixel width, not the raw 5. The cast truncates; for example, 5 dip
        // at density 1.5 gives 7 px.
        KLINE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                KLINE_WIDTH, context.getResources().getDisplayMetrics());

        klineWidth = KLINE_WIDTH;
        mResources = context.getResources();
        mKlineIndexCalculate = new SpdbKlineIndexCalculate(context);
        updateCurrentIndexData();

        labels = mResources.getStringArray(R.array.klinectrl_label_icbc);
        labels_proxygold = mResources.getStringArray(R.array.klinectrl_label_proxygold_icbc);
        labels2 = mResources.getStringArray(R.array.klinectrl_label2);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMetrics = context.getResources().getDisplayMetrics();
        mLongPressRunnable = new Runnable() {
            public void run() {
                // The flag is set before the callback, because onPointLongPress moves the cursor
                // only while isLongPressed is true.
                isLongPressed = true;
                onPointLongPress();
            }
        };

        mMoveScreenRunnable = new Runnable() {
            public void run() {
                // Re-enables scrolling once the delay this runnable was posted with has passed.
                canMoveScreen = true;
            }
        };
    }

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
    public void setUpDownColor(int upcolor, int downcolor) {
        upColor = upcolor;
        downColor = downcolor;
        // The coordinate colour always follows the up colour.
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
        // Writes into the existing four-slot array in place, so anything already holding this
        // array sees the new colours.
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


    protected void onPointLongPress() {
        // Only touches inside the K-line or volume panel move the cursor. The view redraws in
        // either case.
        if (recKLine.contains(currentX, currentY)||recVol.contains(currentX, currentY)) {
            if (isLongPressed) {
                // Converts the touch x into a column within the visible candles. For example,
                // currentX 365, x0 65 and klineWidth 15 give column 20.
                setIndex((currentX - x0) / klineWidth, true);
            }
        }
        invalidate();
    }

    public void setAvgs()  {
        // Copies the calculator's moving-average periods into the existing four-slot array, in the
        // same order.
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
     * Lays out every panel from the inherited x, y, width and height, so call it again after any
     * of these change. x0 is the left margin for the price axis and w0 is the plot width to its
     * right.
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
                // A zero volume height collapses recVol, so the K-line panel takes the whole
                // height above the bottom label row.
                h2 = 0;
                rect = new Rectangle(x, y, width, height);
                recKLine = new Rectangle(x + x0, y + y1,
                        w0 + 1, y2 - y1);
                // The cursor area starts at the control's left edge, so it includes the axis
                // margin, and it extends to the bottom of the volume panel.
                rectCursor = new Rectangle(x, y + y1, x0 + w0
                        + 1, y2 + h2 - y1);
                recVol = new Rectangle(x + x0, y + y2,
                        w0 + 1, h2);
                recIndexBtn = new Rectangle(w0, y + y2 + h2 + Drawer.NUMBER_WIDTH / 2, x0, Globe.gameFontHeight);
            } else {
                y1 = Drawer.NUMBER_HEIGHT * 2 + 1;
                // The height left after the top labels and three label rows splits 2/3 to the
                // K-line panel and 1/3 to volume. For example, height 600, y 0 and NUMBER_HEIGHT
                // 20 give y1 = 41, remaining 499, h1 = 332, h2 = 166 and y2 = 394.
                h1 = (height - y - y1
                        - Drawer.NUMBER_HEIGHT * 3) * 2 / 3;
                y5 = y1 + h1 + 1;
                h5 = (height - y - y1 - Drawer.NUMBER_HEIGHT * 3) / 4;
                // In portrait, one label row separates the K-line panel from the volume panel, so
                // the K-line rectangle's height y2 - y1 includes that row.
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
            // mDrawKlineView must be set through setDrawMinuteAndKlineCtrl before this method
            // runs, because this line dereferences it.
            mode = mDrawKlineView.currentIndex;
        } else {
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
                // In landscape the volume panel starts right below the K-line panel with no label
                // row in between.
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
        // Recomputes size and offset from the new w0. Without it, the candle count stays based on
        // the previous width.
        reSize();
    }
    public void setKind(int kind){
        this.kind = kind;
    }
    public void setMode(int mode) {
        // Reloads the indicator data so it matches the newly selected mode.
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
        // Keeps the caller's vector itself, so later changes the caller makes to it are visible
        // here and through getPosition.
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
}
