package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldato.invest.Globe;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.MWORD;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {

	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int x0, w0;// 图形左坐标,图形宽度
	private int y1, h1;// K线图上坐标,高度
	private int y2, h2;// 下方图上坐标,高度

	private int[][] data;// 数据
	private int[][] back_data;// 数据备份
	private int[][] avgPrice;
	private String[] days, back_days;// 日期
	private int numMove;
	private int size, offset;// 显示数目,偏移

	private int textColor;
	private int priceUpTextColor, priceDownTextColor, priceNormalTextColor;

	private int detailMessBackGroundColor;// 详细信息的背景色
	private int detailMessEdgeColor;// 详细信息边框的背景
	private int klineWidth;// K线宽度

	public int delayTime;

	private int[] avgs;// MA数字
	private int decLen;// 小数格式
	private int index; // 被点击的日期。

	String[] labels;
	String[] labels_proxygold;

	private DrawMinuteAndKlineCtrl mDrawKlineView;

	// 以下定义是针对历史数据的
	public int cacheIndex;
	public int maxCacheIndex;
	private int[][] noCacheDatas;
	private int[][] noCacheDatasBegin;
	private int noCacheNum;

	private RandomAccessFile mRandomAccessFile;

	private boolean isMin;
	private boolean isScrolled;
	private boolean isAddData;

	public boolean isReadData;// 正在请求数据
	public boolean canMoveScreen;// 是否可以移动
	boolean recJiaPressed, recJianPressed;// 加减框的点击
	int mMoveScreenDelay;// mMoveScreen变量 延时
	Runnable mMoveScreenRunnable;// 移动屏幕
	private int cacheBeginTime;// 磁盘缓存中K线的起始时间

	int mOrientation;

	private class IntsToByteArrayDate {
		private ByteArrayOutputStream bout = new ByteArrayOutputStream();
		private DataOutputStream out = new DataOutputStream(bout);// 定义输出流，将基本类型的值写入底层输出流

		public IntsToByteArrayDate() {

		}

		/** 按低字节在前的顺序写入一个int */
		public void writeInt(int x) {
			try {
				// Writes the int low byte first: 0x01020304 becomes 04 03 02 01.
				out.write(0xFF & (x >>> 0));
				out.write(0xFF & (x >>> 8));
				out.write(0xFF & (x >>> 16));
				out.write(0xFF & (x >>> 24));
			} catch (Exception e) {
				throw new RuntimeException();
			}
		}

		public void writeInts(int[] iArr) {
			for (int i = 0; i < iArr.length; i++) {
				writeInt(iArr[i]);
			}
		}

		public byte[] getBytes() {
			return bout.toByteArray();
		}

		public void close() {
			try {
				if (out != null)
					out.close();
				if (bout != null)
					bout.close();
				out = null;
				bout = null;
			} catch (IOException ioe) {

			}
		}
	}

	/** 画详细信息 */
	private void paintDetailMsg(Canvas canvas) {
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
			// -1 and -100 mean no row is picked; j is capped at the last avgPrice row and checked
			// against data and days.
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
				// Columns 5 and 6 are shown only for the proxy gold list, whose labels have room
				// for them; entries left null draw as "--".
				words[7] = Functions.doDouble2String(getContext(), cjl, 0);
				colors[7] = mSchemer.cjlColor;

				long cje = MWORD.getRealValue(data[j][6]);
				words[8] = Functions.doDouble2String(getContext(), cje, 0);
				colors[8] = mSchemer.cjeColor;
			}

			int msgHeight = y2 + h2 - y1;
			// Each entry takes two rows, label then value: height 280 with 7 entries gives h 20.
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

	private String formatIncrease(float newPrice, float oldPrice) {
		// A ratio, so the price scale cancels: 1050 against 1000 gives "5.00%".
		String str = String.format("%.2f", (newPrice - oldPrice) / oldPrice * 100);
		return new StringBuilder(String.valueOf(str)).append("%").toString();
	}

	/** 按锚点画文字,0x20 底部对齐,2 垂直居中,8 右对齐 */
	public static void paintWords(Canvas canvas, String text, float posX, float posY, int anchor, float textSize) {
		paint.setTextSize(textSize);
		// 20 and 24 have neither bit 0x20 nor 2, so no vertical shift; only 24 has bit 8 and is
		// right aligned.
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
		// The baseline sits 12 pixels below posY.
		canvas.drawText(text, posX, 12 + posY, paint);
	}

	/** 与前一根K线的收盘价比较得出颜色 */
	private int getColor(int pos, int column) {
		if (pos == 0) {
			return priceNormalTextColor;
		}
		// Every column is compared with the previous row's column 4; row 0 has no previous row and
		// uses the normal color.
		return getPriceTextColor(data[pos][column], data[pos - 1][4]);
	}

	private int getPriceTextColor(int price, int basePrice) {
		int delta = price - basePrice;
		if (delta == 0) {
			return priceNormalTextColor;
		}
		return delta > 0 ? priceUpTextColor : priceDownTextColor;
	}

	private int getY1(double value, double range) {
		if (range == 0) {
			return 0;
		}
		// Maps 0..range onto the bottom..top of the chart, clamped one pixel below y1; with y1 0,
		// h1 101, value 50, range 100 the result is 50.
		int ret = (int) (y1 + h1 - 1 - (h1 - 1) * value / range);
		if (ret < y1 + 1) {
			ret = y1 + 1;
		}
		return ret;
	}

	private int getY2(double value, double range) {
		if (range == 0) {
			return 0;
		}
		return y2 + h2 - 1 - (int) ((h2 - 1) * value / range);
	}

	private int getY3(long value, long range) {
		if (range == 0) {
			return 0;
		}
		// The product is computed in long, so large volumes do not overflow int before the
		// division.
		return (int) (y1 + h1 - 1 - (h1 - 1) * value / range);
	}

	public int getSize() {
		// Adds avgs[1] - 1 rows to those that fit: w0 300, klineWidth 6, avgs[1] 10 gives 59.
		return w0 / klineWidth + avgs[1] - 1;
	}

	public int getMaxSize() {
		return Globe.klineMaxSize;
	}

	/** 拖动移动屏幕,必要时读写缓存文件 */
	public synchronized void moveDragScreen(int dragType) {
		if (data == null || !canMoveScreen || !isScrolled || isReadData
				|| isAddData) {
			// A blocked call also clears one pending isAddData flag.
			isAddData = false;
			return;
		}
		if (dragType == 5) {// offset增加
			if (offset + size < data.length) {
				offset += numMove;
			}
			if (offset + size >= data.length) {
				// Clamps so the window ends at the last row, never below 0.
				offset = data.length - size;
				if (offset < 0) {
					offset = 0;
				}
			}

			if (cacheIndex != 0) {
				// Spills left blocks when more than two blocks are held; otherwise at the right
				// edge the next slot down is read back.
				if (offset >= Globe.klineMaxSize && data.length > Globe.klineMaxSize * 2) {
					WriteToCacheFileLeft();
				} else if (offset + size == data.length) {// 已经到边缘，读上一块缓存
					ReadCacheFileRight();
				}
			}

			int len = data.length;
			// Equals min(len, size) - 1, the last visible position: len 500, size 60 gives 59; len
			// 40 gives 39.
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
			if (offset > 0) {
				int m_klineMaxSize = Globe.klineMaxSize;
				// At slot 0 the noCacheNum unwritten rows raise the limit, so they stay in memory
				// instead of being cut off.
				if (cacheIndex == 0 && noCacheNum > 0) {
					m_klineMaxSize += noCacheNum;
				}
				// Spills the right side to disk once more rows than the limit lie right of the
				// window.
				if (data.length - offset - size > m_klineMaxSize) {
					WriteToCacheFileRight(m_klineMaxSize);
				}
			} else {// offset == 0,再往前就要读缓存或获取新的数据
				// Movement stays locked until older rows come from the cache or from a new
				// request.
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
			// Removing first keeps only one pending repeat while a plus or minus box stays
			// pressed.
			removeCallbacks(mMoveScreenRunnable);
			postDelayed(mMoveScreenRunnable, 30);
		}
		invalidate();
	}

	/** 以下部分是历史数据部分代码 ---------------------------- */

	public int getCurrentCacheIndex() {
		return cacheIndex;
	}

	public void resetCurrentCacheIndex() {
		// Clears cache state only when no data is loaded.
		if (data == null) {
			noCacheNum = 0;
			cacheIndex = 0;
			maxCacheIndex = 0;
			noCacheDatas = null;
			noCacheDatasBegin = null;
			delCacheDirectory();
		}
	}

	private synchronized void WriteToCacheFileRight(int widthh) {
		if (!isMin) {
			return;
		}

		// 去除尾部数据
		int[][] temp = new int[back_data.length - widthh][];
		System.arraycopy(back_data, 0, temp, 0, back_data.length - widthh);
		String[] temp_d = new String[back_days.length - widthh];
		System.arraycopy(back_days, 0, temp_d, 0, back_days.length - widthh);
		// Only the newest slot is written; lower slot numbers already hold these rows from earlier
		// writes, so only the in-memory tail is trimmed.
		if (cacheIndex == maxCacheIndex) {
			IntsToByteArrayDate ba = new IntsToByteArrayDate();
			// The time field (column 0) of the first row put on disk; WriteToCacheFileLeft
			// compares against it.
			cacheBeginTime = back_data[back_data.length - Globe.klineMaxSize][0];
			for (int i = back_data.length - Globe.klineMaxSize; i < back_data.length; i++) {
				ba.writeInts(back_data[i]);
			}
			byte[] buffer = ba.getBytes();
			ba.close();

			try {
				mRandomAccessFile = new RandomAccessFile(getCacheDirectory(),
						"rw");
				// Each cached row is 9 ints of 4 bytes, so 36 bytes, and slot n starts at
				// klineMaxSize * n * 36 (klineMaxSize 100, slot 2: byte 7200). Reads use the same
				// layout, so the row width and this factor must change together.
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
		if (cacheBeginTime != 0
				&& cacheBeginTime > back_data[back_data.length - 1][0]) {
			int dataSize = back_data.length;
			// Splits into whole blocks from the tail; 250 rows with klineMaxSize 100 gives 2
			// blocks (rows 150..249 and 50..149), and the leading 50 rows stay in
			// noCacheDatasBegin.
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
						// Blocks go to slots from maxCacheIndex upward, which is advanced only
						// after a successful write.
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

		int totalSize = back_data.length;
		int widthh = Globe.klineMaxSize * 2;
		// 保留尾部两块数据
		int[][] temp = new int[widthh][];
		// Keeps the last two blocks; needs back_data.length of at least 2 * klineMaxSize.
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

	private synchronized int ReadCacheFileRight() {
		if (!isMin) {
			return 0;
		}
		// Reads the slot just below the current one; nothing is read when no such slot exists.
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
				// A short read yields fewer whole rows; leftover bytes below 36 are ignored.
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

				// cacheIndex moves down only when bytes were actually read.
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

}
