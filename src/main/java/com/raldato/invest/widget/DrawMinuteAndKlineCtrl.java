/*
 * Hosts an intraday minute chart and a candlestick chart for one product in a LinearLayout, with a
 * quote row above them and two popups: one for minute periods, one for indicators.
 * setProductForCtrlView is the entry point: it stores market and code, clears both charts,
 * computes the settlement price, configures both data managers, starts the repeating five-level
 * request and reopens the last chosen tab. Tab clicks go through onClick to
 * updateTabStatusAndRequest, which starts minute requests or calls setKlineTimer. setKlineTimer
 * sets kind, and sendInitData with updateParamByKind turns kind into sendKind, needExchange and
 * exchangeType. Replies reach update as Data808A objects and are split by tag: TAG fills the quote
 * row and minute control, TAGSALE goes to the listener and schedules the next request.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.Data808A;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.SpdbKlineDataManager;
import com.raldato.invest.model.SpdbMinDataManager;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.model.vo.Struct808B;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.colorChemer.SPDBColorSchemer;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.view.sub.SettingKlineIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * 这个控件是分时和K线的容器
 * 
 */
public class DrawMinuteAndKlineCtrl extends LinearLayout implements
        View.OnClickListener, MinuteCtrl.OnChangeListener, Observer {
    
    /**
     * Tag passed to sendRequest for the quote request; update compares each Data808A's class name
     * with it to choose the path that fills the quote row and the minute control.
     */
    private static final String TAG = "DrawMinuteAndKlineCtrl";
    
    /**
     * Second tag, used only by sendSaleFiveRequest; replies carrying it go to OnDataChangeListener
     * and re-arm freshSaleRunnable.
     */
    private static final String TAGSALE = "DrawMinuteAndKlineCtrlSALE";

    /**
     * Static, so one value is shared by every instance; initIndexLayout sets it back to false on
     * each call, and only the static setter can set it true.
     */
    private static boolean hasNightMarket = false;

    /**
     * 五档价格数据监听器
     */
    public interface OnDataChangeListener {
        /**
         * Called from update for a TAGSALE reply with the current, previous close, high and low
         * prices, the price and volume arrays and the reply's decimal length, in that order.
         */
        public void notifyDataChange(int zx, int cp, int zg, int zd, int[] prices, int[] csl,
                int decLen);
    }

    /**
     * Single listener; while it is null, TAGSALE replies are dropped and no further five-level
     * request is scheduled, so the refresh loop stops.
     */
    private OnDataChangeListener OnDataChangeListener;
    
    public void setOnDataChangeListener(OnDataChangeListener l){
        this.OnDataChangeListener = l;
    }

    /**
     * Filled once in initCtrlView from the default display; sizeChanged reuses its widthPixels, so
     * the value is not refreshed after rotation.
     */
    private DisplayMetrics mDisplayMetrics;
    private GridView indexPopGrid;
    private String[] defaultIndexArray;
    private String[] currentIndexArray;

    /**
     * Indicator popup built in initIndexPopWindow; its grid adapter is rebuilt by initIndexLayout
     * each time openVOLIndexPop shows it.
     */
    PopupWindow mPopupWindow;// 指标Popwindow

    private PopupWindow minPopupWindow; // ->选择完整的K线周期弹出框
    private LinearLayout mQuotationLayout;// 实时行情总视图
    private TextView mNewPriceTv, mZhangDieTv, mZhangFuTv, mOpenPriceTv, mClosePriceNameTv,
            mClosePriceTv, mHighPriceTv, mLowPriceTv, mTradeVolTv, mTradeMoneyTv;
    /**
     * Created in initCtrlView and given the chart in resetKlineCtrl; every candlestick request and
     * auto-refresh stop in this class goes through it.
     */
    private SpdbKlineDataManager mKlineCtrlManager;
    private SpdbKlineCtrl mKlineCtrl;
    public MinuteDetailCtrl mMinuteDetailCtrl;

    private SPDBColorSchemer mSpdbColorSchemer;
    private SPDBKLineSchemer mSpdbkLineSchemer;
    private RmsAdapter mRmsAdapter;

    // tab按钮
    private TextView minute_btn, day_btn, week_btn, month_btn, min_btn;
    // tab下的的划线
    private TextView minute_btn_underline, day_btn_underline, week_btn_underline,
            month_btn_underline, fzlist_btn_underline;

    private LinearLayout min_btn_linearLayout;

    private MinuteControl mMinuteContrl;
    private MinuteCtrl mMinuteCtrl;

    private SpdbMinDataManager mMinCtrlManager;

    /**
     * Market code of the current product, 0 until setProductForCtrlView runs. It chooses the
     * MARKETSG and MARKETPF branches and is sent as a string in every request.
     */
    public int mMarketSign;
    private RelativeLayout volPopView;
    /**
     * Settlement price set by computeZJS, or 0; a nonzero value switches the close label in the
     * quote row and, for MARKETSG, becomes the base price.
     */
    private int mZjsuan;
    /**
     * Static data of the current product from computeZJS, or null; it is passed to the chart
     * controls on every tab change.
     */
    private StaticData808B mProductStaticData;

    /**
     * Period code of the chart: 1 to 5 are the minute periods, and 7, 8 and 9 are day, week and
     * month. Values below 7 draw in minute mode. It starts at 7, so resetKlineCtrl begins in
     * non-minute mode.
     */
    private int kind = 7;

    // 当历史数据发送下一条的时候将position这个值初始化一次
    public int todayklinePosition = -1;
    //是否是黄金广场的实物
    private boolean isProxyGoldExchange = false;
    /**
     * Fixed at 2 here and only read through getUiDigit.
     */
    private int uiDigit = 2;
    /**
     * Set back to true before each initial candlestick request in sendInitData.
     */
    public boolean hasHistoryData = true;
    
    /**
     * needExchange, exchangeType and sendKind are recomputed from kind before each request by
     * sendInitData, sendMoreKlineDataRequest or sendUpdate, and they are public, so other code can
     * read the last values sent.
     */
    public boolean needExchange = false;

    public int exchangeType = -1;

    public int sendKind = 5;

    /**
     * Indicator mode code; initIndexLayout loads it from storage, and goToNextKline applies it to
     * the chart again after paging.
     */
    public int currentIndex = 5;

    /**
     * Id of the last clicked tab or period item; 0 means none yet, which setProductForCtrlView and
     * changeViewMinuteOrKline treat as the minute tab.
     */
    private int mTabViewId;
    private TextView setIndexBt;

    /**
     * Read from storage under currentKlineIndicator, default 100, and pushed to the chart by
     * initIndexLayout.
     */
    private int klineMode = 100;
    
    /**
     * 线程刷新
     */
    private Handler mDrawHandler = new Handler() {
        // No messages are handled; the handler is used only to post and remove freshSaleRunnable
        // on the looper of the thread that created the view.
        public void handleMessage(Message msg) {

        };
    };
    
    /**
     * Product code of the current product, null until setProductForCtrlView; sendSaleFiveRequest
     * returns early while it is null.
     */
    public String mProductCode;

    private LinearLayout rootView;
    

    public DrawMinuteAndKlineCtrl(Context context) {
        this(context, null);
    }

    public DrawMinuteAndKlineCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the colour schemers must exist before initCtrlView and initMinutePopWindow
     * read their colours, and resetKlineCtrl needs the data manager that initCtrlView creates. The
     * layout is inflated without a parent and then added as a child of this view.
     */
    public DrawMinuteAndKlineCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.draw_minute_kline_layout, null);
        addView(rootView);
        mSpdbColorSchemer = new SPDBColorSchemer(context);
        mSpdbColorSchemer.ReadConfig(context);
        mSpdbkLineSchemer = new SPDBKLineSchemer(context);
        mRmsAdapter = RmsAdapter.get();
        initCtrlView();
        initMinutePopWindow();
        initIndexPopWindow();
        Functions.windowInit(getContext());
        Drawer.init();
        resetKlineCtrl();
    }

    /**
     * 初始化控件
     * 
     */
    private void initCtrlView() {
        mDisplayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

        mQuotationLayout = (LinearLayout) rootView
                .findViewById(R.id.quotation_layout);
        mQuotationLayout.setBackgroundColor(mSpdbkLineSchemer.backColor);
        mNewPriceTv = (TextView) rootView.findViewById(R.id.newprice);
        mZhangDieTv = (TextView) rootView.findViewById(R.id.zhangdie);
        mZhangFuTv = (TextView) rootView.findViewById(R.id.zhangfu);
        mOpenPriceTv = (TextView) rootView.findViewById(R.id.openPrice);
        mClosePriceNameTv = (TextView) rootView.findViewById(R.id.closePriceName);
        mClosePriceTv = (TextView) rootView.findViewById(R.id.closePrice);

        mHighPriceTv = (TextView) rootView.findViewById(R.id.highPrice);
        mLowPriceTv= (TextView) rootView.findViewById(R.id.lowPrice);
        mTradeVolTv = (TextView) rootView.findViewById(R.id.tradeVol);
        mTradeMoneyTv = (TextView) rootView.findViewById(R.id.tradeMoney);
        
        mKlineCtrl = (SpdbKlineCtrl) rootView.findViewById(R.id.klinecontrol);
        // The chart gets a reference to this container, and the K-line data manager is built with
        // it too, so both can reach the container's public state and methods.
        mKlineCtrl.setDrawMinuteAndKlineCtrl(this);
        mKlineCtrlManager = new SpdbKlineDataManager(getContext(), this);

        mMinuteContrl = (MinuteControl) rootView.findViewById(R.id.minutecontrol);
        mMinuteDetailCtrl = (MinuteDetailCtrl) rootView.findViewById(R.id.minutedetail);

        // The minute chart is taken from the MinuteControl's public field. At this point
        // mMarketSign still holds its default 0; clearMinuteData later applies the real market.
        mMinuteCtrl = mMinuteContrl.mMinuteCtrl;
        mMinuteCtrl.setMarket(mMarketSign);
        mMinuteCtrl.setOnChangeListener(this);
        mMinuteCtrl.setDrawMinuteAndKlineCtrl(this);
        mMinCtrlManager = new SpdbMinDataManager(this);
        mMinCtrlManager.setCtrl(mMinuteContrl);

        minute_btn = (TextView) rootView.findViewById(R.id.minute_btn);
        day_btn = (TextView) rootView.findViewById(R.id.day_btn);
        week_btn = (TextView) rootView.findViewById(R.id.week_btn);
        month_btn = (TextView) rootView.findViewById(R.id.month_btn);
        min_btn = (TextView) rootView.findViewById(R.id.min_btn);
        min_btn_linearLayout = (LinearLayout) rootView.findViewById(R.id.min_btn_linearLayout);

        minute_btn_underline = (TextView) rootView.findViewById(R.id.minute_btn_underline);
        day_btn_underline = (TextView) rootView.findViewById(R.id.day_btn_underline);
        week_btn_underline = (TextView) rootView.findViewById(R.id.week_btn_underline);
        month_btn_underline = (TextView) rootView.findViewById(R.id.month_btn_underline);
        fzlist_btn_underline = (TextView) rootView.findViewById(R.id.fzlist_btn_underline);

        // This view handles clicks on the four tabs and on the minute-period opener; the period
        // items in the popup are wired in initMinutePopWindow, so onClick receives all their ids.
        minute_btn.setOnClickListener(this);
        day_btn.setOnClickListener(this);
        week_btn.setOnClickListener(this);
        month_btn.setOnClickListener(this);
        min_btn_linearLayout.setOnClickListener(this);
    }

    /**
     * 初始化分钟Popwindow
     * 
     */

    private void initMinutePopWindow() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.min_popup_layout, null);

        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.kline_peroid_popup_layout);
        TextView min1Tv = (TextView) view.findViewById(R.id.min1);
        TextView min5Tv = (TextView) view.findViewById(R.id.min5);
        TextView min15Tv = (TextView) view.findViewById(R.id.min15);
        TextView min30Tv = (TextView) view.findViewById(R.id.min30);
        TextView min60Tv = (TextView) view.findViewById(R.id.min60);

        View divider0 = view.findViewById(R.id.kline_peroid_pup_diliver0);
        View divider1 = view.findViewById(R.id.kline_peroid_pup_diliver1);
        View divider2 = view.findViewById(R.id.kline_peroid_pup_diliver2);
        View divider3 = view.findViewById(R.id.kline_peroid_pup_diliver3);

        min1Tv.setTextColor(mSpdbColorSchemer.kperoid_popup_tv_color);
        min5Tv.setTextColor(mSpdbColorSchemer.kperoid_popup_tv_color);
        min15Tv.setTextColor(mSpdbColorSchemer.kperoid_popup_tv_color);
        min30Tv.setTextColor(mSpdbColorSchemer.kperoid_popup_tv_color);
        min60Tv.setTextColor(mSpdbColorSchemer.kperoid_popup_tv_color);
        int iColorSchemer = mSpdbColorSchemer.iColorSchemer;

        divider0.setBackgroundColor(mSpdbColorSchemer.kperoid_popup_diliver_color);
        divider1.setBackgroundColor(mSpdbColorSchemer.kperoid_popup_diliver_color);
        divider2.setBackgroundColor(mSpdbColorSchemer.kperoid_popup_diliver_color);
        divider3.setBackgroundColor(mSpdbColorSchemer.kperoid_popup_diliver_color);

        // The period items also report to onClick, which maps min1 to min60 onto setKlineTimer
        // positions 0 to 4.
        min1Tv.setOnClickListener(this);
        min5Tv.setOnClickListener(this);
        min15Tv.setOnClickListener(this);
        min30Tv.setOnClickListener(this);
        min60Tv.setOnClickListener(this);

        // Width is the dip65 dimension and height wraps the content. The empty BitmapDrawable
        // background together with setOutsideTouchable lets a tap outside the popup dismiss it.
        minPopupWindow = new PopupWindow(view,
                getResources().getDimensionPixelSize(R.dimen.dip65),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        minPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        minPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示指标
     */
    public void openVOLIndexPop(float curMinWidth, float curMinHeight) {
        // The list is rebuilt first, so the height below counts the current filtered indicators.
        // The popup sits above the divider: y is the divider's screen y minus the popup height,
        // five sixths of curMinHeight and 10 px; x is curMinWidth. Example: divider at y 800,
        // popup height 180, curMinHeight 60 gives 800 - (180 + 50) - 10 = 560.
        initIndexLayout();
        View view = rootView.findViewById(R.id.minute_kline_diliver2);
        view.measure(0, 0);
        int visiblePos[] = new int[2];
        view.getLocationOnScreen(visiblePos);
        int heightoffset = (int) (getPopIndexHeight(currentIndexArray.length) + 5 * curMinHeight / 6);
        Logger.log(TAG,"heightoffset="+heightoffset+"--indexNameX==="+curMinWidth+"--indexAndTimeHigh="+curMinHeight);
        Logger.log(TAG,"location[0]==="+visiblePos[0]+"--location[1]=="+visiblePos[1]+"--mDisplayMetrics"+mDisplayMetrics.heightPixels);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) curMinWidth,
                visiblePos[1] - heightoffset - 10);
        mPopupWindow.update();
        
    }

    /**
     * 获取Index的高度
     * 
     * @param arrayLength
     * @return
     */
    private int getPopIndexHeight(int arrayLength) {
        // Rows are the item count divided by five, rounded up; each row adds 25 dp to a 40 dp
        // base, then dip2px converts the result. Example: 7 items give 7/5 = 1 plus 1 for the
        // remainder, so 2 rows and 40 + 50 = 90 dp; 10 items also give 2 rows; 0 items give 40 dp.
        return Functions.dip2px(getContext(), 40 + 25
                * (arrayLength / 5 + (arrayLength % 5 == 0 ? 0 : 1)));
    }

    /**
     * 横屏弹出框
     * 
     */
    private void openPeriodKindPopLand(View view) {
        // Opens the period list just below the anchor: x is the anchor's screen x, and y is its
        // screen y plus six sevenths of its height. Example: an anchor at y 300 with height 70
        // gives 300 + 60 = 360, so the popup covers the anchor's bottom seventh. Focus is set so
        // the popup takes input while shown.
        minPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        minPopupWindow.setFocusable(true);
        view.measure(0, 0);
        int visiblePos[] = new int[2];
        view.getLocationOnScreen(visiblePos);
        minPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, visiblePos[0],
                visiblePos[1] + 6 * view.getHeight() / 7);
        minPopupWindow.update();
    }

    /**
     * 初始化指标Popwindow
     * 
     */
    private void initIndexPopWindow() {
        // Width is dip250. The popup is focusable, and its empty background lets outside taps
        // dismiss it. The grid's item listener and adapter are set later by initIndexLayout, not
        // here.
        volPopView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.ui_popup_kline, null);
        mPopupWindow = new PopupWindow(volPopView, getResources()
                .getDimensionPixelSize(R.dimen.dip250),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        indexPopGrid = (GridView) volPopView.findViewById(R.id.kline_popup);
        indexPopGrid.setSelector(mSpdbkLineSchemer.kindPupGridSelectorColor);
        setIndexBt = (TextView) volPopView.findViewById(R.id.set_index);
        // The settings button starts SettingKlineIndicator as a new activity and closes the popup;
        // the next openVOLIndexPop reads the stored list again.
        setIndexBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrawMinuteAndKlineCtrl.this.getContext(),
                        SettingKlineIndicator.class);
                getContext().startActivity(intent);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Rebuilds the indicator list on every call. For MARKETSG the stored list is kept and VOL
     * is put first if it is absent. For other markets VOL, OBV, ZLJC and VR are dropped. MA, BOLL
     * and EMA are then dropped for both. Example: stored [MA, VOL, MACD, KDJ] gives [MACD, KDJ],
     * or [VOL, MACD, KDJ] for MARKETSG. With nothing stored, the default array goes through the
     * same last filter.
     */
    private void initIndexLayout() {
        // The MARKETSG test also sets isProxyGoldExchange, which chooses both the default array
        // resource and the storage key used here and in setCurrentIndicator.
        hasNightMarket = false;
        if (Globe.MARKETSG == mMarketSign) {
            isProxyGoldExchange = true;
            defaultIndexArray = getResources().getStringArray(R.array.kline_index_vol_array);
        } else {
            isProxyGoldExchange = false;
            defaultIndexArray = getResources().getStringArray(R.array.kline_index_array);
        }

        // Stored values are read before close(). Defaults are 18 (VOL in the item listener) for
        // MARKETSG and 5 (KDJ) elsewhere.
        currentIndexArray = mRmsAdapter.getStringArray("indicatorArray");
        if (isProxyGoldExchange) {
            currentIndex = mRmsAdapter.getInt("currentGoldIndicator", 18);
        } else {
            currentIndex = mRmsAdapter.getInt("currentIndicator", 5);
        }
        klineMode = mRmsAdapter.getInt("currentKlineIndicator", 100);
        
        mRmsAdapter.close();
        // klineMode is pushed to the chart on every call, so a stored change takes effect the next
        // time the popup opens or a product is set.
        mKlineCtrl.setKlineMode(klineMode);
        if (currentIndexArray != null) {
            if (!isProxyGoldExchange) {
                List<String> tempList = new ArrayList<String>();
                for (int i = 0; i < currentIndexArray.length; i++) {
                    if (currentIndexArray[i].equals("VOL")
                            || currentIndexArray[i].equals("OBV")
                            || currentIndexArray[i].equals("ZLJC") 
                            || currentIndexArray[i].equals("VR")) {
                        continue;
                    }
                    tempList.add(currentIndexArray[i]);
                }
                currentIndexArray = new String[tempList.size()];
                for (int i = 0; i < tempList.size(); i++) {
                    currentIndexArray[i] = tempList.get(i);
                }
            } else {
                List<String> tempList = new ArrayList<String>();
                for (int i = 0; i < currentIndexArray.length; i++) {
                    tempList.add(currentIndexArray[i]);
                }
                if (!tempList.contains("VOL")) {
                    tempList.add(0, "VOL");
                }
                currentIndexArray = new String[tempList.size()];
                for (int i = 0; i < tempList.size(); i++) {
                    currentIndexArray[i] = tempList.get(i);
                }
            }
        } else {
            currentIndexArray = defaultIndexArray;
        }

        List<String> tempList = new ArrayList<String>();
        for (int i = 0; i < currentIndexArray.length; i++) {
            if (currentIndexArray[i].equals("MA")
                    || currentIndexArray[i].equals("BOLL")
                    || currentIndexArray[i].equals("EMA")) {
                continue;
            }
            tempList.add(currentIndexArray[i]);
        }
        currentIndexArray = new String[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            currentIndexArray[i] = tempList.get(i);
        }

        // A new listener and a new adapter over the array built above are set on each call, so the
        // grid shows currentIndexArray as it is now.
        indexPopGrid.setOnItemClickListener(new IndexPopOnItemClickListener());
        if (indexPopGrid != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getContext(), R.layout.pup_item_ui, R.id.pupLsttv,
                    currentIndexArray);
            indexPopGrid.setAdapter(adapter);
        }
    }

    /**
     * The key depends on isProxyGoldExchange from the last initIndexLayout, so MARKETSG
     * products keep a separate choice.
     */
    public void setCurrentIndicator(int currentIndex) {
        // Called for each grid tap that matches a name; the stored value is the same mode code the
        // listener passes to the chart's setMode.
        this.currentIndex = currentIndex;
        if (isProxyGoldExchange) {
            mRmsAdapter.put("currentGoldIndicator", this.currentIndex);
        } else {
            mRmsAdapter.put("currentIndicator", this.currentIndex);
        }
        mRmsAdapter.close();
    }

    /**
     * 根据点击的插件更新插件TAB的按钮的状态，以及发起画面的切换
     * 
     */
    private void updateTabStatusAndRequest(int id) {
        // Each tab branch resets the minute label, shows one underline and gives one tab the
        // selected colour; the period items use updateMinBtnStatus instead. Minute shows the
        // minute view and sends requests. Day, week and month call setKlineTimer with 5, 6 and 7,
        // which become kind 7, 8 and 9. Example: week_btn goes to position 6, then kind 8, then
        // the weekly conversion in updateParamByKind.
        if (id == R.id.minute_btn) {
            min_btn.setText("分钟");
            minute_btn_underline.setVisibility(View.VISIBLE);
            day_btn_underline.setVisibility(View.GONE);
            week_btn_underline.setVisibility(View.GONE);
            month_btn_underline.setVisibility(View.GONE);
            fzlist_btn_underline.setVisibility(View.GONE);
            minute_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_selected));
            day_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            week_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            month_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            min_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            mMinuteContrl.setVisibility(VISIBLE);
            mKlineCtrl.setVisibility(View.GONE);
            // minWCtrl receives the current product's static data before sendMinuteRequest sends
            // anything.
            mMinuteContrl.minWCtrl.setStaticData(mProductStaticData);
            sendMinuteRequest();
        } else if (id == R.id.day_btn) {
            min_btn.setText("分钟");
            day_btn_underline.setVisibility(View.VISIBLE);
            week_btn_underline.setVisibility(View.GONE);
            month_btn_underline.setVisibility(View.GONE);
            minute_btn_underline.setVisibility(View.GONE);
            fzlist_btn_underline.setVisibility(View.GONE);
            minute_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            day_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_selected));
            week_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            month_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            min_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            // Static data must reach the chart before setKlineTimer, because setKlineTimer may
            // send a request at once.
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            // 日K
            setKlineTimer(5);
        } else if (id == R.id.week_btn) {
            min_btn.setText("分钟");
            week_btn_underline.setVisibility(View.VISIBLE);
            day_btn_underline.setVisibility(View.GONE);
            month_btn_underline.setVisibility(View.GONE);
            minute_btn_underline.setVisibility(View.GONE);
            fzlist_btn_underline.setVisibility(View.GONE);
            minute_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            day_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            week_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_selected));
            month_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            min_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(6);
        } else if (id == R.id.month_btn) {
            min_btn.setText("分钟");
            minute_btn_underline.setVisibility(View.GONE);
            day_btn_underline.setVisibility(View.GONE);
            week_btn_underline.setVisibility(View.GONE);
            month_btn_underline.setVisibility(View.VISIBLE);
            fzlist_btn_underline.setVisibility(View.GONE);
            minute_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            day_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            week_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            month_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_selected));
            min_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(7);

        } else if (id == R.id.min_btn_linearLayout) {
            // Opening the popup leaves the tab state unchanged, and onClick does not store this
            // id; only picking a period changes the state.
            openPeriodKindPopLand(rootView.findViewById(R.id.min_left_diliver));
        } else if (id == R.id.min1) {
            // min1 to min60 map to setKlineTimer positions 0 to 4, which become kind 1 to 5; each
            // branch closes the popup if it is still showing.
            min_btn.setText("1分钟");
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(0);
            updateMinBtnStatus();
            if (minPopupWindow.isShowing()) {
                minPopupWindow.dismiss();
            }
        } else if (id == R.id.min5) {
            min_btn.setText("5分钟");
            updateMinBtnStatus();
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(1);
            if (minPopupWindow.isShowing()) {
                minPopupWindow.dismiss();
            }
        } else if (id == R.id.min15) {
            min_btn.setText("15分钟");
            updateMinBtnStatus();
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(2);
            if (minPopupWindow.isShowing()) {
                minPopupWindow.dismiss();
            }
        } else if (id == R.id.min30) {
            min_btn.setText("30分钟");
            updateMinBtnStatus();
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(3);
            if (minPopupWindow.isShowing()) {
                minPopupWindow.dismiss();
            }
        } else if (id == R.id.min60) {
            min_btn.setText("60分钟");
            mKlineCtrl.setStaticData(mProductStaticData, mMarketSign);
            setKlineTimer(4);
            updateMinBtnStatus();
            if (minPopupWindow.isShowing()) {
                minPopupWindow.dismiss();
            }
        }
    }

    /**
     * Marks the minute-period tab as active: only fzlist_btn_underline is shown and min_btn gets
     * the selected colour. The caller sets the label text.
     */
    private void updateMinBtnStatus() {
        week_btn_underline.setVisibility(View.GONE);
        day_btn_underline.setVisibility(View.GONE);
        month_btn_underline.setVisibility(View.GONE);
        minute_btn_underline.setVisibility(View.GONE);
        fzlist_btn_underline.setVisibility(View.VISIBLE);

        minute_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
        day_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
        week_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
        month_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_noselected));
        min_btn.setTextColor(getResources().getColor(mSpdbColorSchemer.kperoid_tab_tv_selected));
    }

    private void sendMinuteRequest() {
        // Clears the candlestick side first so its auto-refresh stops, then requests the quote
        // under TAG and calls the minute manager's two request methods; update passes the quote
        // reply on to setdynamicData.
        Logger.log(TAG,"sendMinuteRequest");
        clearKlineData(); // 清除K线数据
        sendRealTimeQuoteRequest(String.valueOf(mMarketSign), mProductCode);
        mMinCtrlManager.get8080Data();
        mMinCtrlManager.send8083Packetnew();
    }

    /**
     * 初始化控件数据
     * 
     * stockName
     * 
     * stockCode
     * 
     * marketSign
     * 
     * productType
     */
    public void setProductForCtrlView(String stockName, String stockCode,
            int marketSign, int productType) {
        // Code and market must be set first, because the quote reset, the clears and computeZJS
        // all read them. Zeros with 2 digits blank the quote row. For MARKETPF
        // updateMarketData looks up this product's static data.
        mProductCode = stockCode;
        mMarketSign = marketSign;
        updateMarketData(0, 0, 0, 0, 0, 0, 0, 2);
        clearMinuteData();
        clearKlineData();

        // computeZJS must run before the managers are configured, because mProductStaticData is
        // handed to the K-line manager right after it.
        computeZJS();
        mMinCtrlManager.setCode(mProductCode, stockName,
                String.valueOf(mMarketSign), String.valueOf(productType));
        mKlineCtrlManager.setMarketSign(String.valueOf(marketSign),
                mProductStaticData, stockCode, stockName);
        // 给每个服务设置静态数据配置
        mKlineCtrlManager.setConfigData();
        // Reloads the indicator list and chart mode for the new market, since the storage key
        // depends on MARKETSG.
        initIndexLayout();
        if (mDrawHandler != null) {
            // Removes any five-level refresh still pending for the previous product before the
            // first request for the new one is sent.
            mDrawHandler.removeCallbacks(freshSaleRunnable);
        }
        sendSaleFiveRequest(String.valueOf(mMarketSign), mProductCode);
        // mTabViewId survives product changes, so the last chosen period is reopened; 0 means no
        // tab has been chosen yet and opens the minute view.
        if (mTabViewId == 0) {
            updateTabStatusAndRequest(R.id.minute_btn);
        } else {
            updateTabStatusAndRequest(mTabViewId);
        }
    }

    /**
     * 周期tab及分钟周期的点击
     * 
     */
    @Override
    public void onClick(View view) {
        // The id of the period-popup opener is not stored, so mTabViewId keeps the last real
        // choice while the popup is open; every other id, including min1 to min60, is stored
        // before it is handled.
        if (view.getId() != R.id.min_btn_linearLayout) {
            mTabViewId = view.getId();
        }
        updateTabStatusAndRequest(view.getId());
    }

    /**
     * 实时通道回来的数据
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only Data808A objects are handled; anything else is ignored. The class name is compared
        // with the tag passed to sendRequest, so the quote path and the five-level path stay apart
        // even though both send the same request body.
        if (data instanceof Data808A) {
            Data808A d8 = (Data808A) data;
            if(d8.getClassName().equals(TAG)) {
                // 成交额
                int cje = d8.getCje();
                // 成交量
                int cjl = d8.getCjl();
                // 现价
                int zx = d8.getZx();
                // 昨收
                int cp = d8.getCp();
                // 最高价
                int zg = d8.getZg();
                // 最低价
                int zd = d8.getZd();
                // 开盘价
                int kpj = d8.getKpj();
                int decLen = d8.getDecLen();
                
                // The quote row gets the raw decLen, and priceDigits applies the MARKETPF override
                // itself. The minute control gets the digit count from priceDigits directly,
                // together with mZjsuan.
                updateMarketData(cje, cjl, zx, cp, zg, zd, kpj , decLen);

                
                int model = priceDigits(decLen);
                mMinuteContrl.setdynamicData(cje, cjl, zx, cp, zg, zd, kpj, mZjsuan, d8.getCjlArray(), 
                        d8.getPriceArray(), model);
                
            }else if(d8.getClassName().equals(TAGSALE)){
                if(OnDataChangeListener != null){
                    OnDataChangeListener.notifyDataChange(d8.getZx(), d8.getCp(), d8.getZg(), d8.getZd(), 
                            d8.getPriceArray(), d8.getCjlArray(), d8.getDecLen());
                    // Each reply schedules the next request after Globe.TIME_SALE seconds; for
                    // example a value of 3 gives 3000 ms. Pending runs are removed in
                    // setProductForCtrlView and onDestoryDrawMKData.
                    mDrawHandler.postDelayed(freshSaleRunnable, Globe.TIME_SALE * 1000);
                } 
            }
        } 
    }
    
    /**
     * For MARKETPF the digits come from the product's static server digits rather than the
     * reply's decLen, which is kept while that product's static data is missing.
     */
    private int priceDigits(int decLen) {
        if (mMarketSign == Globe.MARKETPF) {
            Struct808B struct808b = MarketStaticDataModel.getInstance()
                            .getMarketDataByMarketSign(mMarketSign);
            StaticData808B staticData808b = struct808b == null ? null : struct808b
                    .getStaticDatas().get(mProductCode);
            
            if (staticData808b != null) {
                return staticData808b.getServerDigit();
            }
        }
        return decLen;
    }

    private void updateMarketData(int cje, int cjl, int zx, int cp, int zg, int zd, int kpj, int decLen){
        // The change text and the settlement text below still use decLen, while the prices use
        // model.
        int model = priceDigits(decLen);
        // One colour, from zx against the base, is used for the price, the change and the
        // percentage. Example outside MARKETSG: cp 1000 and zx 1020 give the up colour. The
        // all-zero call from setProductForCtrlView has zx 0, so it gets the neutral colour.
        int color = getTextColor(zx, cp, kpj);
        
        mNewPriceTv.setText(Drawer.format(zx, model));
        mNewPriceTv.setTextColor(color);

        mZhangDieTv.setText(Drawer.format(zx, computeWithCPorZJS(mZjsuan, cp, kpj), decLen));
        mZhangDieTv.setTextColor(color);

        mZhangFuTv.setText(Functions.formatIncrease(zx, computeWithCPorZJS(mZjsuan, cp, kpj)));
        mZhangFuTv.setTextColor(color);

        mOpenPriceTv.setText(Drawer.format(kpj, model));
        mOpenPriceTv.setTextColor(getTextColor(kpj, cp, kpj));
        // The close slot shows the settlement price whenever mZjsuan is nonzero, in any market,
        // though only MARKETSG uses it as the base price.
        if (mZjsuan != 0) {
            mClosePriceNameTv.setText("昨结:");
            mClosePriceTv.setText(Drawer.formatStr(mZjsuan, decLen));
            mClosePriceTv.setTextColor(getTextColor(mZjsuan, cp, kpj));
        } else {
            mClosePriceNameTv.setText("昨收:");
            mClosePriceTv.setText(Drawer.format(cp, model));
            mClosePriceTv.setTextColor(getTextColor(cp, cp, kpj));
        }

        mHighPriceTv.setText(Drawer.format(zg, model));
        mHighPriceTv.setTextColor(getTextColor(zg, cp, kpj));

        mLowPriceTv.setText(Drawer.format(zd, model));
        mLowPriceTv.setTextColor(getTextColor(zd, cp, kpj));

        // Volume and turnover are formatted without price digits and keep the layout's text
        // colour.
        mTradeVolTv.setText(Functions.formatNumString(cjl));
        mTradeMoneyTv.setText(Functions.formatNumString(cje));
    }

    /**
     * A zero value keeps the neutral colour, so blank fields after a reset are not coloured.
     * Otherwise the sign of val minus the base from computeWithCPorZJS decides. Example outside
     * MARKETSG with cp 1000: 1010 is up, 990 is down, 1000 is neutral.
     */
    private int getTextColor(int val, int prevClose, int open) {
        int color = getResources().getColor(R.color.icbcK_klineTextColor2);
        if (val != 0) {
            int dif = val - computeWithCPorZJS(mZjsuan, prevClose, open);
            if (dif > 0) {
                color = getResources().getColor(R.color.icbcK_priceUpColor1);
            } else if (dif < 0) {
                color = getResources().getColor(R.color.icbcK_priceDownColor1);
            } else {
                color = getResources().getColor(R.color.icbcK_klineTextColor2);
            }
        }
        
        return color;
    }

    /**
     * Picks the base price for change, percentage and colour. For MARKETSG the settlement
     * price wins, then the previous close, then the open. For other markets zjsuan is ignored:
     * previous close, else open. Example: MARKETSG, zjsuan 0, cp 980, open 1000 gives 980.
     */
    private int computeWithCPorZJS(int zjsuan, int cp,int open) {
        if (mMarketSign == Globe.MARKETSG) {
            if (zjsuan != 0) {
                open = zjsuan;
            } else if (cp != 0) {
                open = cp;
            }
        } else {
            if (cp != 0) {
                open = cp;
            } 
        }
        return open;
    }

    public SPDBColorSchemer getSpdbColorSchemer() {
        return mSpdbColorSchemer;
    }

    /**
     * 设置样式
     * 
     */
    public void resetKlineCtrl() {

        // All colours come from the K-line schemer. This must run after initCtrlView, since it
        // uses both mKlineCtrl and mKlineCtrlManager. With kind at its default 7, the chart starts
        // in non-minute mode, and the final call hands the styled chart to the data manager.
        mKlineCtrl.setFrameLineColor(mSpdbkLineSchemer.priceLineColor);
        mKlineCtrl.setBackgroundColor(mSpdbkLineSchemer.backColor);
        mKlineCtrl.setMoveLineColor(mSpdbkLineSchemer.moveLineColor);
        mKlineCtrl.setDetailMessBackGroundColor(mSpdbkLineSchemer.detailMessBackGroundColor);
        mKlineCtrl.setDetailMessEdgeColorColor(mSpdbkLineSchemer.detailMessEdgeColor);
        mKlineCtrl.setLinesColor(mSpdbkLineSchemer.klineColors0,
                mSpdbkLineSchemer.klineColors1, mSpdbkLineSchemer.klineColors2,
                mSpdbkLineSchemer.klineColors3);
        mKlineCtrl.setUpDownColor(mSpdbkLineSchemer.klinePriceUpColor,
                mSpdbkLineSchemer.klinePriceDownColor);
        mKlineCtrl.setPriceTextColor(mSpdbkLineSchemer.priceUpColor,
                mSpdbkLineSchemer.priceDownColor,
                mSpdbkLineSchemer.priceNormalColor);
        mKlineCtrl.setTextColor(mSpdbkLineSchemer.klineTextColor);

        mKlineCtrl.setOrientation(getResources().getConfiguration().orientation);
        mKlineCtrl.isFocus = true;
        if (kind < 7) {
            mKlineCtrl.setIsMin(true);
        } else {
            mKlineCtrl.setIsMin(false);
        }
        mKlineCtrlManager.setKlineCtrl(mKlineCtrl);
    }

    public void setKlineTimer(int position) {
        // Switching to a candlestick period hides the minute view, clears its data and stops the
        // K-line auto-refresh before the new period is set. Positions 0 to 7 clean and reset the
        // chart and set kind 1 to 5, 7, 8 or 9; any other position leaves the chart and kind as
        // they were.
        mMinuteContrl.setVisibility(View.GONE);
        mKlineCtrl.setVisibility(View.VISIBLE);
        clearMinuteData();
        mKlineCtrlManager.removeAutoRequest();
        switch (position) {
        case 0:// 1分钟
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(true);
            kind = 1;
            break;
        case 1:// 5分钟
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(true);
            kind = 2;
            break;
        case 2:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(true);
            kind = 3;
            break;
        case 3:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(true);
            kind = 4;
            break;
        case 4:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(true);
            kind = 5;
            break;
        case 5:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(false);
            kind = 7;
            break;
        case 6:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(false);
            kind = 8;
            break;
        case 7:
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
            mKlineCtrl.setIsMin(false);
            kind = 9;
            break;
        default:
            break;
        }
        // 设置画法
        if (kind < 7) {
            mKlineCtrl.setIsMin(true);
        } else {
            mKlineCtrl.setIsMin(false);
        }
        
        // Without network the chart stays cleared and no request is sent; choosing the tab again
        // once the network is back sends the request.
        if (Globe.sNetAvailable) {
            mKlineCtrl.invalidate();
            sendInitData(true);
        }
    }

    public boolean isProxyGoldExchange() {
        return isProxyGoldExchange;
    }

    public int getUiDigit() {
        return uiDigit;
    }

    public int getKind() {
        return kind;
    }

    /**
     * 首次数据请求
     * 
     * @param initHistoryData
     */
    public void sendInitData(boolean initHistoryData) {
        // Resets the paging and request fields to their defaults before updateParamByKind fills
        // them, because that method leaves needExchange and exchangeType alone for kinds 1, 2, 6
        // and 7. Example: kind 8 gives sendKind 5, needExchange true, exchangeType 3. A quote
        // request is sent as well, so the quote row refreshes together with the chart.
        if (kind < 7) {
            mKlineCtrl.setIsMin(true);
        } else {
            mKlineCtrl.setIsMin(false);
        }

        todayklinePosition = -1;
        hasHistoryData = true;
        mKlineCtrl.setKind(kind);
        // 每次请求K线数据之前清空阴影的索引
        mKlineCtrl.resetCurrentCacheIndex();
        needExchange = false;
        exchangeType = -1;
        sendKind = 5;

        // 请求数据也同步更新这个参数
        updateParamByKind();

        Logger.log(TAG,"mProductCode:" + mProductCode + "--needExchange:" + needExchange
                + "--sendKind:" + sendKind + "--exchangeType:" + exchangeType);
        // The manager gets the caller's flag; setKlineTimer always passes true.
        mKlineCtrlManager.setIsSendingHistoryRequest(initHistoryData);
        sendRealTimeQuoteRequest(String.valueOf(mMarketSign), mProductCode);
        // The initial request passes 3 and index 0 as its third and fourth arguments;
        // sendMoreKlineDataRequest passes 0 and a chart position there instead.
        mKlineCtrlManager.send808APacketRequest(1, 3, 3, 0, mProductCode,
                needExchange, sendKind, exchangeType);
    }

    /**
     * Turns kind into request fields. Kinds 1 and 2 send kinds 0 and 1 unconverted. Kinds 3, 4 and
     * 5 send 2, 3 and 4 with needExchange and exchangeType 0, 1 and 2. Kinds 6 and 7 send 5. Kinds
     * 8 and 9 send 5 with exchangeType 3 and 4. Fields are only set, never reset, and an unknown
     * kind changes nothing.
     */
    private void updateParamByKind() {
        switch (kind) {
        case 1:
            // 1分钟
            sendKind = 0;
            break;
        case 2:
            // 5分钟
            sendKind = 1;
            break;
        case 3:
            sendKind = 2;
            // 标示需要交换 15分钟
            needExchange = true;
            // 15分钟
            exchangeType = 0;
            break;
        case 4:
            // 30分钟:
            sendKind = 3;
            needExchange = true;
            // 标示需要交换 30分钟
            exchangeType = 1;
            break;
        case 5:
            // 60分钟:
            sendKind = 4;
            needExchange = true;
            // 标示需要交换 60分钟
            exchangeType = 2;
            break;
        case 6:
        case 7:
            // 日k
            sendKind = 5;
            break;
        case 8:
            // 周k
            sendKind = 5;
            // 标示需要交换 周k -> weekly
            needExchange = true;
            exchangeType = 3;
            break;
        case 9:
            // 月K
            sendKind = 5;
            needExchange = true;
            // 标示需要交换 月k -> monthly
            exchangeType = 4;
            break;
        }
    }

    public SpdbKlineDataManager getKlineCtrlManager() {
        return mKlineCtrlManager;
    }

    /**
     * 加载更早的K线数据，只处理lineType为5的情况
     */
    public void goToNextKline(int lineType) {
        // Only lineType 5 loads data; any other value, and an empty position vector, do nothing.
        // The first entry of getPosition is the position used for paging.
        if (mKlineCtrl != null) {
            Vector<Integer> index = mKlineCtrl.getPosition();
            int size = index.size();
            switch (lineType) {
            case 4:
                break;
            case 5:
                if (size > 0) {
                    int leftPosition = index.elementAt(0);
                    // For sendKind 5 (day, week and month) the cache is checked first: if the left
                    // position is on the same day as ss[0][0], more data is requested; otherwise
                    // the cached rows are redrawn with refreshData. Minute periods and a null
                    // cache always send a request.
                    if (sendKind == 5) {
                        int ss[][] = mKlineCtrl.getKlineData(mProductCode);
                        if (ss != null) {
                            boolean theSameDay = mKlineCtrl.isSameDay(leftPosition, ss[0][0]);
                            if (theSameDay) {
                                Logger.log("KlineError","goToNextKline--日周月请求--sendMoreKlineDataRequest---");
                                sendMoreKlineDataRequest(leftPosition);
                            } else {
                                Logger.log(TAG,"goToNextKline--日周月缓存--refreshData---");
                                mKlineCtrl.refreshData(ss);
                            }
                        } else {
                            sendMoreKlineDataRequest(leftPosition);
                        }
                    } else {
                        sendMoreKlineDataRequest(leftPosition);
                    }
                    // After paging, the stored indicator mode is applied again and isReset is
                    // cleared.
                    mKlineCtrl.setMode(currentIndex);
                    mKlineCtrl.isReset = false;
                }
                break;
            }
        }
    }

    /**
     * 发起下页请求的时候更新position的值
     * 
     * requestAction =1, requestType =3, requestInfoPackCounts =0
     * requestSubType = 0, index = , stockCode = , needExchange = , kindType = ,
     * exchangeType =
     */
    public void sendMoreKlineDataRequest(int position) {
        // Only sendKind is reset before updateParamByKind; needExchange and exchangeType keep
        // whatever the last request left in them.
        mKlineCtrl.setKind(kind);
        sendKind = 5;

        // 请求数据也同步更新这个参数
        updateParamByKind();

        mKlineCtrlManager.send808APacketRequest(1, 3, 0, position, mProductCode,
                needExchange, sendKind, exchangeType);
    }

    public void sendRealTimeQuoteRequest(String marketSign, String STOCKCODE) {
        Logger.log(TAG, "marketSign:" + marketSign + "--proCode:" + STOCKCODE);
        // Returns early on a null market; the code is not checked. The body holds four bytes and
        // an int, then the market as a word string joined with the code. Integer.parseInt throws
        // NumberFormatException on a non-numeric market; the callers here pass String.valueOf of
        // an int. The request is sent with this as receiver and TAG as its tag.
        if (marketSign == null) {
            return;
        }
        // 实时行情请求
        StructRequest rt[] = { new StructRequest(32906) };
        rt[0].writeByte(1);
        rt[0].writeByte(1);
        rt[0].writeByte(3);
        rt[0].writeByte(0);
        rt[0].writeInt(0);
        rt[0].writeByte32(Functions.wordToString(Integer
                .parseInt(marketSign)) + STOCKCODE);
        Request rt2 = new Request(rt, 100);
        rt2.setStockCode(STOCKCODE);
        rt2.setMarketRequestId(Integer.parseInt(marketSign));
        BootstrapManager.getInstance().sendRequest(rt2, this, false, TAG, 0);
    }
    
    public void sendSaleFiveRequest(String marketSign, String STOCKCODE) {
        Logger.log(TAGSALE,"sendSaleFiveRequest--marketSign:" + marketSign + "--proCode:" + STOCKCODE);
        // Builds the same body and request as sendRealTimeQuoteRequest; only the TAGSALE tag
        // differs, and update uses it to send the reply to the listener instead of the quote row.
        // Returning on a null code means nothing is sent before setProductForCtrlView.
        if (marketSign == null || STOCKCODE == null) {
            return;
        }
        // 实时行情请求
        StructRequest rt[] = { new StructRequest(32906) };
        rt[0].writeByte(1);
        rt[0].writeByte(1);
        rt[0].writeByte(3);
        rt[0].writeByte(0);
        rt[0].writeInt(0);
        rt[0].writeByte32(Functions.wordToString(Integer
                .parseInt(marketSign)) + STOCKCODE);
        Request rt2 = new Request(rt, 100);
        rt2.setStockCode(STOCKCODE);
        rt2.setMarketRequestId(Integer.parseInt(marketSign));
        BootstrapManager.getInstance().sendRequest(rt2, this, false, TAGSALE,
                0);
    }
    
    private Runnable freshSaleRunnable = new Runnable() {
        
        @Override
        public void run() {
            // Reads mMarketSign and mProductCode when it runs, not when it was posted, so it
            // always requests the current product.
            sendSaleFiveRequest(String.valueOf(mMarketSign), mProductCode);
        }
    };

    @Override
    public void levelChanged(int row) {
    }

    @Override
    public void sizeChanged(boolean isLandScape) {
        // Landscape gives the minute chart the full screen width read in initCtrlView; portrait
        // lets it wrap its content. The height fills the parent in both cases.
        if (isLandScape) {
            mMinuteCtrl
                    .setLayoutParams(new RelativeLayout.LayoutParams(
                            mDisplayMetrics.widthPixels, LayoutParams.MATCH_PARENT));
        } else {
            mMinuteCtrl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void indexChanged(ArrayList<String> language, ArrayList<Integer> color) {
        // A non-null list shows the detail strip with those texts and colours and redraws it; null
        // hides the strip.
        if (language != null) {
            mMinuteDetailCtrl.setText(language, color);
            mMinuteDetailCtrl.setVisibility(View.VISIBLE);
            mMinuteDetailCtrl.postInvalidate();
        } else {
            mMinuteDetailCtrl.setVisibility(View.GONE);
        }
    }

    /**
     * 清除分时信息
     * 
     */
    private void clearMinuteData() {
        // Returns early before initCtrlView has created the controls. Globe.point is a shared
        // static field reset here. The minute control is bound again to the current code and
        // market, and the chart, its popup arrays, its scroll position and minWCtrl are reset and
        // redrawn.
        if (mMinuteContrl == null || mMinCtrlManager == null) {
            return;
        }
        Globe.point = 0;

        mMinCtrlManager.get8080Data(); // 清除分时数据缓存数据
        mMinCtrlManager.removeAutoRequest();
        mMinuteContrl.setCode(mProductCode, mMarketSign);

        mMinuteCtrl.initData(); // 把存储弹出框的数组清除
        mMinuteCtrl.setMarket(mMarketSign);// 分时图
        mMinuteCtrl.positionInit(); // 上下移动值重置
        mMinuteContrl.minWCtrl.initData(); // 初始化摆盘的数据
        mMinuteContrl.minWCtrl.setMarket(mMarketSign);
        mMinuteContrl.minWCtrl.postInvalidate();// 摆盘刷新
        mMinuteCtrl.cleaeBg();

    }

    /**
     * 清除K线数据
     * 
     */
    private void clearKlineData() {
        // The null checks let this run before the controls exist. It stops the K-line manager's
        // auto-refresh and empties and resets the chart; the minute side is left as it is.
        if (mKlineCtrlManager != null) {
            // 清除请求，目前只有k线
            mKlineCtrlManager.removeAutoRequest();
        
        }

        if (mKlineCtrl != null) {
            mKlineCtrl.cleanData();
            mKlineCtrl.reset();
        }

    }

    public static boolean isHasNightMarket() {
        return hasNightMarket;
    }

    /**
     * The only code here that can set the flag true; initIndexLayout sets it back to false.
     */
    public static void setHasNightMarket(boolean hasNightMarket) {
        DrawMinuteAndKlineCtrl.hasNightMarket = hasNightMarket;
    }

    /**
     * mZjsuan is the first entry of the product's static prices. It is 0 when the market or the
     * product has no static data, or when the array is empty. When the market has none,
     * mProductStaticData is cleared. A nonzero result switches the close label to
     * settlement.
     */
    public void computeZJS() {
        mZjsuan = 0;
        Struct808B struct808b = MarketStaticDataModel.getInstance()
                .getMarketDataByMarketSign(mMarketSign);
        if (struct808b == null) {
            mZjsuan = 0;
            mProductStaticData = null;
        } else {
            // 产品静态数据
            mProductStaticData = struct808b
                    .getStaticDatas().get(mProductCode);
            if (mProductStaticData == null) {
                mZjsuan = 0;
            } else {
                int[] temp = mProductStaticData.getPrices();
                // Example: prices {1250, 1300} give 1250; an empty array leaves the 0 set at the
                // start.
                if (temp.length > 0) {
                    mZjsuan = temp[0];
                }
            }
        }
    }

    public void sendUpdate(boolean noKlineData) {
        // Sends only when the chart's cache index is at most 0 or the chart is not in minute mode;
        // otherwise nothing happens. needExchange and sendKind are reset first. Here 15, 30 and 60
        // minutes all send kind 1 with exchange types 0, 1 and 2, while day, week and month send 5
        // with types 3 and 4 for week and month. noKlineData is passed to the manager unchanged.
        if ((mKlineCtrl.getCurrentCacheIndex()) <= 0 || !mKlineCtrl.getIsMin()) {
            mKlineCtrl.setKind(kind);
            needExchange = false;
            sendKind = 5;

            // 发送数据
            switch (kind) {
            case 1:
                // 1分钟
                sendKind = 0;
                break;
            case 2:
                // 5分钟
                sendKind = 1;
                break;
            case 3:// 15分钟
                sendKind = 1;
                // 标示需要交换 15-min
                needExchange = true;
                // 15分钟
                exchangeType = 0;

                break;
            case 4:
                sendKind = 1;
                needExchange = true;

                // 标示需要交换 30-min
                exchangeType = 1;
                break;
            case 5:
                sendKind = 1;
                exchangeType = 2;
                // 标示需要交换 60-min
                needExchange = true;
                break;
            case 6:
            case 7:
                // 日k
                sendKind = 5;
                break;
            case 8:
                sendKind = 5;
                exchangeType = 3;
                // 标示需要交换 周k -》 weekly
                needExchange = true;
                break;
            case 9:
                sendKind = 5;
                // 标示需要交换 月k -》 monthly
                exchangeType = 4;
                needExchange = true;
                break;
            }
            mKlineCtrlManager.sendKlineRequest(mProductCode, needExchange,
                    sendKind, exchangeType, noKlineData);
        }
    }

    public String[] getDefaultIndexArray() {
        return defaultIndexArray;
    }

    public String[] getCurrentIndexArray() {
        return currentIndexArray;
    }

    /**
     * Maps the tapped item's text to a mode code, applies it to the chart and stores it through
     * setCurrentIndicator. Example: MACD gives 6, VOL gives 18. Text with no match only closes the
     * popup.
     */
    class IndexPopOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView textView = (TextView) view;
            String currentIndex = textView.getText().toString();

            if (currentIndex.equals("ARBR")) {
                mKlineCtrl.setMode(14);
                setCurrentIndicator(14);
            } else if (currentIndex.equals("BIAS")) {
                mKlineCtrl.setMode(1);
                setCurrentIndicator(1);
            } else if (currentIndex.equals("BOLL")) {
                mKlineCtrl.setMode(2);
                setCurrentIndicator(2);
            } else if (currentIndex.equals("CCI")) {
                mKlineCtrl.setMode(3);
                setCurrentIndicator(3);
            } else if (currentIndex.equals("CR")) {
                mKlineCtrl.setMode(15);
                setCurrentIndicator(15);
            } else if (currentIndex.equals("DMA")) {
                mKlineCtrl.setMode(4);
                setCurrentIndicator(4);
            } else if (currentIndex.equals("DMI")) {
                mKlineCtrl.setMode(16);
                setCurrentIndicator(16);
            } else if (currentIndex.equals("KDJ")) {
                mKlineCtrl.setMode(5);
                setCurrentIndicator(5);
            } else if (currentIndex.equals("MACD")) {
                mKlineCtrl.setMode(6);
                setCurrentIndicator(6);
            } else if (currentIndex.equals("PSY")) {
                mKlineCtrl.setMode(17);
                setCurrentIndicator(17);
            } else if (currentIndex.equals("RSI")) {
                mKlineCtrl.setMode(7);
                setCurrentIndicator(7);
            } else if (currentIndex.equals("W&R")) {
                mKlineCtrl.setMode(8);
                setCurrentIndicator(8);
            } else if (currentIndex.equals("OBV")) {
                mKlineCtrl.setMode(19);
                setCurrentIndicator(19);
            } else if (currentIndex.equals("ZLJC")) {
                mKlineCtrl.setMode(20);
                setCurrentIndicator(20);
            } else if (currentIndex.equals("VOL")) {
                mKlineCtrl.setMode(18);
                setCurrentIndicator(18);
            } else if (currentIndex.equals("EMA")) {
                mKlineCtrl.setMode(21);
                setCurrentIndicator(21);
            } else if (currentIndex.equals("ASI")) {
                mKlineCtrl.setMode(22);
                setCurrentIndicator(22);
            } else if (currentIndex.equals("DPO")) {
                mKlineCtrl.setMode(23);
                setCurrentIndicator(23);
            }else if (currentIndex.equals("VR")) {
                mKlineCtrl.setMode(24);
                setCurrentIndicator(24);
            }
            mPopupWindow.dismiss();

        }
    }

    /**
     * 每次退出的时候释放K线的数据
     */
    public void onDestoryDrawMKData() {
        // Stops the minute and K-line auto-refresh, clears both charts and removes any pending
        // five-level refresh.
        clearMinuteData();
        clearKlineData();
        if (mDrawHandler != null)
            mDrawHandler.removeCallbacks(freshSaleRunnable);
    };

    public void changeViewMinuteOrKline(int position) {
        // Position 1 picks the candlestick side: the last chosen period, or day when none was
        // chosen or the last tab was minute. Any other position shows the minute view. mTabViewId
        // is not changed here.
        if (position == 1) {
            if (mTabViewId == R.id.minute_btn || mTabViewId == 0) {
                updateTabStatusAndRequest(R.id.day_btn);
            } else {
                updateTabStatusAndRequest(mTabViewId);
            }
        } else {
            updateTabStatusAndRequest(R.id.minute_btn);
        }
    }

    public void setRTQuotationIsVisible(boolean isGone) {
        if (mQuotationLayout != null) {
            // true shows the quote row and false hides it; nothing happens before the layout
            // exists.
            if (!isGone) {
                mQuotationLayout.setVisibility(View.GONE);
            } else {
                mQuotationLayout.setVisibility(View.VISIBLE);
            }
        }
        
    }

    public void setQuotationSmallView(boolean isSmall) {
        // Small mode hides the quote row. The minute side is touched only when mMinuteCtrl exists,
        // and the chart side is checked on its own.
        if (mMinuteCtrl != null) {
            mMinuteCtrl.setMinuteCtrlSmallView(isSmall);
            mMinuteContrl.minWCtrl.setMinuteWordsCtrlSmallView(isSmall);
            setRTQuotationIsVisible(!isSmall);
        }
        if (mKlineCtrl != null) {
            mKlineCtrl.setKlineCtrlSmallView(isSmall);
        }
    }

    public void setBuyAndSell5IsVisible(boolean isVisible) {
        mMinuteContrl.minWCtrl.setBuyAndSell5IsShow(isVisible);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both popups are dismissed because their screen positions were worked out for the old
        // layout. The layout changes below need all four controls to exist.
        if (minPopupWindow != null && minPopupWindow.isShowing()) {
            minPopupWindow.dismiss();
        }

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();

        }

        if (mMinuteCtrl != null && mMinuteContrl != null
                && mMinuteDetailCtrl != null && mKlineCtrl != null) {
            // Portrait shows the quote row, sets orientation 0 on both minute views and calls
            // setVisible(true) on the minute control. Landscape hides the row, uses 1 and
            // setVisible(false), and adds dip6 margins on the left, top and right of the minute
            // chart. The chart then gets the raw orientation constant, as in resetKlineCtrl.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRTQuotationIsVisible(true);
                mMinuteCtrl.setOrentation(0);
                mMinuteDetailCtrl.setOrentation(0);
                mMinuteContrl.setVisible(true);
                // 设置横竖屏切换布局参数
                mMinuteContrl.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mMinuteCtrl.setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            } else {
                setRTQuotationIsVisible(false);
                mMinuteCtrl.setOrentation(1);
                mMinuteDetailCtrl.setOrentation(1);
                mMinuteContrl.setVisible(false);
                // 设置横竖屏切换布局参数
                mMinuteContrl.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mMinuteCtrl.setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                int margin = getResources().getDimensionPixelOffset(
                        R.dimen.dip6);
                ((RelativeLayout.LayoutParams) mMinuteCtrl.getLayoutParams())
                        .setMargins(margin, margin, margin, 0);
            }
            mKlineCtrl.setOrientation(newConfig.orientation);
        }

    }

}
