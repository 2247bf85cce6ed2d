package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.raldato.invest.Globe;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
	private SimpleDateFormat dateFormat;

	private int[][] data;
	private boolean isSmallView = false; // 是否是小图模式

	// 均线参数
	private int[] avgs;
	// boll数据列表
	private int[][] boll;

	private int[][] avgPrice;

	private int decLen;
	private int uiDigit;
	private boolean isMin;
	private Context mContext;

	private String indexName;

	private DateFormat format1;
	/**
	 * K线视图
	 */
	private DrawMinuteAndKlineCtrl mDrawKlineView;
	private int coordinateColor;

	private int size, offset;

	private double[][] ema;
	private SpdbKlineIndexCalculate mKlineIndexCalculate;

	// K线指标 EMA MA BOLL
	private int klineMode;
	private int h2;
	private int w0;
	private int y2;
	private int x0;
	private int[] klineModeList;
	private Handler mHandler;
	private RandomAccessFile mRandomAccessFile;

	/**
	 * 获取K Line缓存文件
	 * 
	 * @return
	 * @throws IOException
	 */
	private File getCacheDirectory() throws IOException {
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

		// save/restore keeps the clip set for the scale labels from affecting later drawing.
		g.save();
		BaseFuction.setClip(x, y + y2, width - w0 - 2,
				h2, g);
		BaseFuction.mPaint2.setColor(coordinateColor);
		float MINY = y + y2 + 2;
		// The labels are drawn at the top, bottom and middle of the area whose top is y + y2 and
		// whose height is h2.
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
		double[] maxAndMin = new double[3];// 存放最大值、最小值与差值
		double max = array[0];
		double min = array[0];
		// The scan covers the visible window [offset, offset + size), clipped to the array length.
		// The array must be non-empty. The result is {max, min, max - min}.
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
		int[][] data = null;
		try {
			mRandomAccessFile = new RandomAccessFile(getCacheDirectory(indexKey), "rw");

			byte[] bytes = new byte[(int) mRandomAccessFile.length()];
			mRandomAccessFile.seek(0);
			int dataLength = mRandomAccessFile.read(bytes, 0, bytes.length);// 取得数据长度
			mRandomAccessFile.close();
			// An empty file returns null, and so does an IOException.
			if (dataLength > 0) {
				StructResponse mStructResponse = new StructResponse(bytes);
				// Each record is nine ints of 4 bytes, so 36 bytes make one row. For example, 360
				// bytes give 10 rows, and a trailing partial record is dropped by the integer
				// division.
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
				mRandomAccessFile.close();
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
		// Column 0 of each row holds a time in seconds (getDays multiplies it by 1000), and both
		// arrays are taken as ascending by time. data2 must be non-empty, since its first and last
		// rows are read even when there is no cache. Merging happens only when the new rows do not
		// span the whole cached range.
		if (data1 != null && (data2[data2.length - 1][0] < data1[data1.length - 1][0] || data2[0][0] > data1[0][0])) {// 新数据没有覆盖全部缓存数据
			// Here the cached rows are kept and the new rows are dropped; only the last timestamp
			// may change.
			if (data1[data1.length - 1][0] >= data2[data2.length - 1][0]
					&& data1[0][0] <= data2[0][0]) {// 新数据全部落在缓存数据范围内
				// 日K Line：缓存的最后一条与新数据的最后一条是同一天时，取新数据的时间
				if (!isMin && isSameDay(data1[data1.length - 1][0], data2[data2.length - 1][0])) {
					data1[data1.length - 1][0] = data2[data2.length - 1][0];
				}
			} else if (data1[data1.length - 1][0] > data2[data2.length - 1][0]) {// 缓存数据结束得更晚：新数据在前，接上缓存数据中从新数据最后一天起的部分
				int nextDay = data2[data2.length - 1][0];
				int pos = 0;
				// For minute data, or when no cached row shares the new data's last day, pos stays
				// 0 and the whole cache follows the new rows.
				for (int j = 0; j < data1.length; j++) {
					if (!isMin && isSameDay(data1[j][0], nextDay)) {
						pos = j;
						break;
					}
				}
				int[][] tempData = new int[data1.length - pos + data2.length][];
				System.arraycopy(data2, 0, tempData, 0, data2.length);// 前部分
				System.arraycopy(data1, pos, tempData, data2.length, data1.length - pos);// 缓存数据的后部分
				data1 = tempData;
			} else {// 缓存数据结束得更早：缓存数据在前，接上新数据中与缓存最后一天同一天及之后的部分
				int today = data1[data1.length - 1][0];
				int pos = 0;
				for (int j = 0; j < data2.length; j++) {
					if (!isMin && isSameDay(data2[j][0], today)) {
						pos = j + 1;
						break;
					}
				}
				// If no row of data2 shares the cache's last day (always the case for minute data,
				// where pos stays 0), both arrays are joined whole.
				if (pos == 0) {
					int[][] tempData = new int[data2.length - pos + data1.length][];
					System.arraycopy(data1, 0, tempData, 0, data1.length);// 前部分
					System.arraycopy(data2, 0, tempData, data1.length, data2.length - 0);// 新数据
					data1 = tempData;
				} else {
					// Worked example: cache days 1,2,3 and new days 3,4 give pos = 1 and a length
					// of 2 - 1 + 3 = 4. The rows are days 1,2 from the cache and days 3,4 from the
					// new data, so the new day-3 row replaces the cached one.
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
		String[] date = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			// The time is widened to long before it is multiplied by 1000, so
			// seconds-to-milliseconds cannot overflow an int.
			long time = data[i][0];
			if (time == 0) {
				date[i] = "--";
			} else {
				time *= 1000;
				String temp = dateFormat.format(new Date(time));
				// Drops the first two characters of the formatted date. Minute data replaces the
				// result with format1.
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

		// '/' is replaced so the product code stays a single file name rather than a subpath. Each
		// product gets one file under invalidProduct.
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
			// Writes the low byte first. For example, 0x01020304 becomes the bytes 04 03 02 01.
			try {
				out.write((b >>> 0) & 0xFF);
				out.write((b >>> 8) & 0xFF);
				out.write((b >>> 16) & 0xFF);
				out.write((b >>> 24) & 0xFF);

			} catch (Exception e) {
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
			// This locks the same monitor as the synchronized methods, so parsing and the cache
			// write in addDataToFile cannot interleave with another merge. The nested calls
			// re-enter the lock.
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

				// Daily rows are sent to the handler once above and are then parsed again here to
				// be merged into the file cache. Minute rows are never cached.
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

		RmsAdapter mRmsAdapter = RmsAdapter.get();
		int date = mRmsAdapter.getInt("current_date" + mDrawKlineView.mMarketSign, 0);
		mRmsAdapter.close();

		Date date1 = null;

		// The stored trading date is an int such as yyyyMMdd. The result is local midnight of that
		// day in epoch seconds, the same unit as column 0 of the rows.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			date1 = format.parse(String.valueOf(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return (int) (date1.getTime() / 1000);
	}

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

			// The list is replaced only when all three of MA, BOLL and EMA are present. Their
			// saved order then sets the cycling order. The ids 100/101/102 match the cases in
			// updateKlineIndexView.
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
		// Steps to the entry after the current mode and wraps from the last entry to the first. If
		// klineMode is not in the list, it stays unchanged.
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

	private void updateKlineIndexView() {
		// Only the active overlay is recalculated. The mode is persisted whatever its value.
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

	public void setIndexModeNext() {
		int current = 0;
		for (int i = 0; i < mDrawKlineView.getCurrentIndexArray().length; i++) {
			if (indexName.equals(mDrawKlineView.getCurrentIndexArray()[i])) {
				current = i;
				break;
			}
		}
		// If indexName is not found, current stays 0 and the second entry is chosen. Past the end,
		// it wraps to 0.
		current++;
		if (current > mDrawKlineView.getCurrentIndexArray().length - 1) {
			current = 0;
		}

		String nextIndex = mDrawKlineView.getCurrentIndexArray()[current];
		// Each name passes the same number to setMode and to the stored indicator. A name with no
		// branch leaves the mode unchanged.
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

	private void setCurrentIndicator(int current) {
		mDrawKlineView.currentIndex = current;

		RmsAdapter orAdapter = RmsAdapter.get();
		// Gold-exchange views keep their indicator under a separate key, so the two views do not
		// overwrite each other's choice.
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
