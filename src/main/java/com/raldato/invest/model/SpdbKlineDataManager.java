/*
 * Requests K-line bars for one product and keeps them refreshed. sendKlineRequest sends a minute
 * request or a day/week/month request, and update receives the replies as Data808A, Data8084 or
 * Data8083_Kline and pushes bars into SpdbKlineCtrl. Each handled reply posts a delayed message,
 * and mAutoUpdateHandler turns that message into the next request through DrawMinuteAndKlineCtrl,
 * which forms a refresh loop until removeAutoRequest. setMarketSign must run before setConfigData
 * and before any request, because the store keys and request bodies are built from marketSign.
 * setKlineCtrl must be called first too, since the request and reply paths use the chart control
 * directly.
 */
package com.raldato.invest.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;
import com.raldato.invest.widget.SpdbKlineCtrl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * K线数据管理 负责请求并定时刷新K线数据
 * 
 */
public class SpdbKlineDataManager implements Observer{
	
	private final String TAG = "SpdbKlineDataManager";

	DrawMinuteAndKlineCtrl mDrawMKlineCtrl;

	String marketSign;

	String stockCode;

	private SpdbKlineCtrl mKlineSpdbCtrl;

	private StaticData808B mProductStaticData;
	// K线自动刷新消息
	private final int KLINE_AUTO_REQUEST_MSG = 100;
	
	/**
	 * Price decimal length passed to setDataNew; it keeps the last nonzero value reported by a
	 * Data808A reply and stays 0 until one arrives.
	 */
	private int decLen=0;

	private int start_hour;
	private int start_miniute;
	private int end_miniute;
	private int end_hour;

	/**
	 * Trading date as a yyyyMMdd integer, such as 20150508; it is refreshed by getCurrentDate
	 * before each request is built.
	 */
	private int currentDate;
	private String[] timearray;
	//开盘时间和收盘时间，单位为秒
	public static int PROXYGOLD_BEGINT_TIME_NEW = 0;
	/**
	 * These fields are static, so every instance shares the opening and closing seconds last
	 * written by any readTradeTime call, whatever its market.
	 */
	public static int PROXYGOLD_COLSE_TIME_NEW = 0;
	
	private String stockName;
	
	/**
	 * Set from outside through setIsSendingHistoryRequest. While it is true, the next Data8084
	 * reply is dropped and the flag is cleared. A Data808A reply also clears it.
	 */
	private boolean IsSendingHistoryRequest=false;//是否正在发送历史数据请求
	
	public SpdbKlineDataManager(Context context,DrawMinuteAndKlineCtrl mDrawMKlineCtrl) {
		this.mDrawMKlineCtrl=mDrawMKlineCtrl;
	}

	public void setMarketSign(String marketSign,StaticData808B mData,String stockCode,String stockName ) {
		this.mProductStaticData = mData;
		this.marketSign = marketSign;
		this.stockCode= stockCode;
		this.stockName=stockName;
	}
	
	/**
	 * Reads the date before the trading hours. Both lookups use marketSign as part of the store
	 * key, so setMarketSign has to come first.
	 */
	public void setConfigData() {
		getCurrentDate();
		// 获取产品交易时间
		readTradeTime();
	}
	
	/**
	 * 读取当前品种交易时间段
	 */
	private void readTradeTime() {
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		// Each entry has the form beginvsend, with times written as HHMM. If no array is stored,
		// the method returns and leaves the earlier static times unchanged.
		timearray = mRmsAdapter.getStringArray("timearray" + marketSign);
		mRmsAdapter.close();
		if(timearray==null){
			return;
		}
		int tradeTimeCount = timearray.length;
		for (int i = 0; i < timearray.length; i++) {
			String[] each = timearray[i].split("vs");
			int timebegin = Integer.parseInt(each[0]);//631->6:31,开盘时间
			int timeend = Integer.parseInt(each[1]);//731->7:31 收盘时间
			if (i==0) {//交易时间第一条
				// For the first entry "930vs1130", the hour is 930/100=9 and the minute is
				// 930%100=30, which gives (9*60+30)*60=34200 seconds after midnight.
				start_miniute = timebegin % 100;
				start_hour = timebegin / 100;
				PROXYGOLD_BEGINT_TIME_NEW =	(60 * start_hour + start_miniute)*60;
			}
			// The last entry sets the closing time. For "1300vs1500" this is (15*60+0)*60=54000
			// seconds. With a single entry, both branches run on that same entry.
			if (i==tradeTimeCount - 1) {
				start_miniute = timebegin % 100;
				start_hour = timebegin / 100;
				end_miniute = timeend % 100;
				end_hour = timeend / 100;
				PROXYGOLD_COLSE_TIME_NEW = (60 * end_hour + end_miniute) * 60;
			}
		}
	}
	/**
	 * 获取当前日期
	 */
	private void getCurrentDate() {
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		// A stored date of 0, or no stored date, falls back to the device clock formatted as
		// yyyyMMdd.
		currentDate = mRmsAdapter.getInt("current_date" + marketSign, 0);
		mRmsAdapter.close();
		if (currentDate == 0) {
			Date mDate = new Date(System.currentTimeMillis());
			DateFormat format888c = new SimpleDateFormat("yyyyMMdd");
			currentDate = Integer.parseInt(format888c.format(mDate));
		}
	}
	/**
	 * 发送kLine请求
	 * 
	 * @param stockCode
	 * @param needExchange
	 * @param sendKind
	 * @param exchangeType
	 * @param showDialog
	 */
	public void sendKlineRequest(String stockCode,
			boolean needExchange, int sendKind, int exchangeType,boolean showDialog){
		Logger.log(TAG, "-----刷新数据----sendKlineRequest--------------");
		// Minute charts use request 32899. Other periods are delegated to sendAutoRequest, which
		// ignores the arguments given here apart from the instance's own stock fields.
		if(mKlineSpdbCtrl.getIsMin()){// 分钟
			getCurrentDate();
			// The start offset depends on today's bar position, which update fills in from the
			// first Data808A reply. Until then nothing is sent.
			if(mDrawMKlineCtrl.todayklinePosition==-1){
				// 还没有取到今天的位置 先不向后台发送数据
				return;
			}
			StructRequest sq = new StructRequest(32899);
			sq.writeShort(Integer.parseInt(marketSign));
			sq.writeByte16(stockCode);
			sq.writeByte(sendKind);
			sq.writeInt(0);
			// The request starts one bar before today's position, so the last cached bar is
			// fetched again. For example, position 120 gives start 119, and position 0 stays 0.
			int start = mKlineSpdbCtrl != null ? mDrawMKlineCtrl.todayklinePosition == 0? 0: mDrawMKlineCtrl.todayklinePosition - 1: 0;// 缓存最后一条
			sq.writeShort(start);
			Request request = new Request(sq, KLINE_AUTO_REQUEST_MSG);
			request.setStockCode(stockCode);
			request.setNeedExchange(needExchange);
			request.setSendKind(sendKind);
			request.setExchangeType(exchangeType);
			BootstrapManager.getInstance().sendRequest(request, this,
					showDialog, TAG, 0);
		}else{ // 日 周 月
			sendAutoRequest(false,marketSign,stockCode,stockName);
		}
	}

	/**
	 * 自动刷新数据请求
	 * @param showDialog
	 * 		  是否显示菊花
	 * @param market
	 * 		  品种标识
	 * @param code
	 * 		  合约
	 * @param name
	 * 		  品种名称
	 */
	public void sendAutoRequest(boolean showDialog,String market,String code, String name){
		getCurrentDate();
		// Request 32900 carries only the market and code. Its reply arrives as Data8084 and
		// supplies the latest day/week/month quote.
		StructRequest sq = new StructRequest(32900);
		sq.setHeaderAttr((short) 256);
		sq.writeShort(Short.parseShort(market));
		sq.writeByte16(code);//商品代码
		Request request = new Request(sq, KLINE_AUTO_REQUEST_MSG);
		request.setKlineMarketSign(Integer.valueOf(market));
		request.setStockName(name);
		request.setStockCode(code);
		BootstrapManager.getInstance().sendRequest(request, this, showDialog, TAG, 0);// 日线
	}
	
	/**
	 * 发送808A数据包请求
	 * 
	 * @param subCode
	 *            商品代码
	 * @param needExchange
	 *            是否切换
	 * @param sendKind
	 *            数据种类
	 * @param exchangeType
	 *            切换标识符
	 */
	public void send808APacketRequest(int num, int type, int isRemove, int klineType, String subCode, boolean needExchange, int sendKind, int exchangeType) {
		getCurrentDate();
		StructRequest sq = new StructRequest(32906);
		sq.writeByte(num);
		sq.writeByte(type);
		sq.writeByte(isRemove);
		sq.writeByte(sendKind);
		sq.writeInt(klineType);
		// The body ends with the market number converted by Functions.wordToString, followed by
		// the product code, all written as one 32-byte field.
		sq.writeByte32(Functions.wordToString(Integer.parseInt(marketSign)) + subCode);
		Request request = new Request(sq, KLINE_AUTO_REQUEST_MSG);
		request.setStockCode(subCode);
		request.setNeedExchange(needExchange);
		request.setSendKind(sendKind);
		request.setExchangeType(exchangeType);
		request.setMarketRequestId(Integer.parseInt(marketSign));
		BootstrapManager.getInstance().sendRequest(request, this, false, TAG, 0);
	}
	
	@Override
	public void update(Observable observable, Object o) {
		// The three reply types are matched independently, and each one is accepted only when its
		// class name equals TAG. Replies meant for other observers therefore pass through
		// untouched.
		int uiDigit = mDrawMKlineCtrl.getUiDigit();
		int kind = mDrawMKlineCtrl.getKind();
		if (o instanceof Data808A) {
			Data808A mData808A = (Data808A) o;
			if (mData808A != null && mData808A.getClassName().equals(TAG)) {
				byte[] sendData = null;
				long[] finalKlineHistoryData =null;
				Logger.log(TAG, "-----历史数据----update--------------");
				// Kinds 7 and above are the day/week/month periods. For those, a bar for today is
				// built from the quote fields, stamped with midnight of currentDate in seconds,
				// with a trailing 0 that fills the eighth slot.
				if (kind>=7&&currentDate != 0){
					//今日数据
					finalKlineHistoryData = new long[]{
							changeDateToSecond(currentDate),
							mData808A.getKpj(), mData808A.getZg(),
							mData808A.getZd(), mData808A.getZx(),
							mData808A.getCjl(), mData808A.getCje(),
							0};
				}
				if(mData808A.getDecLen()!=0){
					decLen = mData808A.getDecLen();
				}
				if(mDrawMKlineCtrl.todayklinePosition==-1){
					// 填充今天的位置
					mDrawMKlineCtrl.todayklinePosition=mData808A.getPosition();
				}
				int num = mData808A.getNum();
				Logger.log(TAG, "-----历史数据----update--------------num=="+num);

				// A full page of Globe.klineMaxSize bars tells the chart that older history may
				// exist. A shorter page means history is exhausted.
				if(num<Globe.klineMaxSize){
					mDrawMKlineCtrl.hasHistoryData=false;
				}else{
					mDrawMKlineCtrl.hasHistoryData=true;
				}
				//先更新历史数据，再覆盖今天的数据
				if(num>0){
					// History is applied first so that the single bar for today, set next,
					// overwrites the matching last bar rather than being replaced by it.
					mKlineSpdbCtrl.setDataNew(mData808A.getKlineData(),
							decLen, uiDigit, num);
				}
				if(finalKlineHistoryData!=null && kind >=7){
				// Either skip below only leaves today's bar unchanged; the flag reset and the next
				// scheduled refresh still run.
				if(finalKlineHistoryData[1] != 0){//零点时后台给0，此时尽量不要更新
					if(isTodayTradeTime(mData808A.getCjtime())){//判断是否是今天数据
						sendData = intsToByteArray(finalKlineHistoryData);
						mKlineSpdbCtrl.setDataNew(sendData, decLen, uiDigit, 1);
					}else{
						//不是今日交易数据时不更新
					}
				}else{
						//零点时后台给0，此时尽量不要更新K线
					}
				}
				//复位数据请求标识位
				IsSendingHistoryRequest=false;
				Message message = Message.obtain();
				message.what = KLINE_AUTO_REQUEST_MSG;
				// 客户端主动刷新K线
				mAutoUpdateHandler.sendMessageDelayed(message, Globe.TIME_KLINE * 1000);
				
			}
		}
		if(o instanceof Data8084){//日周月
			Data8084 data8084 = (Data8084)o;
			if (data8084.getClassName() != null && data8084.getClassName().equals(TAG)) {
				// A reply that arrives while a history request is pending is discarded without
				// scheduling a refresh. The loop then continues from the history reply, which does
				// schedule one.
				if(IsSendingHistoryRequest){//如果是正在发送历史数据请求，那么
					//复位
					IsSendingHistoryRequest=false;
					return;
				}
				Logger.log(TAG, "-----日周月刷新数据----update--------------mData8084.getNum()=="+data8084.getDynaDatas().size());

				byte[] sendData = null;
				List<DynaData808B> staticData = new ArrayList<DynaData808B>();
				staticData = data8084.getDynaDatas();
				long[] finalKlineHistoryData = null;
				// The observer is removed from the data manager on each accepted Data8084 reply.
				// The next sendRequest call passes this object again as its listener.
				BootstrapManager.getInstance().getDataManager().deleteObserver(this);
				if(kind >=7&&currentDate != 0&&staticData.size()>0){//日周月
					//默认赋予当日时间
					finalKlineHistoryData = new long[]{
							changeDateToSecond(currentDate),
							staticData.get(0).getOpen(), staticData.get(0).getHigh(),
							staticData.get(0).getLow(), staticData.get(0).getNewPirce(),
							staticData.get(0).getTradeVolumn(), staticData.get(0).getTradePrice(),
							0};
				}
				if(finalKlineHistoryData!=null && kind >=7&&staticData.size()>0){//日周月
					if(finalKlineHistoryData[1] != 0){//零点时后台给0，此时尽量不要更新
						if(isTodayTradeTime(staticData.get(0).getTradeTime())){//判断是否是今天数据
							sendData = intsToByteArray(finalKlineHistoryData);
							mKlineSpdbCtrl.setDataNew(sendData, decLen, uiDigit, 1);
						}else{
							//不是今日交易数据时不更新
						}
					}else{
							//零点时后台给0，此时尽量不要更新K线
					}
				}
				Message message = Message.obtain();
				message.what = KLINE_AUTO_REQUEST_MSG;
				// 客户端主动刷新K线
				mAutoUpdateHandler.sendMessageDelayed(message, Globe.TIME_KLINE * 1000);
			}
		}
		if(o instanceof Data8083_Kline){//分钟
			Data8083_Kline mDataMinute = (Data8083_Kline) o;
			if (mDataMinute != null && mDataMinute.getClassName().equals(TAG)) {
				Logger.log(TAG, "-----分钟刷新数据----update--------------mDataMinute.getNum()=="+mDataMinute.getNum());
				if(mDataMinute.getClassName().equals(TAG))
				{
					//因为分钟支不支持多个商品切换，所以此处不加公共类判断
					mKlineSpdbCtrl.setDataNew(mDataMinute.getKlineData(),
							decLen, uiDigit, mDataMinute.getNum());
				}
				Message message = Message.obtain();
				message.what = KLINE_AUTO_REQUEST_MSG;
				// 客户端主动刷新K线
				mAutoUpdateHandler.sendMessageDelayed(message, Globe.TIME_KLINE * 1000);
				
			}
		}
	}

	/**
	 * 将每个值的低4字节按小端序写入字节数组
	 * <p>long[0] 时间(秒), long[1] 开盘价, long[2] 最高价, long[3] 最低价,
	 * long[4] 最新价, long[5] 成交量, long[6] 成交额, long[7] 0</p>
	 * @param values
	 * @return
	 */
	private byte[] intsToByteArray(long[] values) {
		// Keeps the low 4 bytes of each value in little-endian order, so 8 values give 32 bytes.
		// For example, 0x01020304 becomes 04 03 02 01, and any bits above 32 are dropped.
		byte[] buf = new byte[values.length * 4];
		for (int i = 0; i < values.length; i++) {
			buf[i * 4] = (byte) ((values[i] >>> 0) & 0xff);
			buf[i * 4 + 1] = (byte) ((values[i] >>> 8) & 0xff);
			buf[i * 4 + 2] = (byte) ((values[i] >>> 16) & 0xff);
			buf[i * 4 + 3] = (byte) ((values[i] >>> 24) & 0xff);
		}
		return buf;
	}

	public void setKlineCtrl(SpdbKlineCtrl klk) {
		this.mKlineSpdbCtrl = klk;
	}

	private Handler mAutoUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case KLINE_AUTO_REQUEST_MSG:// 定时刷新
				 Logger.log(TAG, "------------mAutoUpdateHandler------------");
				 // If today's position is still unknown, the full initial load is sent again.
				 // Otherwise the latest extended quote and an incremental update are requested.
				 if(mDrawMKlineCtrl.todayklinePosition==-1){
				 	mDrawMKlineCtrl.sendInitData(true);
				}else{				
					mDrawMKlineCtrl.sendRealTimeQuoteRequest(marketSign,stockCode);// 拿最新的扩展行情作为切片
					mDrawMKlineCtrl.sendUpdate(false);
				}
				break;

			}
		};
	};
	
	//判断是否是今天交易数据,大于零点时间小于今日开盘时间
	private boolean isTodayTradeTime(int cjtime){
		boolean isTodayChinaServerTime = true;
		// For the proxy gold exchange, a trade counts as today when it falls from the close time
		// on the date from Functions.getWeekStr up to, but not including, today's opening time.
		// Other markets compare the calendar day of cjtime with currentDate.
		if(mDrawMKlineCtrl.isProxyGoldExchange()){
			SimpleDateFormat sdf = new SimpleDateFormat("MMdd HH:mm");
			int tempCurrentDate_Start =  changeDateToSecond(Integer.parseInt(Functions.getWeekStr(String.valueOf(currentDate)))) + PROXYGOLD_COLSE_TIME_NEW;
			int tempCurrentDate_End =  changeDateToSecond(Integer.parseInt(String.valueOf(currentDate))) + PROXYGOLD_BEGINT_TIME_NEW;
			if((cjtime>=tempCurrentDate_Start)&&(cjtime<tempCurrentDate_End)){
				isTodayChinaServerTime = true;
			}else{
				isTodayChinaServerTime = false;
			}
		}else{
			//精确到天20150324
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// cjtime is in epoch seconds, so it is widened to milliseconds before being formatted
			// in the default time zone.
			if(Integer.valueOf(sdf.format(new Date(cjtime * 1000L)))==currentDate)
			{
				//服务器时间成交时间是今天,非历史
				isTodayChinaServerTime = true;
			}else{				
				isTodayChinaServerTime = false;
			}
		}
		return isTodayChinaServerTime;
	}
	private int changeDateToSecond(int date )
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		long second = 0;
		try {
			// Appends six zero digits, for example 20150508 becomes 20150508000000, and parses the
			// result in the default time zone into epoch seconds. On a parse failure the method
			// returns 0.
			second = sdf.parse(String.valueOf(date*1000000l)).getTime();//20150508000000
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) (second/1000);
	}
	
	/**
	 * Cancels the pending refresh and unregisters this observer. A reply that is already queued
	 * can still reach update and schedule a new message.
	 */
	public void removeAutoRequest() {
		if (mAutoUpdateHandler != null) {
			mAutoUpdateHandler.removeMessages(KLINE_AUTO_REQUEST_MSG);
		}// 关闭自动请求
		BootstrapManager.getInstance().deleteObserver(this);
	}

	/**
	 * 是否正在发送历史数据请求
	 * @param state
	 */
	public void setIsSendingHistoryRequest(boolean state) {
		this.IsSendingHistoryRequest=state;
	}
}
