package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.raldato.invest.Globe;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;

/**
 * Chart control that draws BOLL and moving-average lines over the candles, plus the indicator
 * value headers.
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
	private int y1;
	private int y2;
	private int h1;
	private int klineWidth;
	private int index;
	boolean isLongPressed;
	int mOrientation;

	Paint p_hugetxt;

	private int mode;
	private int[] avgs;
	private int[] colors;

	private int[][] avgPrice;
	private int[][] data;
	private int offset;
	private int size;

	private int decLen;

	private int h2;
	private int upColor;
	private int downColor;
	private int max1, min1, bollN;
	private int[][] boll;
	// x offset added to every line point within a candle
	private float o;
	private SpdbKlineIndexCalculate mKlineIndexCalculate;
	private int x0;
	private int w0;
	/**
	 * Draws the BOLL header (title, MID/UPPER/LOWER values and trend arrows) and the three BOLL
	 * lines. It returns early when boll has fewer rows than data.
	 */
	private void paintKlineBOLL(Canvas canvas) {

		if (boll == null || boll.length < data.length)
			return;
		float indic_y = 0;
		canvas.save();
		bollN = mKlineIndexCalculate.boll2;
		int items = data.length;
		int itemLen;
		itemLen = items;
		// Last row to read, offset + min(items, size) - 1. With 100 candles, 60 visible and offset
		// 40 it is 99; with 30 candles, 60 slots and offset 0 it is 29.
		int end = offset + itemLen - Math.max(0, itemLen - size) - 1;
		int si = Drawer.NUMBER_WIDTH * 3 / 4;
		// index of the value that starts a second line; -1 keeps all values on one line
		int nMaxO = -1;
		boolean bMaxO = false;

		// -1 and -100 mean no candle is selected. Any other index is relative to offset, so the
		// header shows the values of the selected candle.
		if (index != -1 && index != -100) {
			end = index + offset;
		}
		// A selection or offset beyond the last BOLL row is pulled back so boll[end] stays in
		// range.
		if (end > boll.length - 1) {
			end = boll.length - 1;
		}
		String[] strs = { "MID: ", "UPPER: ", "LOWER: " };
		if (mOrientation == 1) {

			StringBuffer sb = new StringBuffer();
			sb.append("BOLL (" + mKlineIndexCalculate.boll1 + ","
					+ mKlineIndexCalculate.boll2 + ")");
			for (int k = 0; k < 3; k++) {
				sb.append(strs[k]
						+ formatToUIDigit(
								Drawer.formatPrice(boll[end][k], decLen), 2)
						+ ",," + "↓");
				if (k >= 2) {
					bMaxO = true;
					break;
				}
			}
			indic_y = y + y2 + h2 + 2;
			if (!bMaxO) {
				indic_y += Drawer.NUMBER_WIDTH / 2;
			}
		} else {
			indic_y = y + y2 + h2 + 2
					+ (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
			int x_ = (int) (x + x0 * 2 - 16);
			StringBuffer sb = new StringBuffer();
			sb.append("BOLL (" + mKlineIndexCalculate.boll2 + ","
					+ mKlineIndexCalculate.boll1 + ")");

			// shrink the text size until the header fits the chart width
			while ((si * 3 / 2
					+ BaseFuction.stringWidthWithSize(strs[0]
					+ formatToUIDigit(Drawer.formatPrice(boll[end][0], decLen),
							2), si)
					+ BaseFuction.stringWidthWithSize(strs[1]
							+ formatToUIDigit(
									Drawer.formatPrice(boll[end][1], decLen), 2),
							si)
					+ BaseFuction.stringWidthWithSize(strs[2]
							+ formatToUIDigit(
									Drawer.formatPrice(boll[end][2], decLen), 2),
							si)
					+ BaseFuction.stringWidthWithSize(",," + "↑", si) * 3 + BaseFuction
						.stringWidthWithSize(sb.toString(), si) > width
					- (2 * x0) - x0)) {

				// Text shrinks one step per pass and never goes below NUMBER_WIDTH / 2, so the
				// loop always ends.
				si--;
				if (si < Drawer.NUMBER_WIDTH / 2) {
					si = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}
		// p_hugetxt is reconfigured here because its face, weight and size are set afresh before
		// each header is drawn.
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		p_hugetxt.setFakeBoldText(false);
		p_hugetxt.setTextSize(si);
		p_hugetxt.setColor(colors[0]);
		StringBuffer sb = new StringBuffer();
		float indic_x;
		if (mOrientation == 1) {
			if (bMaxO) {
				indic_y = y + 5;
			} else {
				indic_y = y + 5 + Drawer.NUMBER_WIDTH / 2;
			}
			indic_x = x;
		} else {
			indic_y = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
			indic_x = x + x0 + 2;
		}
		p_hugetxt.setColor(colors[0]);
		sb.append("BOLL (" + mKlineIndexCalculate.boll2 + ","
				+ mKlineIndexCalculate.boll1 + ")");
		BaseFuction.drawStringWithP(sb.toString(), indic_x, indic_y,
				Paint.Align.LEFT, canvas, p_hugetxt);
		// Advances past the title plus a gap of si / 3 before the first value.
		indic_x += BaseFuction.stringWidthWithSize(sb.toString(), (int) p_hugetxt.getTextSize()) + si / 3;
		for (int k = 0; k < 3; k++) {
			if (nMaxO == k && mOrientation == 1) {
				indic_x = x;
				indic_y = y + 5 + Drawer.NUMBER_WIDTH;
			}
			sb = new StringBuffer();
			p_hugetxt.setColor(colors[k]);
			sb.append(strs[k]);
			sb.append(formatToUIDigit(Drawer.formatPrice(boll[end][k], decLen),
					2));
			BaseFuction.drawStringWithP(sb.toString(), indic_x, indic_y,
					Paint.Align.LEFT, canvas, p_hugetxt);
			indic_x += BaseFuction.stringWidthWithSize(sb.toString() + ",",
					(int) p_hugetxt.getTextSize());
			boolean flag=false;
			boolean show=false;
			// The trend arrow is drawn only while long-pressed and once end has a full BOLL window
			// (end >= bollN).
			if (end>=bollN&&isLongPressed) {
				// Walks back from end to the first row whose value differs from the row before it.
				// Equal rows are skipped. If every earlier row is equal, show stays false and no
				// arrow is drawn.
				for (int i=end;i>0;i--) {
					if (boll[i][k]>boll[i-1][k]) {
						flag=true;
						show=true;
						break;
					} else if(boll[i][k]<boll[i-1][k]){
						flag=false;
						show=true;
						break;
					}
				}
				if(show){
					if (flag == true) {
						p_hugetxt.setColor(upColor);
						BaseFuction.drawStringWithP("↑", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
								p_hugetxt);
					} else {
						p_hugetxt.setColor(downColor);

						BaseFuction.drawStringWithP("↓", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
								p_hugetxt);
					}
					indic_x += (BaseFuction.stringWidthWithSize("↓", (int) p_hugetxt
							.getTextSize()) + si / 2);
				}
			}
			
			if (k < 2) {
				p_hugetxt.setColor(colors[k]);
				BaseFuction.drawStringWithP(",", indic_x, indic_y, Paint.Align.LEFT,
						canvas, p_hugetxt);
			}
			indic_x += (BaseFuction.stringWidthWithSize(
					",", (int) p_hugetxt.getTextSize()) + si / 2);
		}
		/** 画BOLL线 */
		BaseFuction.setClip(x + x0, y + y1,
						w0, h1, canvas);
		for (int i = 0; i < 3; i++) {
			int begin = -1;
			if (data.length >= bollN) {
				BaseFuction.mPaint4.setColor(colors[i]);
				int totalAvgNum=bollN-1;
				// The first bollN - 1 rows have no full window, so the line starts at the later of
				// that row and the first visible one. For example, with bollN 20 and offset 0,
				// drawing starts at row 19.
				begin = Math.max(offset, totalAvgNum);
				if (begin <= boll.length && begin >= 0) {
					// A row's x position is its distance from offset times the candle width,
					// measured from x + x0.
					float prevX = x + x0 + (begin - offset)
							* klineWidth ;
					float prevY = y + getY1(boll[begin][i] - min1, max1 - min1);
					for (int idx = begin; idx < boll.length; idx++) {
						float curX = x + x0 + (idx - offset)
								* klineWidth ;
						float curY = y + getY1(boll[idx][i] - min1, max1 - min1);
						BaseFuction.drawLine(prevX + o, prevY,
								curX + o, curY, canvas);
						prevY = curY;
						prevX = curX;

					}
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 画均价线
	 * 
	 * @param canvas
	 */
	private void paintStockAvgLine(Canvas canvas) {
		// Moving-average lines are not drawn in modes 21 and 2.
		if (mode == 21 || mode == 2)
			return;
		// 以下情况不需要画 均价线
		if (avgPrice == null || avgPrice.length < data.length)
			return;
		canvas.save();

		BaseFuction.setClip(x, y + y1, width, h1, canvas);
		/** 画MA线 */
		for (int i = 0; i < colors.length; i++) {
			int begin = -1;
			// A line is drawn only when there are at least avgs[i] candles. It starts at row
			// avgs[i] - 1 or offset, whichever is later.
			if (data.length >= avgs[i]) {
				BaseFuction.mPaint4.setColor(colors[i]);
				int totalAvgNum=avgs[i]-1;
				begin = Math.max(offset, totalAvgNum);
				float prevX = x + x0 + (begin - offset) * klineWidth;
				float prevY = y + getY3(avgPrice[begin][i] - min1, max1 - min1);
				for (int idx = begin; idx < data.length; idx++) {
					float curX = x + x0 + (idx - offset) * klineWidth;
					float curY = y + getY3(avgPrice[idx][i] - min1, max1 - min1);
					// A value of zero or below draws no segment, but its point still becomes the
					// start of the next segment.
					if (avgPrice[idx][i] > 0)
						BaseFuction.drawLine(prevX + o, prevY, curX
								+ o, curY, canvas);
					prevY = curY;
					prevX = curX;

				}
			}
		}
		canvas.restore();
	}

	/**
	 * Draws an indicator header: a title such as "NAME(p1,p2)", then each value and, while
	 * long-pressed, an arrow showing its last change. Returns {max, min} over the visible rows of
	 * result.
	 */
	private double[] paintIndicVal_(Canvas canvas, String indic_tile,
			int[] indexs, String[] strs, int end, int headerHeight,
			double[][] result, int model) {
		float indic_x, indic_y;
		// index of the value that starts a second line; -1 keeps all values on one line
		int nMaxO = -1;
		boolean bMaxO = false;
		canvas.save();
		StringBuffer indic_txT = new StringBuffer();
		indic_txT.append(indic_tile + "(");
		for (int i = 0; i < indexs.length; i++)
			indic_txT.append(indexs[i] + ",");
		// Drops the trailing comma, so "KDJ(9,3,3," becomes "KDJ(9,3,3)". With no parameters the
		// "(" itself is dropped before ")" is added.
		String title = indic_txT.substring(0,
				indic_txT.length() - 1) + ")";
		indic_txT = new StringBuffer(title);
		if (mOrientation == 1) {
			for (int j = 0; j < strs.length; j++) {
				String R = null;
				if (result != null) {
					// model chooses how a value is formatted: 1 and 0 round through Drawer with
					// different second arguments, and any other value uses
					// Functions.doDouble2String.
					if (model == 1) {
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 5));
					} else if(model == 0 ){
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 2));
					}else{
						R = Functions.doDouble2String(getContext(),result[end][j], 2);
					}
				} else
				 {
					R = "--";

				}
				indic_txT.append(strs[j] + R + "↓");
				if (j >= 2) {
					bMaxO = true;
					// In portrait the third value (j == 2) starts a second header line. This makes
					// the header taller, so the first line is not moved down.
					nMaxO = j;
					break;
				}
			}

			indic_y = y + y2 + h2 + Globe.gameFontHeight / 2;
			if (!bMaxO) {
				indic_y += Drawer.NUMBER_WIDTH / 2;
			}

			indic_x = x;
		} else {
			indic_y = y + y2 + h2 + Globe.gameFontHeight / 2;
			indic_x = x + x0 * 2 - 16;
			int delWidth = 3 * 3 * headerHeight / 4;
			delWidth += 3 * BaseFuction.stringWidthWithSize("↑", headerHeight);
			delWidth += BaseFuction.stringWidthWithSize(indic_txT.toString(),
					headerHeight);
			for (int k = 0; k < strs.length; k++) {
				String R = "--";
				// Double.MAX_VALUE marks a row with no value, and it is shown as "--".
				if (result != null && result[end][k] != Double.MAX_VALUE) {
					R = String.format("%.2f", result[end][k]);
				}
				delWidth += BaseFuction.stringWidthWithSize((strs[k] + R),
						headerHeight);
			}
			// Header height shrinks until it fits and stops at NUMBER_WIDTH / 2.
			while (delWidth > width - (2 * x0) - x0) {
				headerHeight--;
				if (headerHeight < Drawer.NUMBER_WIDTH / 2) {
					headerHeight = Drawer.NUMBER_WIDTH / 2;
					break;
				}
			}
		}
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWordsWithSize(canvas, title, indic_x, indic_y,
				headerHeight , 6);
		indic_x += BaseFuction.stringWidthWithSize(title,
				(int) (Drawer.NUMBER_WIDTH * 3 / 4));

		for (int j = 0; j < strs.length; j++) {
			if (nMaxO == j && mOrientation == 1) {
				indic_x = x;
				// The wrapped second line sits NUMBER_WIDTH below the first.
				indic_y = y + y2 + h2 + Drawer.NUMBER_WIDTH
						+ Globe.gameFontHeight / 2;
			} else {
				indic_x = indic_x
						+ (BaseFuction.stringWidthWithSize("", headerHeight)
								+ headerHeight / 2);
			}
			BaseFuction.mPaint2.setColor(colors[j]);
			Drawer.paintKWordsWithSize(canvas, strs[j], indic_x, indic_y, headerHeight,
					6);
			indic_x += BaseFuction.stringWidthWithSize(strs[j],
					(int) (Drawer.NUMBER_WIDTH * 3 / 4))
					+ Drawer.NUMBER_WIDTH / 4;
			String R = "--";
			if (result != null) {
				if (model == 1) {
					R = String.format("%.2f", Drawer
							.formatToDouble(Drawer
									.doubleToInt(result[end][j]), 5));
				} else if(model==0){
					R = String.format("%.2f", Drawer
							.formatToDouble(Drawer
									.doubleToInt(result[end][j]), 2));
				}else{
					R = Functions.doDouble2String(getContext(), result[end][j], 2);
				}
			} else {
				R = "--";
			}

			if (result != null && result[end][j] != Double.MAX_VALUE) {
				Drawer.drawKNumberWithSize(canvas, R, indic_x, indic_y, headerHeight,
						6);
				indic_x += BaseFuction.stringWidthWithSize(R, headerHeight);
			} else {
				Drawer.drawKNumberWithSize(canvas, "--", indic_x, indic_y,
						headerHeight, 6);
				indic_x += BaseFuction.stringWidthWithSize("--",
						headerHeight);
			}
			
			boolean flag=false;
			boolean show=false;
			if (end>=0&&isLongPressed) {
				// The backward walk also stops at the first row where either neighbour is
				// Double.MAX_VALUE, so no arrow is drawn across a gap.
				for (int i=end;result!=null&&i>0&&result[i][j]!=Double.MAX_VALUE&&result[i-1][j]!=Double.MAX_VALUE;i--) {
					if (result[i][j]>result[i-1][j]) {
						flag=true;
						show=true;
						break;
					} else if(result[i][j]<result[i-1][j]){
						flag=false;
						show=true;
						break;
					}
				}
				if(show){
					if (flag == true) {
						BaseFuction.mPaint2.setColor(upColor);
						Drawer.paintKWordsWithSize(canvas, "↑", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, headerHeight, 6);
					} else {
						BaseFuction.mPaint2.setColor(downColor);

						Drawer.paintKWordsWithSize(canvas, "↓", indic_x,
								indic_y - Globe.gameFontHeight * 1 / 10, headerHeight, 6);
					}
					indic_x += BaseFuction.stringWidthWithSize("↓", headerHeight);
				}
			}
		}

		// In mode 21 the same header is drawn a second time at the top of the chart (y + 5).
		if (mode == 21) {
			if (mOrientation == 1) {
				if (bMaxO) {
					indic_y = y + 5;
				} else {
					indic_y = y + 5 + Drawer.NUMBER_WIDTH / 2;
				}
				indic_x = x;
			} else {
				indic_y = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT)
						/ 2;
				indic_x = (int) (x + x0 + 2);
			}
			BaseFuction.mPaint2.setColor(colors[0]);
			BaseFuction.drawStringWithP(title, indic_x, indic_y,
					Paint.Align.LEFT, canvas, BaseFuction.mPaint2);
			indic_x += BaseFuction.stringWidthWithSize(title,
					(int) (Drawer.NUMBER_WIDTH * 3 / 4));

			for (int j = 0; j < strs.length; j++) {
				if (nMaxO == j && mOrientation == 1) {
					indic_x = x;
					indic_y = y + 5 + Drawer.NUMBER_WIDTH;
				} else {
					indic_x = indic_x
							+ (BaseFuction.stringWidthWithSize("", headerHeight)
									+ headerHeight / 2);
				}
				BaseFuction.mPaint2.setColor(colors[j]);
				BaseFuction.drawStringWithP(strs[j], indic_x, indic_y, Paint.Align.LEFT,
						canvas, BaseFuction.mPaint2);
				indic_x += BaseFuction.stringWidthWithSize(strs[j],
						(int) (Drawer.NUMBER_WIDTH * 3 / 4))
						+ Drawer.NUMBER_WIDTH / 4;
				String R = "--";
				if (result != null) {
					if (model == 1) {
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 5));
					} else if(model == 0 ){
						R = String.format("%.2f", Drawer
								.formatToDouble(Drawer
										.doubleToInt(result[end][j]), 2));
					}else{
						R = Functions.doDouble2String(getContext(), result[end][j], 2);
					}
				} else {
					R = "--";
				}
				
				if (result != null && result[end][j] != Double.MAX_VALUE) {
					BaseFuction.drawStringWithP(R, indic_x, indic_y, Paint.Align.LEFT,
							canvas, BaseFuction.mPaint2);
					indic_x += BaseFuction.stringWidthWithSize(R, headerHeight);
				} else {
					BaseFuction.drawStringWithP("--", indic_x, indic_y, Paint.Align.LEFT,
							canvas, BaseFuction.mPaint2);
					indic_x += BaseFuction.stringWidthWithSize("--", headerHeight);
				}
				
				boolean flag=false;
				boolean show=false;
				if (end>=0&&isLongPressed) {
					for (int i=end;result!=null&&i>0&&result[i][j]!=Double.MAX_VALUE&&result[i-1][j]!=Double.MAX_VALUE;i--) {
						if (result[i][j]>result[i-1][j]) {
							flag=true;
							show=true;
							break;
						} else if(result[i][j]<result[i-1][j]){
							flag=false;
							show=true;
							break;
						}
					}
					if(show){
						if (flag == true) {
							BaseFuction.mPaint2.setColor(upColor);
							BaseFuction.drawStringWithP("↑", indic_x,
									indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
									BaseFuction.mPaint2);
						} else {
							BaseFuction.mPaint2.setColor(downColor);

							BaseFuction.drawStringWithP("↓", indic_x,
									indic_y - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas,
									BaseFuction.mPaint2);
						}
						indic_x += BaseFuction.stringWidthWithSize("↓", headerHeight);
					}
				}
			}
		}
		canvas.restore();
		// [0] collects the maximum and [1] the minimum, starting from opposite extremes. If result
		// is null, these starting values are returned unchanged.
		double[] minAndMax = new double[] { -Double.MAX_VALUE, Double.MAX_VALUE };
		if (result != null) {
			// Only visible rows count: offset up to offset + size, cut to result.length.
			double forEnd = offset + size;
			if (offset + size > result.length) {
				forEnd = result.length;
			}
			for (int idx = offset; idx < forEnd; idx++) {
				for (int k = 0; k < result[0].length; k++) {
					minAndMax[0] = getMax(minAndMax[0], result[idx][k]);
					minAndMax[1] = getMin(minAndMax[1], result[idx][k]);
				}
			}
		}
		return minAndMax;
	}

}
