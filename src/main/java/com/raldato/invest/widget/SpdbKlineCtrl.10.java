package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.raldato.invest.Globe;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Rectangle;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * k线类对象
 *
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {

	private int cu;
	/**当前触摸点X 坐标*/
	private int currentX;
	/**当前触摸点Y 坐标*/
	private int currentY;

	/**实际k线数据*/
	private int[][] data;
	public int delayTime;

	private int size;
	private int w0;
	private int x0;
	private float o;
	private int KLINE_WIDTH;
	private int klineWidth;
	private int index;
	public boolean canMoveScreen;

	private int fiveDayHighPrice;
	private int fiveDayLowPrice;
	private int fiveDaySumPrice;
	private int fiveDayNum;
	private int thirtyDayHighPrice;
	private int thirtyDayLowPrice;
	private int thirtyDaySumPrice;
	private int thirtyDayNum;

	private float mStartY;
	private long lastTime, startTime;
	private boolean isScrolled;

	int mMoveScreenDelay;
	/*上次触摸的X坐标*/
	private float mLastX;
	private int mTouchModel;
	private Rectangle mSelfStockRect;
	private boolean mIsPointReleased;
	boolean recJiaPressed, recJianPressed;
	private Rectangle recKLine, recVol, recIndexBtn;
	private DrawMinuteAndKlineCtrl mDrawKlineView;
	private Runnable mLongPressRunnable;
	Runnable mMoveScreenRunnable;
	private VelocityTracker mVelocityTracker;
	private float mPointDistances;
	private int mMaxVelocity, mTouchSlop;
	boolean isLongPressed, canChangeIndex;
	private float indexNameX;
	
	private int back_data[][];
	private int decLen;

	private String days[];

	private String back_days[];
	private DateFormat format1;
	private SimpleDateFormat dateFormat;

	private boolean isSmallView;

	private int mode;
	private boolean isMin;
	private int extraMode;//扩展走势标示
	
    public int cacheIndex;//当前缓存索引
    public int maxCacheIndex;//当前股票缓存最大索引
	private RandomAccessFile mRandomAccessFile;
	private int offset;
	private int numMove;
	private int[][] noCacheDatasBegin;
	
    public Rectangle rectCursor;

	/**
	 * 从缓存文件中读取一段数据，并添加到当前数据之前<br>
	 * @return 实际添加数据
	 */
	private int ReadCacheFileLeft(){
		int addDataLen = 0;
		
		if (!isMin) {
			return addDataLen;
		}
		// This is the cache page that follows the rows already loaded. For example, cacheIndex 0,
		// 250 loaded rows and a page size of 100 give page 2.
		int beginIdx = cacheIndex +back_data.length/Globe.klineMaxSize;//默认开始索引
		if (beginIdx >= maxCacheIndex) {
			return addDataLen;
		}
		
		// Each cached record is 9 ints of 4 bytes, so 36 bytes per record and one page per read.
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
				// A partial trailing record is dropped by the integer division.
				addDataLen = len / 36;
				resp = new StructResponse(bytes);
				// On the last cache page, the uncached rows are placed in front of the rows read
				// from the file.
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
				
				// Any extra other than 5 prepends the rows. The count returned after time
				// de-duplication replaces the count read.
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
		// A nonzero offset is shifted by the prepended count so the same bars stay on screen, for
		// example 3 + 100 = 103. At offset 0 it is instead capped at the largest valid offset.
		offset = offset > 0 ? offset + addDataLen : Math.min(addDataLen, Math.max(0, data.length - size));
		// cu is offset plus min(data.length, size), so it is one past the last visible bar. For
		// example, with 300 bars, size 60 and offset 10, cu is 70.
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

		int lastTime, addDynamicLen = 0, allLen = 0;
		int[][] datesExten;
		String[] daysExten;
		String[] daysMerged;
		if (!isMin || addData == null) {
			return addDynamicLen;
		}
		
		int addLen = addData.length;
		daysExten = new String[addLen];
		// The old length is kept so that the return value is only the number of rows merged in.
		final int dataLen = back_data.length;
		
		long times;
		//拼接扩展K线的data
		for (int i = 0; i < addData.length; i++) {
			times = addData[i][0];
			
			if (times == 0) {// 时间为0
				daysExten[i] = "--";
			} else {
				// Column 0 holds seconds since the epoch. times is a long, so the multiplication
				// to milliseconds does not overflow.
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
			// This scan expects addData to be in ascending time order. It keeps the rows older
			// than the first existing bar and drops one with the same time as a duplicate. For
			// example, times [T-2, T-1, T] give addLen 2.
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
			// data and back_data now share one array, and days and back_days share another.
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
		if (data == null || data.length == 0)
			return;

		int maxOffset = Math.max(0, data.length - size);
		// maxIndex is the last visible slot, which is min(data.length, size) - 1. The values -1
		// and -100 mean no cursor and are not clamped.
		int maxIndex = data.length - maxOffset - 1;
		if (index != -100 && index != -1) {
			if (index > maxIndex) {
				// A cursor past the right edge scrolls one bar forward, but only while bars remain
				// beyond the screen.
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
		changeOrientationCleanData();
		extraMode = 0;
	}

	public void changeOrientationCleanData(){
		data = null;
		back_data = null;
		cacheIndex = 0;
		back_days = null;
		index = -1;
		offset = 0;
	}
	
	public void CtrlFlingUp() { // 加宽K线
		if (data == null) {
			return;
		}
		int tempSize = size;
		int tempOffset = offset;
		// The width grows in steps of 2 until it passes KLINE_WIDTH + 11. For example, from 7 it
		// goes 9, 11 and on up to 19.
		if (klineWidth < KLINE_WIDTH + 11) {
			klineWidth += 2;
		}
		// Bars that fit the width, for example 600 / 10 = 60.
		size = w0 / klineWidth;
		o = klineWidth / 2 - 0.5f;
		// offset + size is kept constant so the right edge stays on the same bar. For example,
		// size 60 to 50 moves offset 10 to 20.
		offset = tempSize - size + tempOffset;
		int maxOffset = Math.max(0, data.length - size);
		if (offset < 0) {
			offset = 0;
		} else if (offset > maxOffset) {
			offset = maxOffset;
		}
	}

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
					// The long press fires after half the system long-press timeout, and never in
					// the small view.
					postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout() >> 1);
				}
			}
			// The parent may not steal the gesture until ACTION_UP or ACTION_CANCEL hands it back.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (rect.contains(currentX, currentY)) {
				isFocus = true;
			} else {
				// Returning false on a down outside rect means the rest of this gesture is not
				// delivered here.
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
				// A tap is under 150 ms, moves under 2 px on each axis and is not a long press or
				// scroll.
				if (lastTime - startTime < 150 && !isScrolled && down_diffX < 2 && (down_diffy < 2 && !isLongPressed)) {
					setKlineIndexModeNext();
				}
				
				startTime = 0;
				lastTime = 0;
			}
			// 在上面判断之后再置false
			isLongPressed = false;
			float downY = Math.abs(event.getY() - mStartY);
			// A near-vertical tap of under 10 px on the volume area cycles the index, unless a
			// horizontal drag cleared canChangeIndex.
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
			// Moves under 10 px on both axes count as jitter and do not drag.
			if (moveDiffX < 10 && moveDiffY < 10) {
				isScrolled = false;
			} else {
				removeCallbacks(mLongPressRunnable);

				Logger.log("pKLine", "ACTION_MOVE ********* mx =====" + mx + "--mLastX==" + mLastX);
				// 画单指在某个地方滑动的效果
				if (!isLongPressed && recKLine.contains(mx,my)) {
					isScrolled = true;
					onPointerPressed(mx, my);
					// The next move is measured from here, so a drag shifts bars step by step.
					mLastX=mx;
					isScrolled = false;
				}
			}
			
			// Model 2 is set only when a second finger lands more than 10 px from the first.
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
				// The distance is compared per move event because mPointDistances is reset each
				// time. A change outside 20 to 200 px in either direction does not zoom.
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

	private float distances(MotionEvent event) {
		float x;
		float y;
		float distances = 0;
		// With one pointer the distance stays 0.
		if (event.getPointerCount() > 1) {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
			distances = (float) Math.sqrt(x * x + y * y);
		}
		return distances;
	}

	private void acquireVelocityTracker(final MotionEvent event) {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (null != mVelocityTracker) {
			mVelocityTracker.clear();
			// The tracker is cleared and recycled, and setting it to null makes the next event
			// obtain a fresh one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/*单点触摸移动处理 拖动数据*/
	@Override
	public void onPointerPressed(int x, int y) {
		// Whole bar widths crossed since the last position, for example 25 px at width 8 gives 3.
		numMove = (int) (Math.abs(x - mLastX) / klineWidth);
		Logger.log("pKLine", "offset =====" + offset+ "--numMove==" + numMove + "--x==" + x + "--mLastX" + mLastX);
		mIsPointReleased = false;
		recJiaPressed = false;
		recJianPressed = false;
		mMoveScreenDelay = 0;// 压下 马上 拖动线图数据
		canMoveScreen = true;
		// A move right by more than one bar width calls moveDragScreen(6), and a move left calls
		// moveDragScreen(5).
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
		mIsPointReleased = true;
		recJiaPressed = false;
		recJianPressed = false;
		if (mIsPointReleased) {
			// An index of -1 is the no-cursor value that setIndex leaves unclamped.
			index = -1;
			delayTime = 0;
		}
	}

	/*处理手指触摸*/
	@Override
	public void onPointerDragged(int x, int y) {
		mIsPointReleased = false;
		if (mode != 100 && rect.contains(x, y)) {
			if ((recKLine.contains(x, y) || recVol.contains(x, y)) && isLongPressed) {
				// This converts pixels to a bar slot, for example (50 - 10) / 8 = 5. setIndex
				// clamps the result.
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
			// The average is truncated by integer division, for example 1005 / 4 = 251.
			temp[2] = Drawer.formatPrice((int) (fiveDaySumPrice / fiveDayNum),decLen);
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
			temp[5] = Drawer.formatPrice((int) (thirtyDaySumPrice / thirtyDayNum), decLen);
		}
		
		return temp;
	}
	/**
	 * 按父布局给定的尺寸测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.width = w;
		// Orientation 2 is landscape. When the incremental version string contains the checked
		// marker, the system bottom height is taken off.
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
}
