/*
 * Rebuilds short bars into longer bars and writes the result out as little-endian ints. The
 * constructor loads the product's trading sessions. For gold quotes it turns them into static
 * second-of-day boundaries and sets this instance's startTime and closeTime. decodeData reads
 * nine-int records, keeps a copy in Globe.mBackKlineData (merged with the earlier copy when isMore
 * is set) and hands the rows to exchangeDate. exchangeDate either passes rows through or maps each
 * row to the end of its bucket, moving session gaps so split half-hours share a bucket, and
 * mergeKline folds the rows into dataArray. The session boundaries are static and shared by every
 * instance, and so is the night-market flag kept in DrawMinuteAndKlineCtrl.
 */
package com.raldato.invest.model;

import android.annotation.SuppressLint;

import com.raldato.invest.Globe;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.MWORD;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * @ClassName: ExchangeKlineDate
 * @Description: 把分时数据转换成分钟数据，将午休时间的数据切掉，并进行合并
 *
 */
@SuppressLint("SimpleDateFormat")
public class ExchangeKlineDate {
	/**
	 * Codes for the type argument. Only the three five-minute codes lead to merged bars; both day
	 * codes reach the plain pass-through branch of exchangeDate.
	 */
	public static final int FIVE_TO_15 = 0;
	public static final int FIVE_TO_30 = 1;
	public static final int FIVE_TO_60 = 2;
	public static final int DAY_TO_WEEK = 3;
	public static final int DAY_TO_MONTH = 4;
	//一天的秒数
	private static final int ONE_DAY_SECONDS = (60 * 60 * 24);
	//23:00的秒数
	private static int TWENTY_SECONDS = 0;
	//2:30的秒数
	private static int TWO_POINT_THIRTY_SECONDS = 0;
	//2:00的秒数
	private static int TWO_POINT_SECONDS = 0;
	//8:30的秒数
	private static int EIGHT_POINT_THIRTY_SECONDS = 0;
	//9:30的秒数
	private static int NINE_POINT_THIRTY_SECONDS = 0;
	//11:30的秒数
	private static int ELEVEN_POINT_THIRTY_SECONDS = 0;
	//11:00的秒数
	private static int ELEVEN_POINT_SECONDS = 0;
	//13:30的秒数
	private static int THIRTEEN_POINT_THIRTY_SECONDS = 0;
	//15:30的秒数
	private static int FIFTEEN_POINT_THIRTY_SECONDS = 0;
	//半小时的秒数
	private static int HALF_SECONDS = 0;
	//6.30的秒数
	private static int SIX_AND_HALF_SECONDS = 0;
	//2小时的秒数
	private static int TWO_HOUR_SECONDS = 0;
	//收盘时间的秒数
	public static int PROXYGOLD_COLSE_TIME = 0;
	//开始的时间秒数
	public static int PROXYGOLD_BEGINT_TIME = 0;
	//第二段交易开始时间的秒数
	public static int CHA_NINE_POINT_SECONDS = 0;
	//到了2点30的秒数
	public static int CHA_TWO_POINT_SECONDS = 0;

	/**
	 * Output bars in time order. The rows are the decoded input arrays themselves, and their time,
	 * prices and totals are rewritten in place as rows merge.
	 */
	ArrayList<int[]> dataArray = new ArrayList<int[]>();

	/**
	 * Epoch seconds from which bucket ends are counted in whole units.
	 */
	private int startTime;
	/**
	 * Epoch seconds of the close; mergeKline clamps later bucket ends to it while no night market
	 * is flagged.
	 */
	private int closeTime;
	private int currentType;

	/**
	 * Scratch values, overwritten for each session string the constructor reads.
	 */
	private int start_miniute;
	private int end_miniute;
	private int start_hour ;
	private int end_hour ;

	/**
	 * Formats dates as yyyyMMdd in the default time zone, for the same-day test and for the date
	 * passed to Functions.getTradeDayDelay.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private boolean isProxyGoldExchange = false;
	/**
	 * Running long totals of cjl and cje for the newest bar, taken after MWORD.getRealValue; they
	 * are reset whenever mergeKline opens a bar.
	 */
	private long mCjeAdd = 0;
	private long mCjlAdd = 0;
	/**
	 * Session strings of the form HHMMvsHHMM; the constructor uses the first, the second and the
	 * last.
	 */
	private String timearray[];
	/**
	 * Collects every byte that writeInt writes; getBytes returns a copy.
	 */
	private ByteArrayOutputStream bout = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bout);

	public ExchangeKlineDate(){

	}
	/**
	 * 
	 * @param i 品种索引，用于读取交易时间段
	 * @param buffer 原始数据
	 * @param count 数据条数
	 * @param type 0: 五分钟转为十五分钟；1：五分钟转为半小时；2：五分钟转为一小时；3：日线转为周线；4：日线转为月线
	 * @param start_time 开始时间。同下
	 * @param close_time 收盘时间，非黄金行情时使用
	 * @param isQuote 是否是黄金行情
	 * @param isMore 多次请求时，大于1次，表示不是第一次请求
	 */
	public ExchangeKlineDate(int i,byte[] buffer,int count,int type,
			int start_time,int close_time,boolean isQuote,boolean isMore){
		this();
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		// Keyed by the product index, and the adapter is closed right after the read.
		timearray = mRmsAdapter.getStringArray("timearray"+i);
		mRmsAdapter.close();
		currentType = type;
		// For non-gold data the caller's times are used as given and no static boundary changes.
		if(!isQuote){
			this.startTime = start_time;
			this.closeTime = close_time;
		}else{
			Date date = new Date(System.currentTimeMillis());
			String fomatTime = dateFormat.format(date);
			// Epoch seconds of the yyyyMMdd that Functions.getWeekStr returns for today; the first
			// session's start time of day is added to it to form startTime.
			int weekChange = changeDateToSecond(Integer.parseInt(Functions.getWeekStr(fomatTime)));
			int length = timearray.length;
			for(int j = 0; j < timearray.length; j++){
				// "2300vs0230" splits into 2300 and 230; hour is value / 100 and minute is value %
				// 100.
				String[] splitTime = timearray[j].split("vs");
				int startTime = Integer.parseInt(splitTime[0]);
				int closeTime = Integer.parseInt(splitTime[1]);
				if(j==0){//第一段时间23：00到2:30
					start_miniute = startTime % 100;
					start_hour  = startTime / 100;
					// The TWENTY and TWO_POINT values are moved eight hours back so they compare
					// with time % ONE_DAY_SECONDS. For 23:00 to 02:30 this gives TWENTY_SECONDS
					// 54000, HALF_SECONDS 1800, TWO_POINT_SECONDS (2 + 24 - 8) * 3600 = 64800 and
					// TWO_POINT_THIRTY_SECONDS 66600, so the night window is a single range that
					// does not wrap past zero.
					TWENTY_SECONDS = ((start_hour - 8) * 60 *60);
					// PROXYGOLD_BEGINT_TIME and CHA_TWO_POINT_SECONDS are unshifted seconds of the
					// day, 82800 and 9000 for that session.
					PROXYGOLD_BEGINT_TIME = (start_hour * 60 * 60) + (start_miniute * 60);
					this.startTime = PROXYGOLD_BEGINT_TIME + weekChange;
					end_miniute = closeTime % 100;
					end_hour = closeTime / 100;
					CHA_TWO_POINT_SECONDS = (end_hour * 60 * 60) + (end_miniute * 60);
					HALF_SECONDS = end_miniute * 60;
					TWO_POINT_SECONDS = ((end_hour + 24 -8) * 60 *60);
					TWO_POINT_THIRTY_SECONDS = ((end_hour + 24 - 8) * 60 *60) + (end_miniute * 60);
				}
				if(j == 1){//第二天时间9：00-11：30
					start_miniute = startTime % 100;
					start_hour  = startTime / 100;
					end_miniute = closeTime % 100;
					end_hour = closeTime / 100;
					// For 09:00 to 11:30: CHA_NINE 32400, NINE_POINT_THIRTY 3600,
					// EIGHT_POINT_THIRTY 3600 - 1800 = 1800, SIX_AND_HALF 32400 - 9000 = 23400
					// (the gap from the night close to the day open), ELEVEN_POINT 10800 and
					// ELEVEN_POINT_THIRTY 12600. These values depend on the j == 0 values being
					// set first.
					CHA_NINE_POINT_SECONDS = (start_hour * 60 * 60) + (start_miniute * 60);
					NINE_POINT_THIRTY_SECONDS = ((start_hour -8) * 60 *60) + (start_miniute * 60);//9点的秒数
					EIGHT_POINT_THIRTY_SECONDS = NINE_POINT_THIRTY_SECONDS - HALF_SECONDS;
					SIX_AND_HALF_SECONDS = CHA_NINE_POINT_SECONDS - CHA_TWO_POINT_SECONDS;
					ELEVEN_POINT_SECONDS = ((end_hour - 8) * 60 *60);
					ELEVEN_POINT_THIRTY_SECONDS = ((end_hour - 8) * 60 *60) + (end_miniute * 60);
				}

				// With exactly two sessions this block runs right after the j == 1 block in the
				// same pass, so TWO_HOUR_SECONDS sees the fresh ELEVEN_POINT_SECONDS.
				if(j == length-1){//13:30-15:30
					start_miniute = startTime % 100;
					start_hour  = startTime / 100;
					end_miniute = closeTime % 100;
					end_hour = closeTime / 100;
					// For 13:30 to 15:30: THIRTEEN 19800, FIFTEEN 27000, PROXYGOLD_COLSE_TIME
					// 55800, and TWO_HOUR 19800 - 10800 = 9000, which is the lunch gap measured
					// from 11:00. closeTime is today's midnight plus the close.
					THIRTEEN_POINT_THIRTY_SECONDS = (((start_hour -8) * 60 *60) + (start_miniute * 60));
					FIFTEEN_POINT_THIRTY_SECONDS = (((end_hour - 8) * 60 *60) + (end_miniute * 60));
					PROXYGOLD_COLSE_TIME = (end_hour * 60 * 60) + (end_miniute * 60);
					this.closeTime = PROXYGOLD_COLSE_TIME + changeDateToSecond(Integer.parseInt(fomatTime));
					TWO_HOUR_SECONDS = THIRTEEN_POINT_THIRTY_SECONDS - ELEVEN_POINT_SECONDS;
				}
			}
		}
		// Must be set before decodeData, which reads it for the night-window test and for choosing
		// the gold bucketing.
		isProxyGoldExchange = isQuote;
		decodeData(buffer, count,isMore);
		
	}
	
	/**
	 * Appends six zeros to the yyyyMMdd value, parses it in the default time zone and returns the
	 * epoch seconds as an int. A parse failure returns 0.
	 */
	private int changeDateToSecond(int start_time){
		long start_seconds = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		try {
			start_seconds = sdf.parse(String.valueOf(start_time * 1000000L)).getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return (int)(start_seconds / 1000);
	}

	private void decodeData(byte[] buffer, int count,boolean isMore) {
		// Each record is nine ints: time, open, high, low, close, cjl, cje, avg and cc. count
		// decides how many records are read.
		StructResponse mStructResponse = new StructResponse(buffer);
		mStructResponse.available();
		if(count > 0){

			int kline_other[][] = new int[count][9];
			for (int i = 0; i < count; i++) {
				int time = mStructResponse.readInt();
				int open = mStructResponse.readInt();
				int high = mStructResponse.readInt();
				int low = mStructResponse.readInt();
				int close = mStructResponse.readInt();
				int cjl = mStructResponse.readInt();
				int cje = mStructResponse.readInt();
				int avg = mStructResponse.readInt();
				int cc = mStructResponse.readInt();

					kline_other[i][0] = time;
					kline_other[i][1] = open;
					kline_other[i][2] = high;
					kline_other[i][3] = low;
					kline_other[i][4] = close;
					kline_other[i][5] = cjl;
					kline_other[i][6] = cje;
					kline_other[i][7] = avg;
					kline_other[i][8] = cc;

				mStructResponse.available();
				// This method only ever sets the flag to true. Once a single gold record falls in
				// the night window, the flag is on for all later bucketing and clamping.
				if(!DrawMinuteAndKlineCtrl.isHasNightMarket()){
					if(isProxyGoldExchange){
						if(isInNightMarketTime(kline_other[i][0])){
							DrawMinuteAndKlineCtrl.setHasNightMarket(true);
						}
					}
				}

			}
			// The backup copies values into new rows because exchangeDate and mergeKline later
			// rewrite the kline_other rows in place. A first request replaces the backup; a later
			// one is merged with it.
			if(!isMore){
				Globe.mBackKlineData = new int[count][9];
				for(int i = 0; i < kline_other.length; i++){
					Globe.mBackKlineData[i][0] = kline_other[i][0];
					Globe.mBackKlineData[i][1] = kline_other[i][1];
					Globe.mBackKlineData[i][2] = kline_other[i][2];
					Globe.mBackKlineData[i][3] = kline_other[i][3];
					Globe.mBackKlineData[i][4] = kline_other[i][4];
					Globe.mBackKlineData[i][5] = kline_other[i][5];
					Globe.mBackKlineData[i][6] = kline_other[i][6];
					Globe.mBackKlineData[i][7] = kline_other[i][7];
					Globe.mBackKlineData[i][8] = kline_other[i][8];
				}
			}else{
				// The result shares row arrays with the old backup and the new rows, so the backup
				// is rebuilt from copies again.
				kline_other = compareNewDataInSource(Globe.mBackKlineData,kline_other);
				Globe.mBackKlineData = new int[kline_other.length][9];
				for(int i = 0; i < kline_other.length; i++){
					Globe.mBackKlineData[i][0] = kline_other[i][0];
					Globe.mBackKlineData[i][1] = kline_other[i][1];
					Globe.mBackKlineData[i][2] = kline_other[i][2];
					Globe.mBackKlineData[i][3] = kline_other[i][3];
					Globe.mBackKlineData[i][4] = kline_other[i][4];
					Globe.mBackKlineData[i][5] = kline_other[i][5];
					Globe.mBackKlineData[i][6] = kline_other[i][6];
					Globe.mBackKlineData[i][7] = kline_other[i][7];
					Globe.mBackKlineData[i][8] = kline_other[i][8];
				}
			}
			exchangeDate(kline_other);
		
		}

	}

	/**
	 * 比较是否是同一天或者是下一天的数据
	 * @param source
	 * @param dest
	 * @return
	 */
	private int[][] compareNewDataInSource(int[][] source,int[][] dest){
		// Finds the first dest time that also occurs in source and returns the source rows before
		// that match followed by all of dest, so the fresh rows replace the overlapping tail. For
		// example, source times 100, 200, 300 with dest 300, 400 give 100, 200, 300, 400, with the
		// last two rows taken from dest. With no overlap it returns source followed by dest; a
		// null source returns null. Rows are shared by reference, not copied.
		int[][] mSource = null;
		if(source != null){
			mSource = source;
		}else{
			return null;
		}
		for(int i = 0; i < dest.length; i++){
			int mCurrentTime = dest[i][0];
			// The bound reads Globe.mBackKlineData, which is the same array as source in the call
			// from decodeData.
			for(int j = 0; j < Globe.mBackKlineData.length; j++){
				if(mCurrentTime == mSource[j][0]){
					int mTempData[][] = new int[j+dest.length][9];
					System.arraycopy(mSource, 0, mTempData, 0, j);
					System.arraycopy(dest, 0, mTempData, j, dest.length);
					return mTempData;
				}
			}
		}
		int mAll[][] = new int[mSource.length + dest.length][9];
		System.arraycopy(mSource, 0, mAll, 0, mSource.length);
		System.arraycopy(dest, 0, mAll, mSource.length, dest.length);
		return mAll;
	}
	/**
	 * 是否是黄金夜市交易时间
	 * @param time
	 * @return
	 */
	private boolean isInNightMarketTime(int time){
		// With the sample night session this accepts 54000 through 66600, both inclusive.
		int currentSeconds = time % ONE_DAY_SECONDS;
		if(currentSeconds >= TWENTY_SECONDS
				&& currentSeconds <= TWO_POINT_THIRTY_SECONDS){
			return true;
		}
		return false;
	}
	private void exchangeDate(int[][] dest) {
		if(dest != null){
			if(currentType != DAY_TO_WEEK && currentType != DAY_TO_MONTH
					&& isToday(dest[0][0],startTime)){//是今天的数据
				// Bucket width in seconds. The 300 default applies only to codes outside 0 to 4.
				int changeUnit = 300;
				switch (currentType) {
				case FIVE_TO_15:
					changeUnit = 900;
					break;
				case FIVE_TO_30:
					changeUnit = 1800;
					break;
				case FIVE_TO_60:
					changeUnit = 3600;
					break;
				default:
					break;
				}
				// For gold hourly bars the branch is chosen by the night flag first, then by the
				// window that the first row falls in.
				if(isProxyGoldExchange && currentType == FIVE_TO_60){//黄金行情
					if(DrawMinuteAndKlineCtrl.isHasNightMarket()){//夜市转换之后的本身数据调过了6.30这段时间
						for (int i = 0; i < dest.length; i++) {
							// With the sample sessions, a 02:05 bar moves by 23400 to 08:35, then
							// by HALF_SECONDS to 09:05. It lands in the bucket ending 10:00 and is
							// labelled 09:30, the same as a 09:05 bar, provided startTime sits on
							// a whole hour.
							if(isIn2To230(dest[i][0])){
								dest[i][0] += SIX_AND_HALF_SECONDS;
							}
							boolean flag = isIn830To1530(dest[i][0]);
							if(flag){//正式的交易时间
								dest[i][0] += HALF_SECONDS;
							}
							int currentCount;
							// Ceiling division maps a row to the end of its bucket, and a row on a
							// boundary stays in the bucket that ends there. With width 900,
							// offsets 600 and 900 both give 1, and 1200 gives 2.
							if((dest[i][0] - startTime)%changeUnit == 0){
								currentCount = (dest[i][0] - startTime)/changeUnit;
							}else{
								currentCount = (dest[i][0] - startTime)/changeUnit +1;
							}
							int currentTime;
							if(flag){
								currentTime = currentCount*changeUnit + startTime - HALF_SECONDS;
								String data = dateFormat.format(new Date(currentTime*1000L));
								// Moves the flagged buckets forward by the whole days that
								// Functions.getTradeDayDelay returns for the bucket's date.
								currentTime += Functions.getTradeDayDelay(data) * ONE_DAY_SECONDS;
							}else{
								currentTime = currentCount*changeUnit + startTime;
							}
							Logger.log("current count is :"+currentCount);
							mergeKline(dest, changeUnit, i, currentTime);
						}
					}else if(isIn0900To1130(dest[0][0])){
						for (int i = 0; i < dest.length; i++){
							if(isIn1100To1130(dest[i][0])){
								dest[i][0] += TWO_HOUR_SECONDS;
							}
							boolean flag = isIn1300To1530(dest[i][0]);
							if(flag){//正式的交易时间
								dest[i][0] += HALF_SECONDS;
							}
							int currentCount;
							if((dest[i][0] - startTime)%changeUnit == 0){
								currentCount = (dest[i][0] - startTime)/changeUnit;
							}else{
								currentCount = (dest[i][0] - startTime)/changeUnit +1;
							}
							int currentTime;
							if(flag){
								currentTime = currentCount*changeUnit + startTime - HALF_SECONDS;
							}else{
								currentTime = currentCount*changeUnit + startTime;
							}
							mergeKline(dest, changeUnit, i, currentTime);
						}
					}else if(isIn1330To1530(dest[0][0])){
						// Every row is shifted half an hour for counting and shifted back for the
						// label, so the bars from 13:30 to 14:30 share one bucket labelled 14:30.
						for (int i = 0; i < dest.length; i++) {
							dest[i][0] += HALF_SECONDS;
							int currentCount;
							if((dest[i][0] - startTime)%changeUnit == 0){
								currentCount = (dest[i][0] - startTime)/changeUnit;
							}else{
								currentCount = (dest[i][0] - startTime)/changeUnit +1;
							}
							int currentTime = currentCount*changeUnit + startTime - HALF_SECONDS;
							mergeKline(dest, changeUnit, i, currentTime);
						}
					}else{//夜市的交易
						for (int i = 0; i < dest.length; i++) {
							int currentCount;
							if((dest[i][0] - startTime)%changeUnit == 0){
								currentCount = (dest[i][0] - startTime)/changeUnit;
							}else{
								currentCount = (dest[i][0] - startTime)/changeUnit +1;
							}
							int currentTime = currentCount*changeUnit + startTime;
							mergeKline(dest, changeUnit, i, currentTime);
						}
					}
				}else{
					// Plain bucketing, used for non-gold data and for gold widths other than an
					// hour.
					for (int i = 0; i < dest.length; i++) {
						int currentCount;
						if((dest[i][0] - startTime)%changeUnit == 0){
							currentCount = (dest[i][0] - startTime)/changeUnit;
						}else{
							currentCount = (dest[i][0] - startTime)/changeUnit +1;
						}
						int currentTime = currentCount*changeUnit + startTime;
						mergeKline(dest, changeUnit, i, currentTime);
					}
				}
				// Bars are written only after every row has been folded, so each bar is written
				// once with its final values.
				if(dataArray.size() > 0){
					for (int i = 0; i < dataArray.size(); i++) {
						writeInts(dataArray.get(i));
					}
				}
			}else{//历史数据
				// History rows and both day codes are kept and written unchanged.
				for (int i = 0; i < dest.length; i++) {
					dataArray.add(dest[i]);
					writeInts(dest[i]);
				}
			}

		}

	}
	/**
	 * 按照时间合并成不一样的k线数据（5分钟、15分钟、半小时、一小时）
	 * @param dest
	 * @param changeUnit
	 * @param index
	 * @param currentTime
	 */
	private void mergeKline(int[][] dest, int changeUnit,
			int index, int currentTime) {
		// With no night market, bucket ends past closeTime fall into the close bucket, and a row
		// mapped exactly to startTime moves into the first full bucket.
		if(!DrawMinuteAndKlineCtrl.isHasNightMarket()){
			if(currentTime > closeTime){
				currentTime = closeTime;
			}else if(currentTime == startTime){
				currentTime += changeUnit;
			}
		}
		int currentSize = dataArray.size();
		// A bar opens when the computed end is later than the last bar's end; otherwise the row
		// merges into the last bar, so rows must arrive in time order. The opening row supplies
		// the open price, which later merges never change.
		if(currentSize == 0){
			int[] ints = dest[index];
			mCjlAdd = MWORD.getRealValue(dest[index][5]);
			mCjeAdd = MWORD.getRealValue(dest[index][6]);
			ints[0] = currentTime;
			dataArray.add(ints);
		}else{
			int[] currentData = dataArray.get(currentSize -1);
			if(currentData[0] < currentTime){
				int[] ints = dest[index];
				ints[0] = currentTime;
				mCjlAdd = MWORD.getRealValue(dest[index][5]);
				mCjeAdd = MWORD.getRealValue(dest[index][6]);
				dataArray.add(ints);
			}else{
				// On a merge, high keeps the maximum and low the minimum. Close, avg and cc take
				// the newest row; cjl and cje are summed as long values and converted back with
				// MWORD.getMWORD.
				currentData[2] = currentData[2] > dest[index][2] ? currentData[2] : dest[index][2];//最高
				currentData[3] = currentData[3] < dest[index][3] ? currentData[3] : dest[index][3];//最低
				currentData[4] = dest[index][4];//收盘
				mCjlAdd += MWORD.getRealValue(dest[index][5]);
				currentData[5] = MWORD.getMWORD(mCjlAdd);//成交量
				Logger.log("第i个成交量为:"+dest[index][5] +"---mCjlAdd:"+mCjlAdd);
				mCjeAdd += MWORD.getRealValue(dest[index][6]);
				currentData[6] = MWORD.getMWORD(mCjeAdd);//成交额
				Logger.log("第i个成交额为:"+dest[index][6] +"---mCjeAdd:"+mCjeAdd);

				currentData[7] = dest[index][7];//均价
				currentData[8] = dest[index][8];//仓差
				dataArray.set(currentSize - 1, currentData);
			}
		}
	}

	/**
	 * 是不是在8.30到15.30
	 * @param startTime
	 * @return
	 */
	private boolean isIn830To1530(int startTime){
		boolean result = false;
		// Lower bound exclusive, upper bound inclusive. With the sample sessions this means 1800 <
		// s <= 27000.
		int changeTime = startTime%ONE_DAY_SECONDS;
		if(changeTime > EIGHT_POINT_THIRTY_SECONDS
				&& changeTime <= FIFTEEN_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	/**
	 * 在13.30到15.30
	 * @param time
	 * @return
	 */
	private boolean isIn1300To1530(int time){
		boolean result = false;
		int changeTime = time%ONE_DAY_SECONDS;
		// The lower bound is 19800 - 1800 = 18000 for the sample sessions, which is 13:00 on the
		// shifted clock, so a row between 13:00 and 13:30 also counts.
		if(changeTime > (THIRTEEN_POINT_THIRTY_SECONDS-EIGHT_POINT_THIRTY_SECONDS)
				&& changeTime <= FIFTEEN_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	/**
	 * 是不是在9点到11点30
	 * @param startTime
	 * @return
	 */
	private boolean isIn0900To1130(int startTime){
		boolean result = false;
		// Both bounds are inclusive: 3600 through 12600 with the sample sessions.
		int changeTime = startTime%ONE_DAY_SECONDS;
		if(changeTime >= NINE_POINT_THIRTY_SECONDS
				&& changeTime <= ELEVEN_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	/**
	 * 是不是在13:30-15:30
	 * @param startTime
	 * @return
	 */
	private boolean isIn1330To1530(int startTime){
		boolean result = false;
		// Both bounds are inclusive: 19800 through 27000 with the sample sessions.
		int changeTime = startTime%ONE_DAY_SECONDS;
		if(changeTime >= THIRTEEN_POINT_THIRTY_SECONDS
				&& changeTime <= FIFTEEN_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	/**
	 * 是不是在2点到2点30
	 * @param startTime
	 * @return
	 */
	private boolean isIn2To230(int startTime){
		boolean result = false;
		int changeTime = startTime%ONE_DAY_SECONDS;
		// The lower bound is exclusive (64800 < s <= 66600), so a row stamped exactly 02:00 is not
		// moved.
		if(changeTime > TWO_POINT_SECONDS
				&& changeTime <= TWO_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	/**
	 * 是不是在11点到11点30
	 * @param startTime
	 * @return
	 */
	private boolean isIn1100To1130(int startTime){
		boolean result = false;
		int changeTime = startTime%ONE_DAY_SECONDS;
		// With the sample sessions, 10800 < s <= 12600.
		if(changeTime > ELEVEN_POINT_SECONDS
				&& changeTime <= ELEVEN_POINT_THIRTY_SECONDS){
			result = true;
		}
		return result;
	}
	private boolean isToday(int time,int start){
		boolean result = false;
		String current_day = dateFormat.format(new Date(time * 1000L));
		String start_day = dateFormat.format(new Date(start * 1000L));
		// For gold data any time at or after start counts as today. Otherwise both times must
		// share a yyyyMMdd date in the default time zone.
		if(isProxyGoldExchange && time >= start){
			result = true;
		}else if(current_day.equals(start_day)){
			result = true;
		}
		return result;
	}
	/**
	 * 获取数据的长度
	 * @return
	 */
	public int getSize(){
		// Number of bars held: merged bars on the bucketing path, input rows otherwise.
		return dataArray.size();
	}
	
	 public void writeInt(int value) {
	        try {
	            // Writes low byte first, so 0x01020304 becomes 04 03 02 01, unlike
	            // DataOutputStream.writeInt, which writes the high byte first.
	            out.write((value >>> 0) & 0xFF);
	            out.write((value >>> 8) & 0xFF);
	            out.write((value >>> 16) & 0xFF);
	            out.write((value >>> 24) & 0xFF);
	        } catch (Exception eof) {
	            // A write failure surfaces as an unchecked exception with no cause attached.
	            throw new RuntimeException();
	        }
	    }
	
	 /**
	  * One nine-int bar writes 36 bytes.
	  */
	 public void writeInts(int[] values) {
	        for (int i = 0; i < values.length; i++)
	            writeInt(values[i]);
	    }

	    /**
	     * Call before close.
	     */
	    public byte[] getBytes() {
	        return bout.toByteArray();
	    }

	    /**
	     * Sets both streams to null, so a later write or getBytes call fails. An IOException while
	     * closing is ignored.
	     */
	    public void close() {
	        try {
	            if (out != null)
	                out.close();
	            if (bout != null)
	                bout.close();
	            out = null;
	            bout = null;
	        } catch (IOException e) {
	        }

	    }
}
