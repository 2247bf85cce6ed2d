package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.MWORD;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws the volume panel with its three moving averages, the ZLJC indicator, and the first and
 * last visible dates of a K-line chart.
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {

	private int[][] data;

	private int h2;

	private boolean isMin;

	private float o;

	private int offset;

	private int size;

	private double[][] volAvgPrice;

	private int w0;

	private int x0;

	private int y2;

	private int y5;

	private double[][] zljcArray;

	Paint p_hugetxt;

	private int[] colors;

	private int dataOriWidth;

	private int upColor;

	private int downColor;

	private int textColor;

	private int klineWidth;

	private int index;

	private long[] vol;

	int mOrientation;

	private SimpleDateFormat dateFormat;
	private DateFormat format;
	private DateFormat format1;

	boolean isLongPressed;

	private Resources mResources;

	private SpdbKlineIndexCalculate mKlineIndexCalculate;

	private void paintZLJC(Canvas canvas) {
		if (zljcArray != null && zljcArray.length >= data.length) {

			canvas.save();
			// The default is the last visible bar, offset + min(data.length, size) - 1. For
			// example, with 100 bars, size 60 and offset 40 it is 99.
			int pos = offset + data.length - Math.max(0, data.length - size)
					- 1;
			// Both -1 and -100 keep the default. Any other index is taken relative to offset.
			if (index != -1 && index != -100) {// 做了特殊处理
				pos = index + offset;
			}
			// Only the upper bound is clamped, so pos never runs past the indicator array.
			if (pos > zljcArray.length - 1) {
				pos = zljcArray.length - 1;
			}

			double[] mOtherVal;
			String[] str = { "JCS:", "JCM:", "JCL:" };
			// This is three quarters of NUMBER_WIDTH, the same text size the VOL legend starts
			// from.
			final int WIDTH_1_3 = Drawer.NUMBER_WIDTH * 3 / 4;
			mOtherVal = paintIndicVal_(canvas, "ZLJC", new int[] {
					mKlineIndexCalculate.zljc1, mKlineIndexCalculate.zljc2,
					}, str, pos, WIDTH_1_3, zljcArray, 3);
			paintIndicatorLines(canvas, mOtherVal, zljcArray, 2);

		}
	}


	private void paintVOL(Canvas canvas) {

		// The volume array must cover every bar in data. The return comes before save, so nothing
		// needs restoring on this path.
		if (vol == null || vol.length < data.length) {
			return;
		}
		canvas.save();
		int pos = offset + data.length - Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {// 做了特殊处理
			pos = index + offset;
		}
		if (pos > vol.length - 1) {
			pos = vol.length - 1;
		}
		int textSize = Drawer.NUMBER_WIDTH * 3 / 4;

		int keyAlign = 6;
		// The legend number comes from column 5 of data, not from vol.
		long realValue = MWORD.getRealValue(data[pos][5]);
		String realVal = Functions.doDouble2String(getContext(),
				realValue, 2);
		StringBuffer strKLineNamesYOL = new StringBuffer();

		strKLineNamesYOL.append("VOL (" + mKlineIndexCalculate.vol1 + ","
				+ mKlineIndexCalculate.vol2 + ","
				+ mKlineIndexCalculate.vol3 + ")" + realVal + ",\u2193" );

		float xOffset;
		float yOffset;
		// MA item that starts the second line in portrait, -1 when all fit on one line
		int wrapIndex = -1;
		if (mOrientation == 1) {// portrait
			for (int zoomCount = 0; zoomCount < 3; zoomCount++) {
				if (zoomCount == 0) {
					strKLineNamesYOL.append(
						"MA1:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][0], 2)) + ",\u2193" );
				} else if (zoomCount == 1) {
					strKLineNamesYOL.append(
						"MA2:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][1], 2)) + ",\u2193" );
				} else if (zoomCount == 2) {
					strKLineNamesYOL.append(
						"MA3:" + (Functions.doDouble2String(getContext(),
								 volAvgPrice[pos][2], 2)) + ",\u2193" );
				}
				// wrapIndex becomes the first MA item whose text no longer fits in width - x0.
				// That item and the ones after it move to a second line.
				if (textSize / 2 + BaseFuction.stringWidthWithSize(strKLineNamesYOL.toString(), textSize)
						+ (zoomCount + 1) * textSize * 5 / 4 > width - x0) {
					wrapIndex = zoomCount;
					break;
				}
			}
			xOffset = x;
			// A single-line legend sits half a NUMBER_WIDTH lower. A wrapped legend starts at the
			// top, and its second line is one NUMBER_WIDTH down.
			if (wrapIndex != -1) {
				yOffset = y + y2 + h2;
			} else {
				yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			}
		} else {
			yOffset = y + y2 + h2;
			// The x0 * 2 + 16 inset must match the one subtracted in the fit test below, or the
			// fit check and the drawing disagree.
			xOffset = x + x0 * 2 + 16;
			// shrink the text until the whole line fits beside the date
			while (textSize * 17 / 4
					+ BaseFuction.stringWidthWithSize("VOL (" + mKlineIndexCalculate.vol1 + ","
							+ mKlineIndexCalculate.vol2 + ","
							+ mKlineIndexCalculate.vol3 + ")" + realVal + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA1:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][0], 2)) + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA2:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][1], 2)) + ",\u2193", textSize)
					+ BaseFuction.stringWidthWithSize("MA3:"
							+ (Functions.doDouble2String(getContext(), volAvgPrice[pos][2], 2)) + ",\u2193", textSize)
					> width - (x0 * 2 + 16) - dataOriWidth) {
				// The text shrinks one step at a time but never below half of NUMBER_WIDTH. At
				// that floor the line may still be wider than the space.
				textSize--;
				if (textSize < Drawer.NUMBER_WIDTH / 2) {
					textSize = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}

		StringBuffer sb = new StringBuffer();

		sb.append("VOL (" + mKlineIndexCalculate.vol1 + ","
				+ mKlineIndexCalculate.vol2 + ","
				+ mKlineIndexCalculate.vol3 + ")");
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKeyWords(canvas, sb.toString(), xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		// Each following piece is placed after the measured width of the previous one plus half a
		// text size.
		float xOffset1 = xOffset
				+ (BaseFuction.stringWidthWithSize(sb.toString(), textSize) + textSize / 2);
		Drawer.paintKeyWords(canvas, realVal, xOffset1,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		float xOffset2 = xOffset1
				+ BaseFuction.stringWidthWithSize(realVal, textSize);

		if (pos < data.length && this.isLongPressed) {
			// skip equal volumes back to the last change
			int k = pos;
			// k stops at index 1 at the latest. If every earlier volume equals the current one, no
			// arrow is drawn.
			while (k < data.length && k >= 1 && data[k][5] == data[k - 1][5]) {
				k--;
			}
			if (k < data.length && k >= 1) {
				if (data[k][5] > data[k - 1][5]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset2,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset2,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset2 += (BaseFuction
						.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKeyWords(canvas, ",", xOffset2,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA1
		if (wrapIndex == 0 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset = xOffset2 + (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[1]);
		Drawer.paintKeyWords(canvas, "MA1:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA1:", textSize) + textSize / 4);
		// An average is shown only once pos has vol1 bars behind it. Before that a placeholder is
		// drawn.
		if (pos >= mKlineIndexCalculate.vol1 - 1) {
			String ma1 = Functions.doDouble2String(getContext(), volAvgPrice[pos][0], 2);
			Drawer.paintKeyWords(canvas, ma1, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma1, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol1 && isLongPressed) {
			int k = pos;
			// Keeping k >= vol1 keeps k - 1 at or above vol1 - 1, the first index with a full
			// average. Equal values, and NaN, count as unchanged and are skipped.
			while (k >= mKlineIndexCalculate.vol1
					&& !(volAvgPrice[k][0] > volAvgPrice[k - 1][0])
					&& !(volAvgPrice[k][0] < volAvgPrice[k - 1][0])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol1) {
				if (volAvgPrice[k][0] > volAvgPrice[k - 1][0]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset += (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[1]);
		Drawer.paintKeyWords(canvas, ",", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA2
		if (wrapIndex == 1 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset += (BaseFuction.stringWidthWithSize(",", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[2]);
		Drawer.paintKeyWords(canvas, "MA2:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA2:", textSize) + textSize / 4);
		if (pos >= mKlineIndexCalculate.vol2 - 1) {
			String ma2 = Functions.doDouble2String(getContext(), volAvgPrice[pos][1], 2);
			Drawer.paintKeyWords(canvas, ma2, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma2, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol2 && isLongPressed) {
			int k = pos;
			while (k >= mKlineIndexCalculate.vol2
					&& !(volAvgPrice[k][1] > volAvgPrice[k - 1][1])
					&& !(volAvgPrice[k][1] < volAvgPrice[k - 1][1])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol2) {
				if (volAvgPrice[k][1] > volAvgPrice[k - 1][1]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
				xOffset += (BaseFuction.stringWidthWithSize("\u2193", textSize) + textSize / 2);
			}
		}
		BaseFuction.mPaint2.setColor(colors[2]);
		Drawer.paintKeyWords(canvas, ",", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);

		// MA3
		if (wrapIndex == 2 && mOrientation == 1) {
			xOffset = x;
			yOffset = y + y2 + h2 + Drawer.NUMBER_WIDTH;
		} else {
			xOffset += (BaseFuction.stringWidthWithSize(",", textSize) + textSize / 2);
		}
		BaseFuction.mPaint2.setColor(colors[3]);
		Drawer.paintKeyWords(canvas, "MA3:", xOffset,
				yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
		xOffset += (BaseFuction.stringWidthWithSize("MA3:", textSize) + textSize / 4);
		if (pos >= mKlineIndexCalculate.vol3 - 1) {
			String ma3 = Functions.doDouble2String(getContext(), volAvgPrice[pos][2], 2);
			Drawer.paintKeyWords(canvas, ma3, xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize(ma3, textSize);
		} else {
			Drawer.paintKeyWords(canvas, "--", xOffset,
					yOffset + Globe.gameFontHeight / 2, keyAlign, textSize);
			xOffset += BaseFuction.stringWidthWithSize("--,", textSize);
		}
		if (pos >= mKlineIndexCalculate.vol3 && isLongPressed) {
			int k = pos;
			while (k >= mKlineIndexCalculate.vol3
					&& !(volAvgPrice[k][2] > volAvgPrice[k - 1][2])
					&& !(volAvgPrice[k][2] < volAvgPrice[k - 1][2])) {
				k--;
			}
			if (k >= mKlineIndexCalculate.vol3) {
				if (volAvgPrice[k][2] > volAvgPrice[k - 1][2]) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKeyWords(canvas, "\u2191", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKeyWords(canvas, "\u2193", xOffset,
							yOffset + Globe.gameFontHeight * 2 / 5, keyAlign, textSize);
				}
			}
		}

		int end = size + offset > vol.length ? vol.length : size
				+ offset;

		long maxVolume = 0;
		long minVolume = 0;

		for (int i = offset; i < end; i++) {
			maxVolume = maxVolume < vol[i] ? vol[i] : maxVolume;
		}
		long volInterval = maxVolume - minVolume;// （vol项最大值-最小值）

		// With minVolume fixed at 0, volInterval is the largest visible volume. When every visible
		// volume is 0, this returns before any division by volInterval, and the restore balances
		// the save taken before the legend.
		if (volInterval <= 0) {
			canvas.restore();
			return;
		}

		// Bars are drawn up to vol.length, not end. The clip to the volume panel hides those past
		// the window.
		BaseFuction.setClip(x + x0, y + y2, w0,
				h2, canvas);
		// 画Kline量柱
		for (int i = offset; i < vol.length; i++) {
			float xStart = x + x0 + (i - offset) * klineWidth
					+ o;// 起始点X坐标
			float xEnd = x + x0 + (i + 1 - offset) * klineWidth
					+ o;// 结束点X坐标
			int width = klineWidth - 1;// 线宽
			if (width < 1) {
				width = 1;
			}
			// Heights scale linearly from the panel bottom. For example, with h2 = 100, vol 500
			// and volInterval 1000, the bar top is 50 above the bottom and its height is 50.
			float yStart = (int) (y + y2 + h2 - h2
					* vol[i] / volInterval);
			// A bar gets upColor when column 1 is not greater than column 4, so equal values count
			// as up.
			boolean isCurrentPriceUp = data[i][1] <= data[i][4];
			int color = (isCurrentPriceUp) ? upColor : downColor;
			float barHeight = (h2 * vol[i]) / volInterval;
			// Each bar is centred on xStart.
			BaseFuction.fillRect(xStart - (width >> 1), yStart, width, barHeight,
					color, canvas);
		}

		// Each segment joins bar i to bar i + 1, so the loop stops one short of the end.
		for (int i = offset; i < vol.length - 1; i++) {
			float xStart = x + x0 + (i - offset) * klineWidth
					+ o;// 起始点X坐标
			float xEnd = x + x0 + (i + 1 - offset) * klineWidth
					+ o;// 结束点X坐标

			if (i >= mKlineIndexCalculate.vol1 - 1) {
				int yStart1 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][0] - minVolume) / volInterval);
				int yEnd1 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1 ][0] - minVolume) / volInterval);
				BaseFuction.drawLine(xStart, yStart1, xEnd, yEnd1, colors[1],
						canvas);
			}

			if (i >= mKlineIndexCalculate.vol2 - 1) {
				int yStart2 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][1] - minVolume) / volInterval);
				int yEnd2 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1][1] - minVolume) / volInterval);
				BaseFuction.drawLine(xStart, yStart2, xEnd, yEnd2, colors[2],
						canvas);
			}

			if (i >= mKlineIndexCalculate.vol3 - 1) {
				int yStart3 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i][2] - minVolume) / volInterval);
				// Only MA3 is pinned inside the panel, one pixel from the top or bottom edge. MA1
				// and MA2 rely on the clip.
				if (volAvgPrice[i][2] - minVolume > volInterval) {
					yStart3 = y + y2 + 1;
				} else if (volAvgPrice[i][2] - minVolume < 0) {
					yStart3 = y + y2 + h2 - 1;
				}
				int yEnd3 = (int) (y + y2 + h2 - h2
						* (volAvgPrice[i + 1][2] - minVolume) / volInterval);
				if (volAvgPrice[i+1][2] - minVolume > volInterval) {
					yEnd3 = y + y2 + 1;
				} else if (volAvgPrice[i+1][2] - minVolume < 0) {
					yEnd3 = y + y2 + h2 - 1;
				}
				BaseFuction.drawLine(xStart, yStart3, xEnd, yEnd3, colors[3],
						canvas);
			}

		}
		canvas.restore();

		paintScale(canvas, 0.0F, (Functions.doDouble2String(getContext(),
				maxVolume, 2)),
				(Functions.doDouble2String(getContext(), minVolume, 2)),
				(Functions.doDouble2String(getContext(),
						(maxVolume - minVolume) >> 1, 2)));
	}


	/**
	 * 显示日期
	 * 
	 * @param canvas
	 */
	private void paintDate(Canvas canvas) {
		// The clip set below is undone by the matching restore at the end.
		canvas.save();

		BaseFuction.setClip(x, y, width, height, canvas);
		// Column 0 holds seconds. Multiplying by 1000L keeps the product in long arithmetic, so
		// large timestamps do not overflow int before becoming milliseconds.
		long time = data[offset][0] * 1000L;
		String strDate = String.valueOf(time);
		if (isMin) {
			strDate = format1.format(new Date(time));
		} else {
			strDate = format.format(new Date(time));
		}
		p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
		p_hugetxt.setColor(textColor);
		// A zero timestamp leaves the date blank.
		if (time != 0) {
			BaseFuction.drawStringWithP(strDate, x + x0, y + y5 + 3,
					Paint.Align.CENTER, canvas, p_hugetxt);
		}

		// This is the last visible bar, clamped when the window extends past the data.
		int index = offset + size - 1;
		if (index > data.length - 1) {
			index = data.length - 1;
		}
		time = data[index][0] * 1000L;
		strDate = String.valueOf(time);

		if (isMin) {
			strDate = format1.format(new Date(time));
		} else {
			String date = dateFormat.format(new Date(time));
			String week = Functions.getWeek(date);
			// week is compared with the localized Saturday string. The 172800 seconds added below
			// are two days.
			if (mResources.getString(R.string.staturday).equals(week)) {
				// a Saturday bar is shown as the following Monday
				strDate = format.format(new Date(
						(data[index][0] + 172800) * 1000L));
			} else {
				strDate = format.format(new Date(time));
			}
		}
		// paintVOL reads this width in landscape to keep the volume legend clear of the date.
		dataOriWidth = BaseFuction.stringWidthWithSize(strDate,
				Globe.kSubMenuFontWidth);
		if (time != 0) {
			BaseFuction.drawStringWithP(strDate, x + width - 10, y + y5 + 3,
					Paint.Align.RIGHT, canvas, p_hugetxt);
		}

		canvas.restore();
	}
}
