/*
 * Draws an intraday minute chart into an off-screen bitmap that becomes the view's background, so
 * onDraw only has to overlay a crosshair. Callers size the buffer with setDataLen, then pass rows
 * to setMinuteData, which either replaces them or merges them by time and then runs drawBg. drawBg
 * works out the price scale, finds time gaps, maps rows to session slots and paints. A long press
 * maps x to a slot, and setIndex turns that slot into a row through the gap table. It then fills
 * the texts and colors lists for the listener. The market field chooses between the default and
 * MARKETSG variants.
 */
package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.Spreads;
import com.raldato.invest.util.Arith;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Rectangle;
import com.raldato.invest.util.colorChemer.SPDBColorSchemer;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Lint is suppressed because SimpleDateFormat is built here without an explicit locale, for
 * crosshair times and axis dates.
 */
@SuppressLint("SimpleDateFormat")
public class MinuteCtrl extends View {
	/**
	 * Set true when the crosshair lands inside a time gap, at the left edge, or before the first
	 * data row; set false when the slot maps directly to a row.
	 */
	private boolean isInBlock;
	/**
	 * Each row holds epoch seconds in column 0, the price in column 1, the second line's value in
	 * column 2 and volume in column 3. Prices are integers with decLen implied decimals. Only the
	 * first length rows are filled; the array itself spans totalNumber slots.
	 */
	private int[][] data;
	protected DisplayMetrics mDisplayMetrics = null;
	/**
	 * max1/min1 are the raw price range and max2/min2 the volume range over the filled rows;
	 * getMaxMinData recomputes them before each paint.
	 */
	private int max1;
	private int min1;
	private int min2;
	private int max2;
	private int mode = 1;
	/**
	 * Set by setOrentation; it changes the measured width and the volume band height in
	 * positionInit_G3.
	 */
	private boolean mIsLand = false;
	private DisplayMetrics mMetrics;
	/**
	 * Canvas over mBitmap3. It is rebuilt on every size change and is null until the first
	 * non-empty size.
	 */
	private Canvas tcanvas;
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSPACE = 1;
	public static final int MOVE_TIME = 500;
	public static final int MODE_NORMAl = 0;
	public static final int MODE_SMALL = 1;
	public static final int MODE_LEVEL2 = 2;
	public static final int MODE_LEVEL2_SMALL = 3;
	public static final int MODE_FUTURE = 4;
	public static final int MODE_FUTURE_SMALL = 5;
	public static final int MODE_TITLE = 6;
	public static final int KIND_DDE = 0;
	public static final int KIND_TRADEVOL = 1;
	public static final int KIND_BUYSELLVOL = 2;
	public static final int KIND_VOLUME = 3;
	public static final int LEVEL_NEWS = 10;
	private int mTextSize = 0;
	/**
	 * Shared by all paint methods, and most of them reset it to marginLeft + 1 (paintMoveLine uses
	 * + 2) before using it.
	 */
	private int plotLeft;
	private int chartWidth;// 分时图宽度
	private int plotWidth;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
	private Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
	/**
	 * Parallel to colors: entry i of texts is drawn in colour i. Both lists are cleared and
	 * refilled on each crosshair move and then passed to the listener.
	 */
	private ArrayList<String> texts = new ArrayList<String>();
	private ArrayList<Integer> colors = new ArrayList<Integer>();
	private SPDBColorSchemer colorSchemer;
	private float mLastX;
	private boolean mMoveState = false;
	/**
	 * Slot index of the first data row, counted from session start. With 5-minute slots, a first
	 * row at 09:45 in a 09:30 session gives 3.
	 */
	public int totalPoint = 0;
	/**
	 * Slot just past the last loaded row (totalPoint + length), recorded by setMinuteData.
	 */
	private int position = 0;
	/**
	 * Number of implied decimal places in the integer prices, used with Drawer.format for every
	 * conversion to a displayed value.
	 */
	private int decLen = 5;
	private int openPrice;
	/**
	 * Baseline for colours, percentages and the symmetric scale. When it is 0, drawBg and
	 * getMaxMinData fall back to openPrice and then to mCurrentPrice.
	 */
	private int closePrice = 0;
	private int[][] dataDDE = null;
	private int[] tradeVol = null;
	private int[][] buysellVol = null;
	private int realLen;
	private int offset = 0;
	/**
	 * Number of slots in a full session, set by setDataLen; it is both the row capacity and the
	 * denominator that maps a slot to an x position.
	 */
	private int totalNumber = 0;
	/**
	 * 1 selects 5-minute slots (dividing minutes by 5, with a 300-second gap threshold); any other
	 * value selects 1-minute slots with a 60-second threshold.
	 */
	private int mType = 1;
	private float mStartY;
	private Paint mPaintShadowLine = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPathShadowLine;
	private int jbColor;
	private int jbqColor;
	/**
	 * Sum of all gap sizes in slots, used to shift crosshair slots beyond the data back onto rows.
	 */
	private int blankGap = 0;
	/**
	 * Decimal prices at the top (maxs), bottom (mins) and middle (closes) of the scale. paintY1
	 * draws nothing while any of them is 0.
	 */
	private float maxs = 0;
	private float mins = 0;
	private float closes = 0;
	/**
	 * Slot boundaries built by initStartPositon: the first data slot, then one pair per gap (slot
	 * before the gap, slot after it), then the last slot.
	 */
	private List<Integer> mListPoint = new ArrayList<Integer>();
	/**
	 * Width of each gap in slots, in the same order as the pairs in mListPoint.
	 */
	private List<Integer> mListBlank = new ArrayList<Integer>();
	/**
	 * Row indices that start a new block after a gap. paintMinute removes entries as it consumes
	 * them, so getTimeBlock must run again before each paint.
	 */
	private List<Integer> mList = new ArrayList<Integer>();
	private int marginLeft = 2;
	private int backColor;
	private Path pricePath, avgPath;
	/**
	 * Slot shift left by the last gap, used so the shaded area is closed at the right-hand x.
	 */
	private int temp_p;
	private int bottomAxisHeight;
	private int priceChartHeight;
	private int plotTop;
	private int volumeTop;
	private int volumeChartHeight;
	private int thirdTop;
	private int thirdChartHeight;
	private Resources resources;

	/**
	 * Session start and end as HHMM integers; 930 means 09:30.
	 */
	private int startTime;
	private int endTime;
	/**
	 * Session segments written as "HHMMvsHHMM". A segment whose end is before its start runs past
	 * midnight.
	 */
	private String[] timearray;
	private Rectangle recStar;
	private WindowManager windowManager;
	/**
	 * Slot under the finger, later passed to setIndex by the long-press runnable or during a drag.
	 */
	int idPosition;
	/**
	 * Becomes true once the long-press runnable has fired. Only then do move events drag the
	 * crosshair instead of letting the parent scroll.
	 */
	boolean isShow = false;
	/**
	 * Eight-digit date from Globe.marketDate. Characters 4–5 and 6–7 are shown as the month/day
	 * prefix of the first axis label.
	 */
	private int marketdate;
	/**
	 * Minutes from session start computed in onTouchEvent. calDetailMsg_Def overwrites it in place
	 * with clock minutes.
	 */
	private int currentTime;
	private boolean isEndPoint = false;

	/**
	 * Off-screen bitmap sized to the view; everything except the crosshair is drawn here and set
	 * as the background.
	 */
	private Bitmap mBitmap3;
	private SPDBKLineSchemer kLineSchemer;
	private boolean isSmallView = false;
	private int textcolor;
	private int priceLineColor;
	private int minuteCjlcolor;
	private DrawMinuteAndKlineCtrl mDrawMinuteAndKlineCtrl;

	/**
	 * Posted on ACTION_DOWN after half the long-press timeout. It shows the crosshair at the
	 * touched slot and enables dragging; ACTION_UP and ACTION_CANCEL remove it if it has not run
	 * yet.
	 */
	private Runnable mLongRunnable = new Runnable() {

		@Override
		public void run() {
			setIndex(idPosition);
			invalidate();
			isShow = true;
		}
	};

	/**
	 * Format pattern and digit count for the UI precision, replaced by setSpreads from
	 * spreads.getUIDigit().
	 */
	private String mUIDigit = "%.2f";
	private Integer mUIDigitI = 2;
	private int digit = 2;
	private int marginLeftOff;
	private int market = 13127;

	/**
	 * Reads display metrics and the text size from resources, then loads the colour fields through
	 * changeColorStyle, so the paints are usable before the first layout.
	 */
	public MinuteCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		colorSchemer = new SPDBColorSchemer(context);
		kLineSchemer = new SPDBKLineSchemer(context);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDisplayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		resources = context.getResources();
		mTextSize = resources
				.getDimensionPixelSize(R.dimen.subMenuFontWidth);
		marginLeftOff = resources
				.getDimensionPixelSize(R.dimen.dip6);
		resources.getDimensionPixelSize(R.dimen.font16);
		mPaint.setTextSize(mTextSize);
		ViewConfiguration conf = ViewConfiguration.get(context);
		conf.getScaledTouchSlop();
		mMetrics = context.getResources().getDisplayMetrics();

		changeColorStyle();
	}

	public MinuteCtrl(Context context) {
		this(context, null, 0);
	}

	public MinuteCtrl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The chart is the background bitmap, so drawing here only adds the crosshair; the text size
	 * is reset because paintTime_def may shrink it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BaseFuction.mPaint.setTextSize(mTextSize);
		move = false;
		mPaint.setTextSize(mTextSize);
		// The save/restore pair keeps the clip set in paintMoveLine from affecting later drawing.
		canvas.save();
		paintMoveLine(canvas);
		canvas.restore();
	}

	/**
	 * Walks the filled rows and records each index whose timestamp jumps more than one slot past
	 * the previous row. With 5-minute slots, rows at 11:30 and 13:00 differ by 5400 s, which is
	 * more than 300, so the 13:00 row index is added.
	 */
	private void getTimeBlock() {
		if (data != null && data[0] != null) {
			int gap = 300;
			if (mType != 1) {
				gap = 60;
			}
			mList.clear();
			for (int i = 1; i < length; i++) {
				if (data[i][0] - data[i - 1][0] > gap) {
					mList.add(i);
				}
			}
		}
	}

	/**
	 * Converts the gaps in mList into slot boundaries. Example: first row at slot 0, and a gap
	 * between row 23 (slot 23) and row 24 (slot 42) gives blank 42-23-1 = 18 and mListPoint [0,
	 * 23, 42, length+18-1].
	 */
	private void initStartPositon() {
		if (data != null && data[0] != null) {
			totalPoint = getTotalPoint(Drawer.formatSysTime(data[0][0]));
			int p = totalPoint;
			mListPoint.clear();
			mListBlank.clear();
			mListPoint.add(p);
			blankGap = 0;
			if (mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					String time = Drawer.formatSysTime(data[mList.get(i) - 1][0]);
					String time2 = Drawer.formatSysTime(data[mList.get(i)][0]);
					int startPoint = getTotalPoint(time);
					int endPoint = getTotalPoint(time2);

					int blank = endPoint - startPoint - 1;
					int n = mList.get(i) + p - 1;
					p = blank + p;
					mListBlank.add(blank);
					blankGap += blank;
					mListPoint.add(startPoint);
					mListPoint.add(endPoint);
				}
			}
			// The last slot is the row count shifted by the first slot and all blank slots
			// accumulated in p.
			mListPoint.add(length + p - 1);
		}
	}

	/**
	 * Maps an "HH:mm" string to a slot index from session start; MARKETSG walks timearray, and
	 * every other market uses startTime.
	 */
	public int getTotalPoint(String str) {
		int totalPoint = 0;
		switch (market) {
		case Globe.MARKETSG:
			totalPoint = getTotalPoint_G3(str);
			break;

		default:
			totalPoint = getTotalPoint_def(str);
			break;
		}
		return totalPoint;
	}

	/**
	 * Parses "HH:mm" into minutes and subtracts the session start. Example: startTime 930,
	 * "10:15", mType 1 gives 600-30-540 = 30, plus 15 = 45, and 45/5 = slot 9.
	 */
	public int getTotalPoint_def(String str) {
		String hour = str.substring(0, 2);
		String minute = str.substring(3, str.length());
		int h = Integer.valueOf(hour);
		int m = Integer.valueOf(minute);
		int time = h * 60 + m;
		int dataCount = 1;
		if (mType == 1) {
			dataCount = 5;
		}
		if (startTime == 0) {
			return (h * 60 + m) / dataCount;
		}
		// Values below 100 have no hour digits, so they are already minutes after midnight.
		if (startTime < 100) {
			time = h * 60 + m - startTime;
			return time / dataCount;
		} else if (startTime >= 100) {
			int minute_h = 0;
			// 先转换为分钟
			minute_h = h * 60 - startTime % 100 - startTime / 100 * 60;
			time = minute_h + m;
			return time / dataCount;
		}
		return 0;
	}

	/**
	 * Adds up the minutes of each segment that ends before the given time, plus the elapsed part
	 * of the segment that contains it. The divisor is always 5.
	 */
	public int getTotalPoint_G3(String str) {
		int currTimeMin = 0;
		int currOpenTime = 0;
		int currCloseTime = 0;
		String hour = str.substring(0, 2);
		String minute = str.substring(3, str.length());
		int h = Integer.valueOf(hour);
		int m = Integer.valueOf(minute);
		currTimeMin = h * 60 + m;
		int totalTimeMin = 0;
		for (int i = 0; i < timearray.length; i++) {
			List<String> list = new ArrayList<String>();
			list.clear();
			String string = timearray[i];
			String[] arr = string.split("vs");
			int st = Integer.parseInt(arr[0]);
			int st_m = st % 100;
			int st_h = st / 100;
			currOpenTime = st_h * 60 + st_m;
			int et = Integer.parseInt(arr[1]);
			int et_m = et % 100;
			int et_h = et / 100;
			currCloseTime = et_h * 60 + et_m;

			// Segment that crosses midnight. For "2100vs0230" and 01:00, time 60 is below open
			// 1260 and within close 150, so 60+1440-1260 = 240 minutes.
			if (currCloseTime < currOpenTime) {
				if (currTimeMin >= currOpenTime) {
					totalTimeMin += (currTimeMin - currOpenTime);
					break;
				} else {
					if (currTimeMin <= currCloseTime) {
						totalTimeMin += (currTimeMin + 24 * 60 - currOpenTime);
						break;
					} else {
						totalTimeMin += (currCloseTime - currOpenTime + 24 * 60);
					}
				}
			} else {
				// For segments "0900vs1130" and "1330vs1500", 13:45 (825) is outside the first
				// segment and adds 150. It lies inside the second and adds 15, giving 165/5 = slot
				// 33. A time outside every segment adds up whole segments.
				if (currTimeMin > currCloseTime
						|| currTimeMin < currOpenTime) {
					totalTimeMin += (currCloseTime - currOpenTime);
					continue;
				} else {
					totalTimeMin += (currTimeMin - currOpenTime);
					break;
				}
			}
		}
		int dataCount = 5;
		return (totalTimeMin / dataCount);
	}

	/**
	 * 方法说明 绘制分时线横版背景
	 * 
	 * @param canvas
	 */
	public void paintLandFrame(Canvas canvas) {
		plotLeft = 0;
		BaseFuction.mPaint.setColor(0xff676767);
		BaseFuction.drawRect(0, plotTop + 0, mWidth + 0 - 1, mHeight
				- volumeChartHeight, canvas);
		BaseFuction.drawRect(0, plotTop + 0, mWidth + 0 - 1, mHeight
				- volumeChartHeight * 3, canvas);
		int x;
		int y;
		int[] hLines = { plotTop + 0 + volumeChartHeight,
				plotTop + 0 + volumeChartHeight * 2,
				plotTop + 0 + volumeChartHeight * 3,
				plotTop + 0 + volumeChartHeight * 5, };

		for (int i = 0; i < hLines.length; i++) {
			y = hLines[i];
			for (x = plotLeft + 0 + 1; x < mWidth - 1; x += 3) {
				BaseFuction.drawLine(x, y, x, y, canvas);
			}
		}
	}

	/**
	 * Inserts split at index and left-pads a one-digit hour. Example: "930" with ":" at 1 becomes
	 * "9:30" and then "09:30". split is also used as a regex.
	 */
	public String stringInsert(String str, String split, int index) {
		StringBuilder strbBuilder = new StringBuilder(str.substring(0, index));
		strbBuilder.append(split);
		strbBuilder.append(str.substring(index, str.length()));
		String s = strbBuilder.toString();
		String hour = s.split(split)[0];
		if (hour.length() < 2) {
			s = "0" + s;
		}
		return s;
	}

	/**
	 * The market date is looked up under "date_" + market, and 0 means no stored date.
	 */
	private void paintTime(Canvas canvas) {
		String key = "date_" + market;
		if (Globe.marketDate.get(key) == null) {
			marketdate = 0;
		} else {
			marketdate = Globe.marketDate.get(key);
		}

		switch (market) {
		case Globe.MARKETPF:
			paintTime_def(canvas);
			break;
		case Globe.MARKETSG:
			paintTime_G3(canvas);
			break;
		default:
			paintTime_def(canvas);
			break;
		}
	}

	/**
	 * Draws start, middle and end time labels under the price area.
	 */
	private void paintTime_def(Canvas canvas) {
		String start = "00:00";
		mPaint.setTextSize(mTextSize);
		plotLeft = marginLeft + 1;
		mPaint.setColor(textcolor);
		if (startTime == 0) {
			start = "00:00";
		} else {
			start = String.valueOf(startTime);
			if ((start.length() - 2) >= 0) {
				start = stringInsert(start, ":", start.length() - 2);
			}
		}
		String end = String.valueOf(endTime);
		if (end.length() >= 2) {
			end = stringInsert(end, ":", end.length() - 2);
		}

		// The midpoint is taken on HHMM integers, with 2359 treated as 2400. Start 0 and end 2359
		// give 1200, which is shown as "12:00".
		int middleEnd = endTime == 2359 ? 2400 : endTime;
		String middle = String.valueOf((startTime + middleEnd) / 2);
		if ((middle.length() - 2) >= 0) {
			middle = stringInsert(middle, ":", middle.length() - 2);
		}
		int textWH = BaseFuction.stringWidthWithSize("00:00",
				(int) mPaint.getTextSize());
		int textHH = BaseFuction.stringHeightWithSize("00:00",
				(int) mPaint.getTextSize());
		// Shrinks the text one pixel at a time until a label fits the bottom axis height.
		while (textHH >= bottomAxisHeight) {
			mPaint.setTextSize(((int) mPaint.getTextSize()) - 1);
			textHH = BaseFuction.stringHeightWithSize("00:00",
					(int) mPaint.getTextSize());
		}
		// The start label gets a date prefix: the stored market date when there is one, otherwise
		// the first row's date.
		if (marketdate != 0) {
			start = String.valueOf(marketdate).substring(4, 6) + "/"
					+ String.valueOf(marketdate).substring(6, 8) + " " + start;
		} else {

			if (data[0] != null && data[0][0] != 0) {
				String date = Drawer.formatDate(data[0][0]);
				start = date + " " + start;
			}

		}
		int yTime = plotTop + priceChartHeight + 2;

		BaseFuction.drawStringWithP(start, plotLeft + 1, yTime, Paint.Align.LEFT,
				canvas, mPaint);

		BaseFuction.drawStringWithP(middle, plotLeft + mWidth / 2 - textWH / 2,
				yTime, Paint.Align.LEFT, canvas, mPaint);

		BaseFuction.drawStringWithP(end, mWidth - 2, yTime, Paint.Align.RIGHT,
				canvas, mPaint);
	}

	/**
	 * Draws the start label with its date, then each segment's end time. The end time is
	 * right-aligned at the x that matches the minutes accumulated through that segment.
	 */
	private void paintTime_G3(Canvas canvas) {
		String time = "";
		String temp = "";
		if (data != null) {
			if (startTime == 0) {
				time = "00:00";
			} else {
				time = String.valueOf(startTime);
				if ((time.length() - 2) >= 0) {
					time = stringInsert(time, ":", time.length() - 2);
				}
			}
			if (marketdate != 0) {
				String dateString = String.valueOf(marketdate);
				temp = Functions.getWeekStr(dateString);
				time = temp.substring(4, 6) + "/" + temp.substring(6, 8) + " "
						+ time;
			} else {
				if (data[0] != null && data[0][0] != 0) {
					temp = Functions.getWeekStr(new SimpleDateFormat("yyyyMMdd")
							.format(((long) data[0][0]) * 1000L));
					String dateTime = temp + time;
					Logger.log("devuser", "start==" + dateTime + "--first data time"
							+ data[0][0]);
					time = dateTime.substring(4, 6) + "/" + dateTime.substring(6, 8)
							+ " " + time;
				}

			}
			int yTime = volumeTop;
			if (market == Globe.MARKETSG) {
				yTime = plotTop + priceChartHeight + 2 + volumeChartHeight;
			}
			mPaint.setColor(textcolor);
			BaseFuction.drawStringWithP(time, plotLeft + 1, yTime, Paint.Align.LEFT,
					canvas, mPaint);

			int a = 0;
			for (int i = 0; i < timearray.length; i++) {
				String string = timearray[i];
				String[] arr = string.split("vs");
				int st = Integer.parseInt(arr[0]);
				int st_m = st % 100;
				int st_h = st / 100;
				// These locals shadow the startTime/endTime fields and hold minutes after midnight
				// for this segment only.
				int startTime = st_h * 60 + st_m;
				int et = Integer.parseInt(arr[1]);
				int et_m = et % 100;
				int et_h = et / 100;
				int endTime = et_h * 60 + et_m;
				time = arr[1];
				if (time.length() >= 2) {
					time = stringInsert(time, ":", time.length() - 2);
				}

				int space_time = 0;
				// Segments of 150 and 90 minutes with totalNumber 48 (240 minutes / 5) put the
				// first label at chartWidth*150/48/5, which is 62.5% of the width.
				if (endTime < startTime) {
					space_time = 24 * 60 - startTime + endTime + a;
				} else {
					space_time = Math.abs(endTime - startTime) + a;
				}
				mPaint.setColor(textcolor);
				BaseFuction.drawStringWithP(time, plotLeft + chartWidth
						* space_time / totalNumber / 5, yTime, Paint.Align.RIGHT,
						canvas, mPaint);
				a = space_time;
			}
		}
	}

	public int getMarketdate() {
		return marketdate;
	}

	public void setMarketdate(int marketdate) {
		this.marketdate = marketdate;
	}

	/**
	 * Both values are HHMM integers, used by the default axis labels and slot maths.
	 */
	public void setStartEndTime(int start, int end) {
		startTime = start;
		endTime = end;
	}

	/**
	 * MARKETSG gets its own frame; every other market uses the default frame.
	 */
	private void paintFrame(Canvas canvas) {
		switch (market) {
		case Globe.MARKETPF:
			paintFrame_def(canvas);
			break;
		case Globe.MARKETSG:
			paintFrame_G3(canvas);
			break;
		default:
			paintFrame_def(canvas);
			break;
		}
	}

	/**
	 * Largest raw deviation of price from closePrice; the scale runs from closePrice - delta to
	 * closePrice + delta.
	 */
	private int delta;

	private float gap_h;

	/**
	 * Set when a move exceeds 10 px in either direction.
	 */
	private boolean isScrolled = false;

	private long startComputeTime = 0;
	private long lastComputeTime = 0;

	/**
	 * Computes the price and volume ranges and a scale that is symmetric around closePrice. It
	 * returns early, leaving the old scale in place, when there is no data or no baseline.
	 */
	private void getMaxMinData() {
		if (closePrice == 0) {
			if (openPrice != 0) {
				closePrice = openPrice;
			} else {
				closePrice = mCurrentPrice;
			}
		}
		if (closePrice == 0 && decLen == 0) {
			decLen = 5;
		}
		if (data == null || closePrice == 0) {
			return;
		}
		max1 = Integer.MIN_VALUE;
		min1 = Integer.MAX_VALUE;
		min2 = Integer.MAX_VALUE;
		max2 = Integer.MIN_VALUE;
		for (int i = 0; i < length; i++) {
			if (data[i] != null) {
				if (data[i][1] > max1) {
					max1 = data[i][1];
				}
				if (data[i][1] < min1) {
					min1 = data[i][1];
				}
				if (data[i][3] < min2) {
					min2 = data[i][3];
				}
				if (data[i][3] > max2) {
					max2 = data[i][3];
				}
			}
		}
		// A flat series would give zero range, so the maximum is lifted by 10%. Close 1000 then
		// gives max1 1100 and delta 100.
		if (max1 == closePrice && min1 == closePrice) {
			max1 = (int) ((max1) * 1.1);
		}

		// Example: close 1000, max 1030, min 980 gives delta 30, so the scale spans raw 970 to
		// 1030.
		if (max1 > closePrice) {
			delta = Math.max(Math.abs(max1 - closePrice), Math.abs(min1
					- closePrice));
		} else if (min1 < closePrice) {
			delta = Math.max(Math.abs(max1 - closePrice), Math.abs(closePrice
					- min1));
		}
		if (delta < 2) {
			delta = 2;
		} else if (delta == closePrice) {
			delta = 28;
		}

		// The bounds are converted through Drawer.format so they are in the same decimal units
		// getY1 uses for each point.
		gap_h = Float.parseFloat(String.format("%." + decLen + "f",
				Float.parseFloat(Drawer.format(delta, decLen)) / 2f));
		closes = Float.parseFloat(String.format("%." + decLen + "f",
				Float.parseFloat(Drawer.format((closePrice), decLen))));

		maxs = Float.parseFloat(String.format("%." + decLen + "f",
				Float.parseFloat(Drawer.format((closePrice + delta), decLen))));
		mins = Float.parseFloat(String.format("%." + decLen + "f",
				Float.parseFloat(Drawer.format((closePrice - delta), decLen))));

	}

	// 绘制分时图曲线
	private void paintMinute(Canvas canvas) {
		if (data == null || data[0] == null || closePrice == 0)
			return;

		int i = 0;
		plotLeft = marginLeft + 1;
		Drawer.formatSysTime(data[length - 1][0]);
		Drawer.formatSysTime(data[length - 1][0] + 300);

		getY1(data[0][1]);
		getY1(data[0][2]);

		initPath();

		int alpha = 100;
		mPaintShadowLine.setAlpha(alpha);
		// The gradient runs from the bottom of the price area up to y = -300 and mirrors beyond
		// that.
		mPaintShadowLine.setShader(new LinearGradient(plotLeft, plotTop
				+ priceChartHeight, plotLeft, -300, jbqColor, jbColor,
				Shader.TileMode.MIRROR));
		int a = totalPoint;
		float p = a * 1.0f * (chartWidth - 2) / totalNumber;
		float startX = plotLeft + p;
		int start = 0;

		int b = 0;
		temp_p = 0;

		for (i = 0; i < length; i++) {// 开始画线
			// data.length equals totalNumber, so x is the row's slot as a fraction of the session
			// width. It is offset from startX, the slot where the current block begins.
			float x = (startX + (chartWidth - 2) * (i - start) * 1.0f
					/ data.length);
			float y1 = getY1(data[i][1]);
			float y2 = getY1(data[i][2]);
			if ((market == Globe.MARKETSG || market == Globe.MARKETPF)
					&& i == 0) {
				mPathShadowLine.moveTo(0 + x, plotTop + priceChartHeight);
				pricePath.moveTo(0 + x, y1 + 0 + 2);
				avgPath.moveTo(0 + x, y2 + 0 + 2);
			}
			if (mList.size() > 0) {
				if (i < mList.get(0).intValue() - 1) {
					mPathShadowLine.lineTo(0 + x, y1 + 0 + 2);
					pricePath.lineTo(0 + x, y1 + 0 + 2);
					avgPath.lineTo(0 + x, y2 + 0 + 2);
				} else if (i == mList.get(0).intValue() - 1) {
					for (int j = 0; j <= mListBlank.get(b).intValue(); j++) {
						float xNew = (startX + (chartWidth - 2) * (i + j - start)
								/ data.length);
						pricePath.lineTo(0 + xNew, y1 + 0 + 2);
						avgPath.lineTo(0 + xNew, y2 + 0 + 2);
						mPathShadowLine.lineTo(0 + xNew, y1 + 0 + 2);
					}
					start = mList.get(0).intValue();
					int startPoint = getTotalPoint(Drawer
							.formatSysTime(data[start][0]));// 这一段的起点
					temp_p = startPoint - totalPoint - i;
					p = startPoint * 1.0f / totalNumber * (chartWidth - 2);
					startX = plotLeft + 1 + p;
					// Dropping the consumed gap makes mList.get(0) point at the next gap for later
					// rows.
					mList.remove(0);
					b++;
				}
			} else {
				mPathShadowLine.lineTo(0 + x, y1 + 0 + 2);
				pricePath.lineTo(0 + x, y1 + 0 + 2);
				avgPath.lineTo(0 + x, y2 + 0 + 2);
			}
			// Volume bars are skipped for MARKETPF, in the small view, and when every volume is 0
			// (which avoids dividing by max2 in getY2).
			if (market != Globe.MARKETPF && !isSmallView) {
				if (max2 != 0) {
					paintCJL(canvas, 0, x, 0, getY2(data[i][3], max2));
				}
			}
		}
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				mMetrics);
		mPaint1.setStrokeWidth(width);
		mPaint1.setAntiAlias(true);
		mPaint1.setStyle(Paint.Style.STROKE);
		mPaint1.setColor(kLineSchemer.priceLinedrawColor);
		// Right edge of the shaded area, used to drop its outline back to the bottom before
		// closing it.
		float x_r = plotLeft
				+ (chartWidth - 2) * (length + totalPoint + temp_p)
				/ data.length;
		canvas.drawPath(pricePath, mPaint1);
		if (market == Globe.MARKETSG) {
			mPaint1.setColor(minuteCjlcolor);
			canvas.drawPath(avgPath, mPaint1);
		}
		mPathShadowLine.lineTo(x_r, plotTop + priceChartHeight);
		mPathShadowLine.close();
		canvas.drawPath(mPathShadowLine, mPaintShadowLine);
		// Requests a redraw so the updated background bitmap is shown.
		invalidate();

	}

	// 绘制柱形图线
	private void paintCJL(Canvas canvas, int y_top, float x, int h, int ss) {
		if (ss < 0 || (h + ss) > volumeTop + h + volumeChartHeight) {
			return;
		}
		canvas.save();
		BaseFuction.setClip(0, volumeTop + 2, mWidth, volumeTop
				+ volumeChartHeight, canvas); // 上下放大线缩进2层像素
		int top = h + ss;

		int bottom = volumeTop + h + volumeChartHeight - 1;

		if (bottom - top <= 1) {
			BaseFuction.drawLine(y_top + x, top, y_top + x, top + 1,
					minuteCjlcolor, canvas);
		} else {
			BaseFuction.drawLine(y_top + x, top, y_top + x, bottom,
					minuteCjlcolor, canvas);
		}

		canvas.restore();
	}

	private void paintScale(Canvas canvas) {
		paintY1(canvas, decLen);
	}

	/**
	 * Cleared at the start of each onDraw and set once a crosshair has been drawn.
	 */
	private boolean move;

	// 绘制十字线
	private void paintMoveLine(Canvas canvas) {
		plotLeft = marginLeft + 2;
		if (delayTime <= 0) {
			listener.indexChanged(null, null);
			return;
		}
		if (index != -1) {
			// Converts a slot to a row: subtract the first slot, and for slots past the data also
			// subtract all gap slots.
			int positon = index_data - totalPoint;
			if (positon >= length) {
				positon = positon - blankGap;
			} else {
				if (positon < 0) {
					positon = 0;
				}
			}
			if (data[positon] == null || data[positon].length == 0) {
				return;
			}
			canvas.save();
			BaseFuction.setClip(0, 0, mWidth, mHeight, canvas);
			float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					0.7F, mMetrics);
			BaseFuction.mPaint4.setStrokeWidth(width);
			float x;
			// x follows the screen slot index_move, so inside a gap the vertical line stays under
			// the finger while the price line uses the snapped row.
			if (index_move >= data.length) {
				index_move = data.length;
				x = plotLeft + chartWidth - 2;
			} else if (index_move == 0) {
				x = plotLeft;
			} else {
				if (index_move == 1) {
					x = plotLeft + (chartWidth - 2) * index_move / data.length;
				} else {
					x = plotLeft + (chartWidth - 2) * index_move / data.length;
				}
			}
			int h = priceChartHeight;
			// For MARKETSG the vertical line also runs through the volume band drawn beneath the
			// price area.
			switch (market) {
			case Globe.MARKETSG:
				h = priceChartHeight + volumeChartHeight;
				break;

			default:
				break;
			}
			BaseFuction.drawLine(x, plotTop + 2, x, plotTop + h,
					kLineSchemer.moveLineColor, canvas);
			move = true;
			float y = getY1(data[positon][1]);
			BaseFuction.drawLine(
					2.0f,
					y + 1.0f * width / 2,
					mWidth - 2,
					y + 1.0f * width / 2,
					kLineSchemer.moveLineColor, canvas);
			width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
					mMetrics);
			BaseFuction.mPaint4.setStrokeWidth(width);
			canvas.restore();
		}
		// Invalidating unconditionally makes the view redraw again after each frame.
		invalidate();
	}

	/**
	 * Finds the row for the current crosshair with the same slot arithmetic as paintMoveLine, then
	 * builds the readout for the market.
	 */
	private void calDetailMsg() {
		if (delayTime <= 0) {
			return;
		}
		int positon = index_data - totalPoint;
		if (index != -1) {
			if (positon >= length) {
				positon = index_data - totalPoint - blankGap;
			} else {
				if (positon < 0) {
					isInBlock = true;
					positon = 0;
				}
			}

			if (data[positon] == null) {
				return;
			}

			switch (market) {
			case Globe.MARKETPF:
				calDetailMsg_Def(positon);
				break;
			case Globe.MARKETSG:
				calDetailMsg_G3(positon);
				break;
			default:
				calDetailMsg_Def(positon);
				break;
			}

		}
		invalidate();
	}

	/**
	 * Fills texts and colors with the time, price and percentage change for a row. If the index
	 * row has no timestamp it fills three "-" placeholders instead.
	 */
	private void calDetailMsg_Def(int positon) {
		String value;
		String time;
		texts.clear();
		colors.clear();
		if (data[index][0] == 0) {
			texts.addAll(Arrays.asList("-", "-", "-"));
			colors.addAll(Arrays.asList(0xffD7E3EC, 0xffD7E3EC, 0xffD7E3EC));
		} else {
			if (length == 1 && isEndPoint) {
				time = Drawer.formatSysTime(data[positon][0]);
				Logger.log("mintime", "data[positon][0]\u7684\u503c\u662f" + data[positon][0]
						+ "time" + time + "date" + data);
				texts.add(time);
			} else if (currentTime != 0 || market != Globe.MARKETSG) {
				int space_time = 0;

				for (int i = 0; i < timearray.length; i++) {
					String string = timearray[i];
					String[] arr = string.split("vs");
					int st = Integer.parseInt(arr[0]);
					int st_m = st % 100;
					int st_h = st / 100;
					int startTime2 = st_h * 60 + st_m;
					int et = Integer.parseInt(arr[1]);
					int et_m = et % 100;
					int et_h = et / 100;
					int endTime2 = et_h * 60 + et_m;

					// Overnight segment. For "2100vs0230" and an offset of 200, 200 is not below
					// 180, so it becomes 200-1440+1260 = 20, shown as "00:20".
					if (endTime2 < startTime2) {
						int segmentEnd = 24 * 60 - startTime2 + endTime2 + space_time;
						if (currentTime <= segmentEnd) {
							if (currentTime < (24 * 60 - startTime2 + space_time)) {
								currentTime = currentTime + startTime2
										- space_time;
							} else {
								currentTime = currentTime - 24 * 60 + startTime2
										- space_time;
							}
							break;
						} else {
							space_time = segmentEnd;
							continue;
						}
					} else {
						// For "0930vs1130" and "1300vs1500" with an offset of 150, the first
						// segment ends at 120 and the offset passes it. The second gives
						// 150+780-120 = 810, shown as "13:30"; past the last segment it shows that
						// segment's end.
						int segmentEnd = Math.abs(endTime2 - startTime2)
								+ space_time;
						if (currentTime <= segmentEnd) {
							currentTime = currentTime + startTime2 - space_time;
							break;
						} else {
							if (i == (timearray.length - 1)) {
								currentTime = endTime2;
							}
							space_time = segmentEnd;
							continue;
						}
					}
				}
				time = minute2hour(currentTime);

				try {
					// At or past the last row, a clock time at or after the last row's time is
					// replaced by that row's time, so the label never runs ahead of the data.
					if (index >= length - 1
							&& market != Globe.MARKETSG) {
						DateFormat df = new SimpleDateFormat("HH:mm");
						Date d = df.parse(minute2hour(currentTime));
						Date endD = df.parse(Drawer
								.formatSysTime(data[length - 1][0]));
						if (d.getTime() > endD.getTime()) {
							time = Drawer.formatSysTime(data[length - 1][0]);
						} else if (d.getTime() >= endD.getTime()) {
							time = Drawer.formatSysTime(data[length - 1][0]);
						}
					} else if (index <= length - 1
							&& market == Globe.MARKETSG) {

						// MARKETSG prefixes the day of month of the selected row.
						SimpleDateFormat format = new SimpleDateFormat("dd ");
						String startDate = format
								.format(((long) data[index][0]) * 1000L);
						time = minute2hour(currentTime);
						time = startDate + time;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				texts.add(time);
			} else {
				// MARKETSG with an offset of 0 shows the first row's day and time.
				SimpleDateFormat sdf = new SimpleDateFormat("dd HH:mm");
				String startDate = sdf.format(((long) data[0][0]) * 1000L);
				texts.add(startDate);
			}
			colors.add(kLineSchemer.moveLineTimeColor);
			double currentPrice = Double.parseDouble(Drawer.format(
					data[positon][1], decLen));
			Double period = Arith.round(currentPrice, decLen);
			value = String.format("%." + decLen + "f", period);
			int vl1 = data[positon][1] - closePrice;
			texts.add(value);
			colorArray_add(vl1);
			// A leading "+" is dropped. A tiny loss that rounds to "0.00%" gets a "-" so the sign
			// agrees with the down colour.
			value = getZfValueNew(data[positon][1], closePrice);
			if (value.contains("+"))
				value = value.substring(1, value.length());
			if (vl1 < 0 && "0.00%".equals(value.trim())) {
				value = "-" + value;
			}
			texts.add(value);
			colorArray_add(vl1);

			Float.parseFloat(String.format(mUIDigit,
					Float.parseFloat(Drawer.format(data[positon][1], decLen))));
		}

	}

	/**
	 * Appends the up, down or normal colour for the sign of a price difference from the baseline.
	 */
	private void colorArray_add(int vl1) {
		if (vl1 == 0) {
			colors.add(kLineSchemer.priceNormalColor);
		} else if (vl1 > 0) {
			colors.add(kLineSchemer.priceUpColor);
		} else {
			colors.add(kLineSchemer.priceDownColor);
		}
	}

	/**
	 * Adds two entries after the default readout: column 2 at UI precision, coloured against the
	 * baseline, and the volume with 0 decimals in the volume colour.
	 */
	private void calDetailMsg_G3(int positon) {
		calDetailMsg_Def(positon);
		String cj = getDataDigit(data[positon][2]);
		texts.add(cj);
		int vl2 = data[positon][2] - closePrice;
		colorArray_add(vl2);
		if (positon <= 0) {
			positon = 0;
		}
		int cjlValue = data[positon][3];
		String zf = cjlValue + "";

		String currentVolume = Functions.doDouble2String(getContext(),
				Double.valueOf(zf), 0);
		texts.add(currentVolume);
		colors.add(minuteCjlcolor);
	}

	/**
	 * Converts with decLen, then rounds to the UI digit count and formats with mUIDigit.
	 */
	private String getDataDigit(int decIndex) {
		Double period = Arith.round(
				Double.parseDouble(Drawer.format(decIndex, decLen)), digit);
		return String.format(mUIDigit, period);
	}

	/**
	 * Percentage change from oldData, using Arith.div with scale 2. Raw 1050 against 1000 gives
	 * "5.00%", and an oldData of 0 gives "--".
	 */
	public String getZfValueNew(int newData, int oldData) {
		String zf = "--";
		if (oldData != 0) {
			double divValue = Arith.div(
					Double.parseDouble(Drawer.format(newData - oldData, decLen))
							* 100,
					Double.parseDouble(Drawer.format(oldData, decLen)), 2);
			zf = String.format("%.2f", divValue) + "%";
		}
		return zf;
	}

	// 涨跌幅
	public String getZfValue(int newData, int oldData) {
		String tempZf1 = Drawer.formatPrice(newData, decLen);
		String tempZf2 = Drawer.formatPrice(oldData, decLen);
		if (!tempZf1.equals("--")) {

			tempZf1 = String.format("%.2f", Float.valueOf(tempZf1));
		}
		if (!tempZf2.equals("--")) {
			tempZf2 = String.format("%.2f", Float.valueOf(tempZf2));
		}
		String zf;
		if (tempZf1.equals("--") || tempZf2.equals("--")) {
			zf = "--";
		} else {

			float a = (Float.valueOf(tempZf1) - Float.valueOf(tempZf2)) * 100
					/ Float.valueOf(tempZf2);
			zf = String.format("%.2f", a) + "%";

		}
		return zf;
	}

	/**
	 * Rounds a decimal string half-up to points places, so "1.235" with 2 gives 1.24.
	 */
	public float takePointsNumber(String number, int points) {
		BigDecimal bigDecimal = new BigDecimal(number);
		bigDecimal = bigDecimal.setScale(points, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.floatValue();
	}

	// 画刻度值
	private void paintY1(Canvas canvas, int len) {
		plotLeft = marginLeft + 1;
		if (maxs == 0 || mins == 0 || closes == 0) {
			return;
		}
		String value;
		for (int i = 0; i < 5; i++) {
			// delta / 2 is integer division, so an odd delta of 31 gives a step of 15.
			int delta1 = (int) Arith.round(delta / 2, 0);
			int num = closePrice + delta1 * (2 - i);
			// Rows are spread over the height minus one text height, so the bottom label still
			// fits inside the price area.
			int y = plotTop + 2 + (priceChartHeight - mTextSize - 4) * i / 4;

			double currentPrice = 0;
			if (i == 0) {
				currentPrice = maxs;
			} else if (i == 4) {
				currentPrice = mins;
			} else if (i == 2) {
				currentPrice = Arith.round(Double.parseDouble(Drawer.format(num, len)), len);
			} else {
				currentPrice = Arith.round(Double.parseDouble(Drawer.format(num, len)), len);
			}
			BaseFuction.mPaint2.setColor(i < 2 ? kLineSchemer.priceUpColor
					: i == 2 ? kLineSchemer.priceNormalColor
							: kLineSchemer.priceDownColor);
			Drawer.drawNumber(canvas, String.format("%." + len + "f", currentPrice),
					plotLeft, y, 20, mTextSize);
			mPaint.setColor(i < 2 ? kLineSchemer.priceUpColor
					: i == 2 ? kLineSchemer.priceNormalColor
							: kLineSchemer.priceDownColor);
			value = getZfValueNew(num, closePrice);
			BaseFuction.drawStringWithP(value, mWidth - 12 - 2, y, Paint.Align.RIGHT,
					canvas, mPaint);

		}
		// MARKETSG's full view also labels the volume band with the largest volume.
		switch (market) {
		case Globe.MARKETSG:
			if (!isSmallView) {
				BaseFuction.mPaint2.setColor(minuteCjlcolor);
				Drawer.drawNumber(canvas, String.valueOf(max2), plotLeft + 2,
						mHeight - plotTop - volumeChartHeight
								- bottomAxisHeight, 20, mTextSize);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * length counts filled rows; index is the crosshair row clamped to length - 1, and -1 means
	 * hidden.
	 */
	private int length = 0;
	private int index = -1;
	/**
	 * index_move is the screen slot for the vertical line; index_data is that slot after gap
	 * removal, still offset by totalPoint.
	 */
	private int index_move = -1;
	private int index_data = -1;

	/**
	 * Shifts x and y by the alignment flags before drawing, and shifts the baseline by the font
	 * ascent so y is the text top. A null string has width 0 and is drawn as "--".
	 */
	public void paintWords(Canvas canvas, String str, int x, int y, int align) {
		int strWidth = stringWidth2(str);
		// 对齐标志: 8 右对齐, 1 水平居中, 0x20 底部, 2 垂直居中
		if ((align & 8) != 0) {
			x -= strWidth;
		} else if ((align & 1) != 0) {
			x -= strWidth / 2;
		}
		if ((align & 0x20) != 0) {
			y -= mTextSize;
		} else if ((align & 2) != 0) {
			y -= mTextSize / 2;
		}
		if (str == null) {
			str = "--";
		}
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(str, x, y - mPaint.getFontMetrics().ascent, mPaint);
	}

	/**
	 * Returns the tight pixel width of the text bounds at mTextSize, or 0 for null or empty text.
	 */
	public int stringWidth2(String str) {
		if (str == null || str.length() == 0) {
			return 0;
		}
		int wide;
		mPaint.setTextSize(mTextSize);
		Rect rect = new Rect();
		mPaint.getTextBounds(str, 0, str.length(), rect);
		wide = rect.width();
		return wide;
	}

	/**
	 * Maps a raw price to y, clamped into [mins, maxs]. With maxs 10.30, mins 9.70, value 10.00
	 * and priceChartHeight 301, the offset is 150 from the top, so y = plotTop+1+150. Zero or
	 * negative prices go to the bottom.
	 */
	private float getY1(int f) {
		if (f < 0) {
			f = 0;
		}
		float x = 0;
		if (f == 0) {
			x = priceChartHeight - 1;
		} else {
			float value = Float.parseFloat(Float.parseFloat(Drawer.format(f,
					decLen))
					+ "");

			if (value > maxs) {
				value = maxs;
			} else {
				if (value < mins) {
					value = mins;
				}
			}
			float data_p = (value - mins) / (maxs - mins) * (priceChartHeight - 1) * 1.0f;
			x = priceChartHeight - 1 - data_p;
			if (x < 0) {
				x = 0;
			}
			x = plotTop + 1 + x;
		}
		return x;

	}

	/**
	 * Maps volume to y inside the band, using long multiplication so large volumes do not
	 * overflow. With volumeTop 300, height 101 and y2 = max, it returns 402-100 = 302. max must be
	 * non-zero.
	 */
	private int getY2(int y2, int max) {
		int x = volumeChartHeight - 1;
		int by = volumeTop + volumeChartHeight + 1;
		return (int) (by - (long) x * y2 / max);
	}

	/**
	 * Reuses the three Path objects, resetting them instead of allocating new ones on every paint.
	 */
	public void initPath() {
		if (pricePath == null) {
			pricePath = new Path();
		} else {
			pricePath.reset();
		}
		if (avgPath == null) {
			avgPath = new Path();
		} else {
			avgPath.reset();
		}

		if (mPathShadowLine == null) {
			mPathShadowLine = new Path();
		} else {
			mPathShadowLine.reset();
		}
	}

	/**
	 * MARKETPF gets the default layout; every other market, MARKETSG included, uses the G3 layout.
	 */
	public void positionInit() {
		switch (market) {
		case Globe.MARKETPF:
			positionInit_Def();
			break;
		case Globe.MARKETSG:
			positionInit_G3();
			break;
		default:
			positionInit_G3();
			break;
		}
	}

	/**
	 * The price area takes the full height above the bottom axis. volumeChartHeight is a quarter
	 * of it, and paintFrame_def uses that quarter for its gridlines.
	 */
	private void positionInit_Def() {
		marginLeft = 0;

		bottomAxisHeight = resources
				.getDimensionPixelSize(R.dimen.dip18);// 底座标高度
		plotLeft = marginLeft + 1;
		chartWidth = mWidth - plotLeft - marginLeft;
		plotWidth = chartWidth;

		plotTop = 0;

		priceChartHeight = mHeight - bottomAxisHeight;// 界面高度
		volumeTop = plotTop + priceChartHeight + 1;
		volumeChartHeight = priceChartHeight / 4;// 柱状线高度
	}

	/**
	 * Price takes two thirds of the height above the axis and volume half of that. With mHeight
	 * 500 and an axis of 54, that is 297 and 148. The small view has no volume band, and landscape
	 * makes the band 8 px shorter.
	 */
	private void positionInit_G3() {
		if (!mIsLand) {
			marginLeft = 0;
			bottomAxisHeight = resources
					.getDimensionPixelSize(R.dimen.dip18);// 底座标高度
			plotLeft = marginLeft + 1;
			chartWidth = mWidth - plotLeft;
			plotWidth = chartWidth;

			plotTop = 0;

			if (isSmallView) {
				priceChartHeight = mHeight - bottomAxisHeight;// 界面高度
				volumeTop = plotTop + priceChartHeight + 1;

				volumeChartHeight = 0;// 柱状线高度
			} else {

				priceChartHeight = 2 * (mHeight - bottomAxisHeight) / 3;// 界面高度
				volumeTop = plotTop + priceChartHeight + 1;
				volumeChartHeight = priceChartHeight / 2;// 成交量（柱状线）高度

				thirdTop = 0;
				thirdChartHeight = 0;

			}
		} else {
			marginLeft = 0;
			bottomAxisHeight = resources
					.getDimensionPixelSize(R.dimen.dip18);// 底座标高度
			plotLeft = marginLeft + 1;
			chartWidth = mWidth - plotLeft;
			plotWidth = chartWidth;

			plotTop = 0;

			if (isSmallView) {
				priceChartHeight = mHeight - bottomAxisHeight;// 界面高度
				volumeTop = plotTop + priceChartHeight + 1;

				volumeChartHeight = 0;// 柱状线高度
			} else {

				priceChartHeight = 2 * (mHeight - bottomAxisHeight) / 3;// 界面高度
				volumeTop = plotTop + priceChartHeight + 1;
				volumeChartHeight = priceChartHeight * 1 / 2 - 8;// 成交量（柱状线）高度

				thirdTop = 0;
				thirdChartHeight = 0;
			}
		}

	}

	private int mWidth;
	private int mHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);// 获得宽的模式
		int wSize = MeasureSpec.getSize(widthMeasureSpec);// 获得宽的尺寸

		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;

		if (wMode == MeasureSpec.EXACTLY) {// 精确指定了大小值（常数或fill_parent）
			if (mIsLand) {
				width = Functions.getScreenWith(getContext()) - marginLeftOff
						* 2;
			} else {
				width = Functions.getScreenWithoff(getContext());
			}
		} else {
			if (mIsLand) {
				width = Functions.getScreenWith(getContext())
						- marginLeftOff * 2;
			} else {
				width = Math.min((int) (mDisplayMetrics.widthPixels * 0.68), wSize);
			}
		}

		if (hMode == MeasureSpec.EXACTLY) {// 精确指定了大小值（常数或fill_parent）
			height = hSize;
		} else {
			int maxHeight;
			if (mIsLand) {
				maxHeight = (int) (mDisplayMetrics.heightPixels * 0.62);
			} else {
				maxHeight = (int) (mDisplayMetrics.heightPixels * 0.62);
			}
			height = Math.min(maxHeight, hSize);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {

			// Landscape on builds whose incremental version contains this marker loses
			// Globe.systemBottomH from the usable height.
			if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
				mHeight = h - Globe.systemBottomH;
			} else {
				mHeight = h;
			}
		} else {
			mHeight = h;
		}
		if (w > 0 && h > 0) {
			mBitmap3 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			tcanvas = new Canvas(mBitmap3);
		}
		positionInit();
		drawBg();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null) {
			return false;
		}

		float x = event.getX();
		float y = event.getY();
		plotLeft = marginLeft + 1;
		int len = data.length;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startComputeTime = System.currentTimeMillis();
			lastComputeTime = 0;
			mLastX = event.getX();
			mStartY = event.getY();
			int length2 = data.length;
			if (x < plotLeft) {
				x = plotLeft;
			}
			if (x - plotLeft > plotWidth - 2) {
				x = plotWidth - 2 + plotLeft;
			}
			// Slot = distance from the left edge * slots / usable width. x 241 px in with a width
			// of 482 and 48 slots gives 241*48/480 = 24.
			idPosition = (int) (x - plotLeft) * length2 / (plotWidth - 2);

			switch (market) {
			case Globe.MARKETSG:
				// MARKETSG never selects slot 0.
				idPosition = idPosition <= 0 ? 1 : idPosition;
				break;

			default:
				break;
			}
			idPosition = idPosition <= 0 ? 0 : idPosition;
			int positon = idPosition;
			if (x == plotLeft) {
				positon = 0;
			} else {
				positon += 1;
			}
			if (positon >= length + blankGap + totalPoint) {
				positon = length + blankGap + totalPoint;
			}

			// With 5-minute slots, the offset in minutes is the slot times 5, plus 5 for the end
			// of that slot except at slot 0 or past the data.
			if (mType == 1) {
				if (positon < length2 && positon != 0) {
					currentTime = (positon * 5) + 5;
				} else {
					currentTime = positon * 5;
				}
			} else {
				if (positon >= length2) {
					currentTime = positon - 1;
				} else {
					currentTime = positon;
				}
			}
			// MARKETSG does not let the crosshair start before the first data slot.
			switch (market) {
			case Globe.MARKETSG:
				if (data != null && data[0] != null) {
					int startPosition = getTotalPoint(Drawer
							.formatSysTime(data[0][0]));
					if (idPosition <= startPosition) {
						idPosition = startPosition;
						currentTime = (idPosition * 5) + 5;
					}
				}
				break;

			default:
				break;
			}

			if (x == plotLeft) {
				isInBlock = true;
			}

			if (!isSmallView) {
				int timeout = (ViewConfiguration.getLongPressTimeout() >> 1);
				postDelayed(mLongRunnable, timeout);
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			int x2 = (int) event.getX();
			int y2 = (int) event.getY();
			int disX = (int) (x2 - mLastX);
			int disY = (int) Math.abs(y2 - mStartY);
			if ((disX >= 10 || disY >= 10)) {
				isScrolled = true;
			} else {
				isScrolled = false;
			}

			if (data == null)
				return true;
			// Before the long press fires, the parent is allowed to intercept so the page can
			// still scroll.
			if (isShow) {
				mMoveState = true;
				getParent().requestDisallowInterceptTouchEvent(true);

			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}

			if (mMoveState) {

				length2 = data.length;
				if (x < plotLeft) {
					x = plotLeft;
				}
				if (x - plotLeft > plotWidth - 2) {
					x = plotWidth - 2 + plotLeft;
				}
				idPosition = (int) (x - plotLeft) * length2 / (plotWidth - 2);

				switch (market) {
				case Globe.MARKETSG:
					idPosition = idPosition <= 0 ? 1 : idPosition;
					break;

				default:
					break;
				}
				idPosition = idPosition <= 0 ? 0 : idPosition;
				positon = idPosition;
				if (x == plotLeft) {
					positon = 0;
				} else {
					positon = idPosition;
				}
				// Clamped one below the last slot here, whereas ACTION_DOWN clamps to the last
				// slot itself.
				if (positon >= length + blankGap + totalPoint) {
					positon = length + blankGap + totalPoint - 1;
				}

				if (mType == 1) {
					if (positon < length2 && positon != 0) {
						switch (market) {
						case Globe.MARKETSG:
							currentTime = positon * 5;
							break;

						default:
							break;
						}
						currentTime = positon * 5;
					} else {
						currentTime = positon * 5;
					}
				} else {
					if (positon >= length2) {
						currentTime = positon;
					} else {
						currentTime = positon + 1;
					}
				}

				if (x == plotLeft) {
					isInBlock = true;
				}

				switch (market) {
				case Globe.MARKETSG:
					if (data != null && data[0] != null) {
						int startPosition = getTotalPoint(Drawer
								.formatSysTime(data[0][0]));
						if (idPosition < startPosition) {
							currentTime = (startPosition) * 5;
						}
						if (idPosition <= startPosition) {
							idPosition = startPosition;
						}
					}
					break;

				default:
					break;
				}

				setIndex(idPosition);
				invalidate();
			}

			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {

			lastComputeTime = System.currentTimeMillis();
			if (lastComputeTime - startComputeTime < 150) {

			}
			lastComputeTime = 0;
			startComputeTime = 0;

			// Cancels a pending long press and hides the crosshair; setIndex(-1) also sends the
			// listener a null readout.
			removeCallbacks(mLongRunnable);
			setIndex(-1);
			invalidate();
			mMoveState = false;
			isShow = false;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		default:
			invalidate();
			break;
		}

		return true;

	}

	/**
	 * indexChanged receives the readout lists while the crosshair is shown, and nulls when it is
	 * hidden or the slot cannot be shown.
	 */
	public interface OnChangeListener {
		public void sizeChanged(boolean b);

		public void levelChanged(int l);

		// 索引改变
		public void indexChanged(ArrayList<String> texts,
				ArrayList<Integer> colors);
	}

	@SuppressWarnings("unused")
	private OnChangeListener listener;

	/**
	 * 方法说明
	 * 
	 * @param time
	 *            时间
	 * @return String 输出 返回-输出的是小时，分钟组成的字符串，用：隔开
	 */
	public String minute2hour(int time) {
		int a = 0;
		String m;
		if (time < 0) {
			a = 0;
		} else {
			a = time;
		}
		int mi = a % 60;
		int h = a / 60;
		if (mi < 10) {
			m = "0" + mi;
		} else {
			m = String.valueOf(mi);
		}
		String s;
		if (h < 10) {
			s = "0" + h;
		} else {
			s = String.valueOf(h);
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(s).append(":").append(m).toString();
		return buffer.toString();
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * Allocates an empty buffer with one row per session slot and clears the row count. It must
	 * run before any setMinuteData call, and sizes of 0 or less are ignored.
	 */
	public void setDataLen(int size) {
		if (size <= 0)
			return;
		data = new int[size][];
		length = 0;
		totalNumber = size;
	}

	public int getHour(int time) {
		return time / 100;
	}

	public int getMin(int time) {
		return time % 100;
	}

	public void cleanUp() {
	}

	/**
	 * Turns a screen slot into a data slot by subtracting the gaps before it. With mListPoint
	 * [0,23,42,65] and a gap of 18, slot 30 lies in the gap and snaps to 23, and slot 50 becomes
	 * 32. Slots at or past the end clamp to 65.
	 */
	public int getExtraPosition(int idPosition) {
		for (int i = 0; i < mListPoint.size(); i++) {
			if (idPosition <= mListPoint.get(0)) {
				isInBlock = false;
				break;
			}
			if (idPosition >= mListPoint.get(mListPoint.size() - 1)) {
				idPosition = mListPoint.get(mListPoint.size() - 1);
				isInBlock = false;
				break;
			}

			// An even i with the slot above the previous boundary means the slot is inside gap i/2
			// - 1. It snaps to the last row before that gap.
			if (idPosition < mListPoint.get(i)) {
				if (i == 0
						|| (i % 2 == 0 && idPosition > mListPoint.get(i - 1))) {
					isInBlock = true;
					int count = (i / 2) - 1;
					int index = 0;
					for (int x = 0; x <= count; x++) {
						index = mListBlank.get(x) + index;
					}
					idPosition = mListPoint.get(i) - index - 1;
					break;
				} else if (idPosition == mListPoint.get(i - 1)) {
					isInBlock = false;
					int count = (i - 1) / 2 - 1;
					int index = 0;
					for (int x = 0; x <= count; x++) {
						index = mListBlank.get(x) + index;
					}
					idPosition = idPosition - index;
					break;
				} else {
					isInBlock = false;
					int count = (i) / 2 - 1;
					int index = 0;
					for (int x = 0; x <= count; x++) {
						index = mListBlank.get(x) + index;
					}
					idPosition = idPosition - index;
					break;
				}

			}

		}
		return idPosition;
	}

	// 设置十字线
	public void setIndex(int index) {
		if (length == 0) {
			return;
		}
		index_move = index;
		if (index_move == 0) {
			index_data = 0;
		}
		if (index_move != -1 && index_move != 0) {
			index_data = getExtraPosition(index);
		}

		if (mListPoint.size() > 0) {
			if (index_move >= mListPoint.get(mListPoint.size() - 1)) {
				index_move = mListPoint.get(mListPoint.size() - 1);
			}
		}

		if (index < totalPoint) {
			isEndPoint = false;
		} else {
			isEndPoint = true;
		}

		if (index >= length - 1) {
			index = length - 1;
		}
		this.index = index;

		// delayTime acts as the visibility flag: 30 while a row is selected and 0 when hidden.
		if (this.index >= 0) {
			this.delayTime = 30;
		} else {
			this.delayTime = 0;
		}
		if (delayTime > 0) {
			calDetailMsg();
			listener.indexChanged(texts, colors);
		} else {
			listener.indexChanged(null, null);
		}

	}

	/**
	 * Fills zero prices, first forward from the previous row and then backward from the next row.
	 * A null neighbour or an index out of range throws, and the catch ends that pass early. A
	 * first row still at zero takes closePrice.
	 */
	private void checkPriceNull() {

		try {
			for (int i = 1; i < data.length - 1; i++) {
				if (data[i] != null && data[i][1] == 0) {
					data[i][1] = data[i - 1][1];
				}
			}
		} catch (Exception e) {

		}
		try {
			for (int i = data.length - 1; i >= 0; i--) {
				if (data[i] != null && data[i][1] == 0) {
					data[i][1] = data[i + 1][1];
				}
			}
		} catch (Exception e) {

		}
		if (data[0][1] == 0) {
			data[0][1] = closePrice;
		}
	}

	/**
	 * Non-zero while the crosshair is visible; set by setIndex and setDelayTime.
	 */
	private int delayTime;

	public int getTotalPoint() {
		return totalPoint;
	}

	public int getPosition() {
		return position;
	}

	public int getMode() {
		return mode;
	}

	public boolean getHasInfo() {
		if (recStar != null) {
			return true;
		}
		return false;

	}

	public int[][] getLevel2DDX() {
		return dataDDE;
	}

	public int[] getLevel2TRADEVOL() {
		return tradeVol;
	}

	public int[][] getLevel2BUYSELL() {
		return buysellVol;
	}

	public int realDataLen() {
		return realLen;
	}

	public int getMinuteDataLen() {
		return data == null ? 0 : data.length;
	}

	/**
	 * Changing the mode reruns the layout, but the bitmap is not repainted until drawBg runs.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		positionInit();
	}

	public void setFutureStaticData(int[] sData) {

	}

	private int amount;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setClosePrice(int closePrice) {
		this.closePrice = closePrice;
	}

	/**
	 * Clears the crosshair, the gap tables and the range before loading another instrument; the
	 * row buffer and the bitmap are left as they are.
	 */
	public void initData() {

		recStar = null;
		setIndex(-1);
		dataDDE = null;
		buysellVol = null;
		tradeVol = null;
		offset = 0;
		max1 = 0;
		min1 = 0;
		delayTime = 0;
		mList.clear();
		mListPoint.clear();
		mListBlank.clear();
	}

	/**
	 * Refreshes the display metrics and records landscape. The new width and layout take effect on
	 * the next measure and size change.
	 */
	public void setOrentation(int orentation) {
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		if (orentation == ORIENTATION_LANDSPACE) {
			mIsLand = true;
		} else {
			mIsLand = false;
		}
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public void setdecLen(int len) {
		decLen = len;
	}

	public int getMax() {
		return max1;
	}

	public int getMin() {
		return min1;
	}

	public void setRequestType(int type) {
		mType = type;
	}

	private int mCurrentPrice;

	public void setCurrentPrice(int price) {
		mCurrentPrice = price;
	}

	private Spreads spreads;

	/**
	 * Takes the UI precision from spreads. A digit string that is not numeric makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public void setSpreads(Spreads spreads) {
		this.spreads = spreads;
		if (spreads != null) {
			digit = Integer.valueOf(spreads.getUIDigit());
			mUIDigit = "%." + Integer.valueOf(spreads.getUIDigit()) + "f";
			mUIDigitI = Integer.valueOf(spreads.getUIDigit());
		}

	}

	public void setOpenPrice(int openPrice) {
		this.openPrice = openPrice;
	}

	/**
	 * Redraws the background in a fixed order: clear, time axis, frame, baseline fallback, then
	 * scale, gaps, slot map, curves and labels, but only when there is a baseline and rows. The
	 * result becomes the view background.
	 */
	public void drawBg() {
		if (tcanvas == null) {
			return;
		}
		tcanvas.save();
		clearCanvas();// 清除画布
		paintTime(tcanvas);
		paintFrame(tcanvas);
		if (closePrice == 0) {
			if (openPrice != 0) {
				closePrice = openPrice;
			} else {
				closePrice = mCurrentPrice;
			}
		}
		if (closePrice != 0 && length != 0) {
			getMaxMinData();
			getTimeBlock();
			initStartPositon();
			paintMinute(tcanvas);
			paintScale(tcanvas);
			tcanvas.restore();
		}
		this.setBackgroundDrawable(new BitmapDrawable(mBitmap3));
		invalidate();
	}

	/**
	 * Draws the price box with dotted rules: horizontal ones every 3 px at quarter heights and
	 * vertical ones every 6 px at quarter widths.
	 */
	private void paintFrame_def(Canvas canvas) {
		plotLeft = marginLeft + 1;
		BaseFuction.mPaint.setColor(priceLineColor);
		BaseFuction.drawRect(plotLeft, plotTop + 0 + 1, chartWidth,
				priceChartHeight, canvas, backColor);

		BaseFuction.mPaint4.setColor(priceLineColor);

		int[] hLines = { plotTop + 0 + volumeChartHeight,
				plotTop + 0 + volumeChartHeight * 2,
				plotTop + 0 + volumeChartHeight * 3 };
		for (int i = 0; i < hLines.length; i++) {
			int y = hLines[i];
			for (int x = plotLeft + 0 + 1; x < mWidth - 1; x += 3) {

				BaseFuction.drawLine(x, y, x, y, canvas);

			}
		}

		int[] vLines = { chartWidth / 4 + 1, chartWidth / 4 * 2 + 1,
				chartWidth / 4 * 3 + 1 };
		for (int i = 0; i < hLines.length; i++) {
			int x = vLines[i];
			for (int y = plotTop + 1; y < priceChartHeight; y += 6) {
				BaseFuction.drawLine(x, y, x, y, canvas);

			}
		}
	}

	/**
	 * Outlines the price and volume areas, 10 px narrower in landscape and 5 px narrower in
	 * portrait, where a right edge line is added. Dotted rules go at quarter price heights, the
	 * volume midpoint and the separator line.
	 */
	private void paintFrame_G3(Canvas canvas) {
		BaseFuction.mPaint.setColor(priceLineColor);
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				(float) (0.5), mMetrics);
		BaseFuction.mPaint.setStrokeWidth(width);
		backColor = kLineSchemer.backColor;
		Configuration mConfiguration = MinuteCtrl.this.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			BaseFuction.mPaint.setStrokeWidth(width);
			BaseFuction.drawRect(plotLeft, plotTop + 0 + 1, chartWidth - 10,
					plotTop + 0 + priceChartHeight + volumeChartHeight + 2,
					canvas, backColor);
			BaseFuction.mPaint.setColor(priceLineColor);
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {

			if (isSmallView) {
				BaseFuction.drawRect(
						plotLeft,
						plotTop + 0 + 1,
						chartWidth - 5,
						plotTop + 0 + priceChartHeight
								+ volumeChartHeight, canvas,
						backColor);
			} else {
				BaseFuction.drawRect(
						plotLeft,
						plotTop + 0 + 1,
						chartWidth - 5,
						plotTop + 0 + priceChartHeight + volumeChartHeight + 2,
						canvas, backColor);
			}

			BaseFuction.mPaint.setColor(priceLineColor);
			BaseFuction.mPaint.setStrokeWidth(width);
			BaseFuction.drawLineleft(mWidth - 5, plotTop + 1, mWidth - 5,
					plotTop + priceChartHeight + volumeChartHeight + 2, canvas,
					getContext());
		}

		int x;
		int y;
		BaseFuction.mPaint4.setStrokeWidth(width);
		BaseFuction.mPaint4.setColor(priceLineColor);
		BaseFuction.drawLine(0, plotTop + 0 + priceChartHeight + 3,
				chartWidth - 10, plotTop + 0 + priceChartHeight + 3, canvas);
		int[] hLines = { plotTop + 0 + priceChartHeight / 4,
				plotTop + 0 + priceChartHeight / 2,
				plotTop + 0 + priceChartHeight * 3 / 4,
				volumeTop + 0 + volumeChartHeight / 2,
				plotTop + 0 + priceChartHeight + 3,
				(thirdTop + thirdChartHeight / 2) };

		for (int i = 0; i < hLines.length; i++) {
			y = hLines[i];
			for (x = plotLeft + 0 + 1; x < chartWidth - 10; x += 3) {

				if (ori == Configuration.ORIENTATION_LANDSCAPE) {
					BaseFuction.drawLine(x, y, x, y, canvas);
				} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
					BaseFuction.drawLine(x, y, x, y, canvas);
				}
			}
		}
	}

	/**
	 * CLEAR transfer mode wipes the whole bitmap to transparent before repainting.
	 */
	private void clearCanvas() {
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		tcanvas.drawPaint(paint);
	}

	/**
	 * Repaints only the empty frame and time axis, leaving out the curves.
	 */
	public void cleaeBg() {
		if (tcanvas != null) {
			tcanvas.save();
			clearCanvas();// 清除画布
			paintFrame(tcanvas);
			paintTime(tcanvas);
			this.setBackgroundDrawable(new BitmapDrawable(mBitmap3));
			invalidate();
		}
	}

	/**
	 * Only refreshes the colour fields; the bitmap keeps its old colours until drawBg runs again.
	 */
	public void changeColorStyle() {
		SPDBKLineSchemer schemer = new SPDBKLineSchemer(getContext());
		backColor = schemer.backColor;
		textcolor = schemer.klineTextColor;
		jbqColor = schemer.jbqColor;
		jbColor = schemer.jbColor;
		priceLineColor = schemer.priceLineColor;
		minuteCjlcolor = schemer.minuteCjlcolor;
	}

	public void setTimearray(String[] timearray) {
		this.timearray = timearray;
	}

	public void setMarket(Integer market) {
		this.market = market;
	}

	public void setDrawMinuteAndKlineCtrl(
			DrawMinuteAndKlineCtrl drawMinuteAndKlineCtrl) {
		this.mDrawMinuteAndKlineCtrl = drawMinuteAndKlineCtrl;
	}

	/**
	 * A null array repaints the empty frame. start 0 replaces all rows in a fresh buffer of
	 * totalNumber rows, and more rows than that make System.arraycopy throw. Any other start
	 * merges into the existing rows, which must already exist.
	 */
	public void setMinuteData(int[][] data, int start) {
		if (data == null) {
			tcanvas.save();
			clearCanvas();// 清除画布
			paintTime(tcanvas);
			paintFrame(tcanvas);
			this.setBackgroundDrawable(new BitmapDrawable(mBitmap3));
			invalidate();
			return;
		}
		int dataLen = data.length;// 追加数据的个数
		if (dataLen <= 0) {
			return;
		}
		if (start != 0 && this.data[0] == null) {
			return;
		}
		if (start != 0) {
			// Holds the first new row's timestamp. The last stored row with the same time is
			// overwritten from there: length 20, a match at row 19 and 3 new rows give rows 19–21
			// and length 22.
			int openPrice = data[0][0];
			offset = length;
			for (int i = length - 1; i >= 0; i--) {
				if (this.data[i][0] == openPrice) {
					offset = i;
					break;
				}
			}
			System.arraycopy(data, 0, this.data, offset, dataLen);
			length = offset + dataLen;
			checkPriceNull();
		} else {
			this.data = new int[totalNumber][];// 数组重新分配。
			System.arraycopy(data, 0, this.data, 0, dataLen);
			length = dataLen;
			checkPriceNull();
		}
		Globe.point = length;
		// totalPoint here is still the value from the previous drawBg, since drawBg recomputes it
		// only afterwards.
		position = totalPoint + length;// 总的点数
		drawBg();
		invalidate();
	}

	/**
	 * Takes effect at the next layout, when positionInit drops the volume band; it also suppresses
	 * long-press crosshairs.
	 */
	public void setMinuteCtrlSmallView(boolean state) {
		isSmallView = state;
	}
}
