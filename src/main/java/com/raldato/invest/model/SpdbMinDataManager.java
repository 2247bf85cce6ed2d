/*
 * Keeps the minute-chart data for one product and keeps the chart controls refreshed. setCtrl must
 * run first, because setCode, setTotalPoint and update use the controls without a null check.
 * get8080Data reads the stored trading time slices, and setTotalPointG3 turns them into a point
 * count for the chart. send8083Packetnew sends a 0x8083 request with this object as observer.
 * update then takes the matching Data8083 reply, redraws the controls and posts mRunnable after a
 * delay. mRunnable sends a quote request and another 0x8083 request, so polling repeats until
 * removeAutoRequest cancels it.
 */
package com.raldato.invest.model;

import android.os.Handler;
import android.os.Message;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Logger;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;
import com.raldato.invest.widget.MinuteControl;
import com.raldato.invest.widget.MinuteCtrl;
import com.raldato.invest.widget.MinuteWordsCtrl;

import java.util.Observable;
import java.util.Observer;

/**
 * Description: 分钟线数据的管理
 */
public class SpdbMinDataManager implements Observer{

    private final String TAG = "SpdbMinDataManager";
    String mStockCode = "";//商品代码
    private String mStockName;//商品名称
    String marketType;
    private String mProKind;
    private int decLen = 0;//小数位数
    /**
     * clear() puts a new zeroed array here instead of zeroing this one, so a caller still holding
     * the array from getStaticData keeps the old values.
     */
    private int futureStaticData[] = new int[8];
    private int[] mFundFlowData;//资金流向数据
    private int mRong ;//容纳点数
    private int time ;//当前时间 ,分钟
    private int mTotalAmount=0;//总成交额
    private int end_time;//交易市场关闭时间
    private int start_time;//交易市场打开时间
    private MinuteCtrl mMinuteCtrl;
    private MinuteControl mMinuteContrl;
    private MinuteWordsCtrl minWCtrl;
    private int minutePosition;//行情点数
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates this object,
     * and mRunnable runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    DrawMinuteAndKlineCtrl mDrawMinuteAndKlineCtrl;
    public boolean flag_clear;
    //计算时间
    int static_i = 0;
    int marketCodeNum;
    int zs;

    public SpdbMinDataManager(DrawMinuteAndKlineCtrl draw_minute_kline) {
        mDrawMinuteAndKlineCtrl = draw_minute_kline;
    }
    
    public int getMarket() {

        return 2;
    }

    
    public String getStockCode() {
        
        return mStockCode;
    }
    public String getStockName() {
        return mStockName;
    }
    public String getMarketType() {
        return marketType;
    }

    public String getProKind() {
        return mProKind;
    }

    /**
     * 获取股票的种类
     */
    public int getStockType()  {
        
        return 1;
    }
    public int getDecLen() {
        return decLen;
    }
    public int[] getStaticData()  {
        return futureStaticData;
    }
    public int[] getFundFlowData() {
        return mFundFlowData;
    }

    public int getRong() {
        return mRong;
    }
    
    public int getTime() {
        return time;
    }
    
    public int getTotalAmount() {
		return mTotalAmount;
	}
    
    public int getMinPos() {
        return minutePosition;
    }
    
    /**
     * Call this before setCode, setTotalPoint and update, since they use mMinuteCtrl, minWCtrl and
     * mMinuteContrl without a null check.
     */
    public void setCtrl(MinuteControl minuteControl) {
        mMinuteContrl = minuteControl;
        mMinuteCtrl = mMinuteContrl.mMinuteCtrl;
        minWCtrl = mMinuteContrl.minWCtrl;
        
    }


    
    public void clearCtrl() {
        
        if (mMinuteCtrl != null && minWCtrl != null) {
            
            mMinuteCtrl.initData();
            mMinuteCtrl.positionInit();
            mMinuteCtrl.cleaeBg();
            minWCtrl.initData();
        }
        
    }

    public void setCode(String code, String name,String marketType,String prokind) {
        mStockCode = code;
        this.mStockName = name;
        this.marketType = marketType;
        this.mProKind = prokind;
        // marketType must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException after the four fields have already been stored.
        mMinuteCtrl.setMarket(Integer.valueOf(marketType));
    }

    public void clear() {
        
        // With a null code, update drops every minute reply until setCode runs again; marketType
        // and the controls are kept.
        mStockCode = null;
        mStockName = null;

        decLen = 0;
        futureStaticData = new int[8];
        minutePosition = 0;

        mFundFlowData = null;
        mRong = 0;
        time = 0;
        mTotalAmount = 0;
    }

    public void get8080Data() {
    	//读取8080保存的交易时间片
        RmsAdapter adapter = RmsAdapter.get();
    	// The keys end with the market type, so each market has its own slice table, and setCode
    	// must have filled marketType first.
    	static_i = adapter.getInt("static_i"+marketType);
    	adapter.getInt("static_j"+marketType);
    	adapter.getInt("static_k"+marketType);
    	adapter.getInt("multi_day_d");
    	// These stored bounds only stay in use when there is no time array; otherwise
    	// setTotalPointG3 replaces them with the first and last slice.
    	start_time = adapter.getInt("start_time");
    	end_time = adapter.getInt("close_time");
    	String[]str = adapter.getStringArray("timearray"+marketType);
    	if (mMinuteCtrl != null && str != null) {
			mMinuteCtrl.setTimearray(str);

			setTotalPointG3(str);
		}
    }
    /**
     * Adds up the minutes across all slices, where each time is written as hour * 100 + minute.
     * For "930vs1130" and "1300vs1500" it adds 120 + 120 = 240 minutes.
     */
    private void setTotalPointG3(
			String[] timearray2) {
    	int minute = 0;
    	int count = timearray2.length;
    	
    	int min = 0;
    	for (int i = 0; i < count; i++) {
			String str = timearray2[i];
			// A slice without "vs" throws ArrayIndexOutOfBoundsException, and a side that is not a
			// number throws NumberFormatException.
			String[] s = str.split("vs");
			int time1 = Integer.parseInt(s[0]);
			int time2 = Integer.parseInt(s[1]);
			
			if (i == 0) {
				start_time = time1;
			}
			if (i == count - 1) {
				end_time = time2;
			}
			
			// A start of 0 adds the end time in minutes: "0vs230" adds 150. An end of 100 or less
			// adds nothing.
			if (time1 == 0) {
				if (time2 > 100) {
					min = time2 % 100;
					int h = time2 / 100;
					int minuteTotal = min + minute;
					minute = h * 60 + minuteTotal;
				}
				
			}else if(time1 < 100){
				if (time2 > 100) {
					min = time2 % 100;
					int h = time2 / 100;
					int minuteTotal = min + minute;
					minute = h * 60 + minuteTotal - time1;
				}else {
					minute = minute - time1;
				}
				
			}else if(time1 >=100){
				int min2 = time1 % 100;
				int h2 = time1 / 100;
				int h = 0;
				min = 0;
				if (time2 > 100) {
					min = time2 % 100;
					h = time2 / 100;
				}
				
				// 跨过零点的时间段加一天的分钟数
				if (time2 < time1) {
					// "2100vs230" adds (2 - 21) * 60 + 30 - 0 + 1440 = 330 minutes, which is 21:00
					// to 02:30.
					minute = minute + (h - h2) * 60 + min - min2 + 24*60;
				}else {
					minute = minute +(h - h2) * 60 + min - min2;
				}
			}
			
			// Each slice sets the 5-minute multi-day mode on both this object and the control; an
			// empty array leaves the mode unchanged.
			setRequestType(1);
			mMinuteCtrl.setRequestType(1);
		}
		mMinuteCtrl.setStartEndTime(start_time, end_time);
		// Gives one point per 5 minutes, plus the opening point, so 240 minutes makes 49 points
		// and an empty array makes 1.
		int n = minute / 5;
		mMinuteCtrl.setDataLen(n + 1);
	}

    /**
     * min is the start and max the end, both written as hour * 100 + minute. For 930 to 1500,
     * minute = (15 - 9) * 60 + 0 - 30 = 330, and the data length is 331 one-minute points.
     */
    public void setTotalPoint(int max,int min) {
        int minute = 0;
        int h2=0,h=0;
        if (min == 0){
        	int min2 = 0;
        	if (max > 100) {
        		min2 = max%100;
        		h2 = max/100;
        	}
        	minute = h2*60 + min2;
        }else if (min < 100) {
        	int min2 = 0;
        	if (max > 100) {
        		min2 = max%100;
        		h2 = max/100;
        	}
            minute = h2*60 + min2 - min;
		}else if (min >= 100) {
             int min1 = min%100;
             h =min/100;
             
             int min2 = 0;
             if (max > 100) {
            	 min2 = max%100;
            	 h2 = max/100;
             }
             minute = (h2 - h) * 60 + min2 - min1;
		}
           
        // h stays 0 when min is below 100. So 0 to 2359 gives 23 >= 8, and the 1439 minutes become
        // 1439 / 5 = 287, for a length of 288.
        if (h2 - h >= 8) {//多天数据
            setRequestType(1);
            mMinuteCtrl.setRequestType(1);
            minute = minute/5;
        }else {
            setRequestType(0);
            mMinuteCtrl.setRequestType(0);

        }
        mMinuteCtrl.setDataLen(minute+1);
        
    }
    
    
    private int mType = 1;
    public void setRequestType(int type) {
        mType = type;
    }
    public int getRequestType() {
        return mType;
    }
    
    int dynamicChangeCount;
    
    //自动刷新
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mDrawMinuteAndKlineCtrl) {
                Logger.log(TAG, "minute auto request message--sendRealTimeQuoteRequest and send8083Packetnew");
                mDrawMinuteAndKlineCtrl.sendRealTimeQuoteRequest(marketType, mStockCode);// 发送行情请求
                send8083Packetnew();
            }
        }
    };
    
    public void send8083Packetnew() {
    	
    	Logger.log(TAG, "\u53d1\u9001-send8083Packetnew---");
		StructRequest sr = new StructRequest(0x8083);// 0x8083分钟线请求
		// Throws NumberFormatException if marketType is null or not numeric.
		sr.writeShort(Integer.valueOf(marketType));// 市场代码短整型
		sr.writeByte16(mStockCode);
		if (mType == 1) {
			sr.writeByte(1);
		} else {
			sr.writeByte(0);
		}
		sr.writeInt(0);// 填0

		// 当前点记录
		int currmp = 0;
		// Asks from the point before Globe.point, and the same index is stored on the Request;
		// when Globe.point is 0 it asks from point 0.
		if (Globe.point != 0) {
			sr.writeShort(Globe.point - 1);
			currmp = Globe.point - 1;
		} else {
			sr.writeShort(0);
			currmp = 0;
		}

		Request rr = new Request(sr ,100);
		rr.setStockCode(mStockCode);
		rr.setMinposition(currmp);
		// The class simple name passed here is the tag that update compares, so only replies
		// carrying it are drawn.
		BootstrapManager.getInstance().sendRequest(rr, this, false,
				SpdbMinDataManager.class.getSimpleName(), 0);
	}
    
    //通知刷新
    @Override
    public void update(Observable observable, Object data) {
        
        if (data instanceof Data8083) {
            Data8083 minData = (Data8083) data;
            if(minData.getClassName().equals(SpdbMinDataManager.class.getSimpleName())){
                // A reply for another code, for example one from before a code switch or clear(),
                // is dropped without scheduling a new poll.
                if(mStockCode == null || !mStockCode.equals(minData.getmStockCode())) {
                    return;
                }
            }
            else{
                return;
            }
            Logger.log(TAG, "minute update-"+minData.getTemp().length+"-\u5f53\u524d\u7684\u4f4d\u7f6e:"+minData.getMinpostion());
            mMinuteCtrl.setMinuteData(minData.getTemp(), minData.getMinpostion());
            // Each handled reply schedules the next poll, so refreshing goes on only while replies
            // arrive.
            sendAutoRequest();
                
            mMinuteCtrl.invalidate();
            minWCtrl.invalidate();
            
            mMinuteContrl.invalidate();
        }
        
    }
    
    public void sendAutoRequest() {//自动刷新
        if (Globe.sNetAvailable) {
            // postDelayed takes milliseconds, so Globe.TIME_MINUTE is taken as seconds; nothing is
            // scheduled while sNetAvailable is false.
            mHandler.postDelayed(mRunnable, Globe.TIME_MINUTE * 1000);
        }
    }
    // 移除自动请求
    public void removeAutoRequest() {
        if(mHandler!=null){
            // removeCallbacks drops every pending post of mRunnable, including copies queued by
            // several replies, before this object is removed as an observer.
            mHandler.removeCallbacks(mRunnable);
        }
        BootstrapManager.getInstance().deleteObserver(this);
    }

}
