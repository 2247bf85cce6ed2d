package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.Arith;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.MWORD;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
	private int offset;// 偏移量;第几根开始
	private int[][] data; // 显示的数据
	private int[][] noCacheDatas;
	public int maxCacheIndex = 0;
	private String indexName; // 技术指标名称
	public int delayTime = 0; // 延时
	private int klineMode;// K线叠加的指标方式
	private double zljcArray[][];
	private int decLen;
	private int uiDigit;
	private int cu;
	private int noCacheNum;
	private Vector<Integer> vec_position;
	public boolean isReset;
	private DrawMinuteAndKlineCtrl mDrawKlineView;
	public boolean isReadData;
	private SimpleDateFormat dformatDay1;
	private SimpleDateFormat dformatDay2;

	private int mode; // 技术指标 1:BIAS 2:BOLL 3:CCI 4:DMA 5:KDJ 6:MACD 7:RSI 8:W&R
	private int kind;

	private SpdbKlineIndexCalculate mKlineIndexCalculate;
	private String[] back_days;
	private String[] days;
	private double[][] macd;
	private double[][] kdj;
	private double[][] rsi;
	private double[][] bias;
	private double[] cci;
	private double[][] wr;
	private double[][] dma;
	private int[][] boll;
	private int[][] avgPrice;// 根据指标算出的均值
	private int[][] back_data;

	private int[] avgs;// 均价平均数期数
	private int[] asiPeriod;// ASI指标周期

	private boolean isAddData;
	private double arbr[][];
	private double crall[][];
	private double dmi[][];
	private double psy[];
	private long vol[];// 成交量

	private double volAvgPrice[][];
	private int w0;
	private int klineWidth;
	private double ema[][];
	private double obv[];
	private double asi[][];
	private double dpo[][];
	private double vr[];

	private int size;
	private boolean isSmallView;
	private boolean isMin;
	private SimpleDateFormat dateFormat1;
	private SimpleDateFormat dateFormat;
	private DateFormat format1;

	private DisplayMetrics mMetrics;

	/**
	 * Indicator settings and averaging periods are reloaded even when there is no data.
	 */
	public void updateCurrentIndexData() {
		mKlineIndexCalculate.readindicators();
		setAvgs();
		setAsiPeriod();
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
		// Seconds are multiplied as long, because int arithmetic would overflow past about 2.1
		// million seconds.
		Date d1 = new Date(date1 * 1000L);
		Date d2 = new Date(date2 * 1000L);
		return dformatDay1.format(d1).equals(dformatDay2.format(d2));
	}
	
	/**
	 * Type 3 groups by week and type 4 by month; any other type never groups.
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

	private byte[] cutBytes(byte[] src, int offset, int len) {
		byte[] temp = new byte[len];
		System.arraycopy(src, offset, temp, 0, len);
		return temp;
	}

	public void refreshData(int[][] src) {
		int srcLen = src.length;
		isReadData = true;
		String[] temp = new String[srcLen];
		isAddData = false;
		Logger.log("SpdbKlineCtrl", "---count:" + srcLen);
		for (int i = 0; i < srcLen; i++) {
			// The batch counts as older history to prepend only when it starts before both the
			// first and the last stored bar; otherwise it refreshes the tail.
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
				// Slot 0 holds the first timestamp of the oldest batch loaded.
				if (vec_position.size() < 1) {
					vec_position.add(new Integer(src[i][0]));
				} else {
					vec_position.set(0, new Integer(src[i][0]));
				}
			} else if (back_data == null) {

			}
			long date = src[i][0];
			// A single row with a zero timestamp means no data, so the stored bars stay as they
			// were.
			if (date == 0 && srcLen == 1) {
				isReadData = false;
				return;
			}
			if (date == 0) {
				// Rows with a zero timestamp get a placeholder and are later removed by
				// filterBackData.
				temp[i] = "--";
			} else {
				date = date * 1000;
				String str = dateFormat.format(new Date(date));
				temp[i] = str.substring(2, str.length());
				if (isMin) {
					temp[i] = format1.format(new Date(date));
				}
			}
		}
		if (back_data == null || isReset) {
			Logger.log("SpdbKlineCtrl", "------初始化---------isReset:" + isReset);
			back_data = src;
			back_days = temp;
			int kSize = exchangeKlineDate();
			if (mDrawKlineView.exchangeType == 3
					|| mDrawKlineView.exchangeType == 4) {
				// This is the number of bars that fit the width; klineWidth must not be 0.
				size = w0 / klineWidth;
				if (kSize < size) {
					back_data = dataMerged(getKlineData(mDrawKlineView.mProductCode),
									back_data);
					back_days = getDays(back_data);
					kSize = exchangeKlineDate();
					// Week and month bars need enough rows to fill the view. After cached history
					// is merged, more is requested and this call returns, leaving isReadData and
					// isReset set.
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
			cu = kSize;
			init(cu);
		} else {
			if (back_data == null || !isAddData) {
				Logger.log("SpdbKlineCtrl", "------刷新---------isAddData:"
						+ isAddData);
				int firstTime = src[0][0];
				int totalSize = back_data.length;
				int index = back_data.length;
				// Scans back from the newest stored bar for where src begins. An equal timestamp,
				// or the same day when kind is 7 or more, is replaced from that bar on; otherwise
				// the new bars go after the last older bar. With 100 stored bars, src starting at
				// bar 97 and 5 new bars, the result has 102 bars.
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
				// More stored bars would be replaced than src supplies, so the timelines don't
				// line up and the merge is abandoned.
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
				// When minute bars grow and a today position is set, that position moves by the
				// number of bars added. With caching on, noCacheDatas holds that many of the
				// latest bars.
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
				// Rebuilds only when there is no delay and the view already shows the newest bars.
				if (delayTime <= 0 && totalSize - size <= offset) {
					cu = kLen;
					init(cu);
				}
			} else {
				Logger.log("SpdbKlineCtrl", "------添加数据---------isAddData:"
						+ isAddData);
				int lastTime = src[srcLen - 1][0];
				int addLen = 0;
				// Keeps the stored tail from the first bar newer than the last new bar. For week
				// and month bars, a stored bar on the same day as that last bar is skipped as
				// already covered. If no stored bar is newer, addLen stays 0 and every stored bar
				// is dropped.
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
				// This is read before exchangeKlineDate rebuilds data, so it holds the display
				// count from before the merge.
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
				int ss = (kLen - totalSize);
				// Keeps the view on the same bars after older bars are prepended. A positive
				// offset moves by the number of new display bars, so offset 10 with 100 bars
				// growing to 150 gives 60. At offset 0 it becomes the new count, capped by kLen
				// minus the visible size.
				offset = offset > 0 ? (offset + ss) : Math.min(ss, Math.max(0, kLen - size));
				cu = (offset + data.length - Math.max(0,data.length - size));
			}
		}
		// This is reached only when no early return was taken; those paths leave isReset as it
		// was.
		isReset =  false;
		updateKlineIndexView();
		setMode(mDrawKlineView.currentIndex);
		isReadData = false;
	}

	public void setDataNew(byte[] temp, int decLen, int uiDigit, int kind) {
		if (temp == null || temp.length <= 0) {
			isReadData = false;
			return;
		}
		this.decLen = decLen;
		this.uiDigit = uiDigit;
		// Parsing runs on a new thread; decLen and uiDigit are stored first.
		new Thread(new SetDataThread(temp, decLen, uiDigit, kind)).start();
	}

	private synchronized int exchangeKlineDate() {
		filterBackData();
		int size = 0;
		if (back_data == null || back_data.length < 1) {
			return 0;
		} else {
			size = back_data.length;
		}
		int[] length = { back_data.length, 9 };
		// Each display row has 9 columns; a source row longer than 9 would throw.
		int[][] backData = (int[][]) Array.newInstance(int.class, length);
		size = backData.length;
		if(mDrawKlineView.exchangeType == 3 || mDrawKlineView.exchangeType == 4){
			size = 0;
			long precentTime = 0l;
			for (int i = 0; i < back_data.length; i++) {
				long date = back_data[i][0];
				// Only consecutive rows are grouped, each compared with the row just before it.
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
			// For other types, data and days are the same arrays as back_data and back_days, with
			// no grouping.
			data = back_data;
			days = back_days;
		}
		return size;
	}

	/**
	 * Removes each row whose timestamp is 0 together with its day label, one per recursive call. A
	 * single remaining zero row leaves both arrays null. back_days must be at least as long as
	 * back_data.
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
	 * Folds a later row into a group. Columns 0, 4 and 7 take the later value, 2 the larger and 3
	 * the smaller. Columns 5 and 6 are summed as decoded MWORD values, while 1 and 8 keep the
	 * first row's value.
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

	private String formatToUIDigit(String appendzero, int uiDigit) {
		int digit = uiDigit;
		// Both "--" and a zero value show as "--"; text that isn't a number throws
		// NumberFormatException.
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
		String tempString = "";
		if (appendzero.equals("--")) {
			tempString = "--";
		} else {
			double d = Arith.round(Double.valueOf(appendzero), uiDigit);
			tempString = String.format("%." + uiDigit + "f", Double.valueOf(d));
		}

		return tempString;
	}

	private String formatUpsAndDowns(String appendzero, int uiDigit) {
		String tempString = "";
		if (appendzero.equals("--")) {
			tempString = "--";
		} else {
			double d = Arith.round(Double.valueOf(appendzero), uiDigit);
			tempString = String.format("%." + uiDigit + "f", Double.valueOf(d));
			// A negative input that rounds to zero gets a minus prefix so the fall stays visible.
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
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		paintFrame(canvas);
		// The save must be matched by a restore on this early return too.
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
		// Stroke width is set to 1 dp after the restore, before the base class draws.
		float ww = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.0f, mMetrics);
		BaseFuction.mPaint4.setStrokeWidth(ww);
		super.onDraw(canvas);
	}
}
