package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Canvas;

import com.raldato.invest.Globe;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;

@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {
	private int size;
	private int klineWidth;
	private float o;
	private int x0;
	private int w0;
	int mOrientation;
	boolean isLongPressed;
	private int offset;

	private int h2;

	private int y2;
	private int h1;
	private int y1;
	private int mode;
	private int[] colors;
	private int upColor;
	private int downColor;

	private int index;
	private int max1;
	private int min1;

	// indicators
	private int[][] data;
	private double[][] dpo;
	private double[][] asi;
	private double[][] dma;
	private double[][] wr;
	private double[] cci;
	private double[] vr;
	private SpdbKlineIndexCalculate mKlineIndexCalculate;

	/**
	 * Draws each column of d as a polyline in the lower indicator band (y2/h2), with the band's
	 * top at maxminvals[0] and its bottom at maxminvals[1], then prints the max, middle and min
	 * labels on the scale.
	 */
	private void paintIndicLines_(Canvas canvas, double[][] d, double[] maxminvals,
			int paintscal, int flag) {
		canvas.save();
		double maxmin = maxminvals[0] - maxminvals[1];
		// The low bound still equal to Double.MAX_VALUE means the scan found no real value, so
		// nothing is drawn and no labels are printed.
		if (maxmin < 0 || maxminvals[1] == Double.MAX_VALUE) {
			canvas.restore();
			return;
		}
		// The loop stops one short of the end because each segment joins point i to point i + 1.
		for (int i = offset; i < d.length - 1; i++) {
			// Candle i sits (i - offset) slots right of the plot start x0, each slot klineWidth
			// wide, shifted by o. For example, with offset 40, klineWidth 6 and o 3, i = 42 gives
			// x0 + 15.
			float x = this.x + x0 + (i - offset) * klineWidth
					+ o;
			float x_ = this.x + x0 + (i - offset + 1) * klineWidth
					+ o;
			for (int j = 0; j < d[0].length; j++) {
				// Double.MAX_VALUE marks "no value yet" for a point. Such points are skipped, so a
				// line starts only where the series has data.
				if (d[i][j] != Double.MAX_VALUE) {
					BaseFuction
							.drawLine(
									x,
									(int) (this.y + y2
											+ h2
											- h2
											* (d[i][j] - maxminvals[1])
											/ maxmin),
									x_,
									(int) (this.y
											+ y2
											+ h2
											- h2
											* (d[i + 1][j] - maxminvals[1])
											/ maxmin), colors[j], canvas);
				}
			}
		}

		// 画Y轴 最大值 中间值 最小值
		String max = null;
		String min = null;
		String mid = null;
		// paintscal picks the last argument passed to formatToDouble: 5 when it is 1, 2 when it is
		// 0. Any other value leaves all three labels null.
		if (paintscal == 1) {
			max = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[0]), 5));
			min = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[1]), 5));
			// With flag 1 the middle label is half the range. With flag 0 it is the midpoint of
			// max and min.
			if (flag == 1) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] - maxminvals[1]) / 2), 5));
			} else if (flag == 0) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 5));
			}
		} else if (paintscal == 0) {
			max = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[0]), 2));
			min = String.format("%.2f", Drawer.formatToDouble(Drawer
					.doubleToInt(maxminvals[1]), 2));
			if (flag == 1) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] - maxminvals[1]) / 2), 2));
			} else if (flag == 0) {
				mid = String.format("%.2f", Drawer.formatToDouble(Drawer
						.doubleToInt((maxminvals[0] + maxminvals[1]) / 2), 2));
			}
		}
		paintScale(canvas, 0, max, min, mid);
		// In mode 21 the same series is also drawn over the main chart, clipped to it, using that
		// chart's min1/max1 scale instead of the indicator band's.
		if (mode == 21) {
			canvas.save();
			BaseFuction.setClip(x + x0, y + y1, w0,
					h1, canvas);
			for (int i = offset; i < d.length - 1; i++) {
				float x = this.x + x0 + (i - offset) * klineWidth
						+ o;
				float x_ = this.x + x0 + (i - offset + 1) * klineWidth
						+ o;
				for (int j = 0; j < d[0].length; j++) {
					if (d[i][j] != Double.MAX_VALUE) {
						BaseFuction.drawLine(x, (int) (y + y1
								+ h1 - h1
								* (d[i][j] - min1) / (max1 - min1)), x_,
								(int) (y + y1 + h1
										- h1
										* (d[i + 1][j] - min1) / (max1 - min1)),
								colors[j], canvas);
					}
				}
			}
			canvas.restore();
		}
	}

	private void paintEMAIndicLines(Canvas canvas, double[][] d,
			double[] maxminvals, int paintscal, int flag) {
		canvas.save();
		double maxmin = maxminvals[0] - maxminvals[1];
		if (maxmin < 0 || maxminvals[1] == Double.MAX_VALUE) {
			canvas.restore();
			return;
		}
		// Unlike paintIndicLines_, this draws only on the main chart area (y1/h1), clipped to it
		// and scaled by min1/max1. maxminvals serves only as the early-exit check.
		BaseFuction.setClip(x + x0, y + y1, w0,
				h1, canvas);
		for (int i = offset; i < d.length - 1; i++) {
			float x = this.x + x0 + (i - offset) * klineWidth
					+ o;
			float x_ = this.x + x0 + (i - offset + 1) * klineWidth
					+ o;
			for (int j = 0; j < d[0].length; j++) {
				if (d[i][j] != Double.MAX_VALUE) {
					BaseFuction.drawLine(x, (int) (y + y1
							+ h1 - h1
							* (d[i][j] - min1) / (max1 - min1)), x_,
							(int) (y + y1 + h1
									- h1 * (d[i + 1][j] - min1)
									/ (max1 - min1)), colors[j], canvas);
				}
			}
		}
		canvas.restore();
	}

	private void paintCCI(Canvas canvas) {
		canvas.save();
		// By default the value shown is for the last visible candle. For example, 100 candles with
		// size 60 gives offset + 100 - 40 - 1 = offset + 59. With 30 candles it gives offset + 29.
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		// Any index other than -1 and -100 selects the candle index + offset instead of the last
		// one.
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		// The position is clamped to the last element so a shorter series still shows its final
		// value.
		if (cci == null) {
			max = digitPosition;
		} else if (digitPosition > cci.length - 1) {
			max = cci.length - 1;
		} else {
			max = digitPosition;
		}
		float x;
		float y;
		// In landscape the header moves right by 2 * x0 + 16 and loses the half-number-width drop
		// used in portrait.
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			x = this.x + 0;
		} else {
			y = this.y + y2 + h2;
			x = this.x + 2 * x0 + 16;
		}

		double[] maxminvals = paintinDicatorVal(canvas, "CCI",
				new int[] { mKlineIndexCalculate.cci1 },
				new String[] { "CCI:" }, x, y, max, cci, 0);
		// Lines are drawn only when the series has at least one value per candle. Otherwise only
		// the header text appears.
		if (cci != null && cci.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, cci, 0);
		}
	}

	private void paintVR(Canvas canvas) {
		if (vr != null && vr.length >= data.length) {
			canvas.save();
			int max = 0;

			// 位置
			int digitPosition = offset + data.length
					- Math.max(0, data.length - size) - 1;
			if (index != -1 && index != -100) {
				digitPosition = index + offset;
			}
			if (digitPosition > vr.length - 1) {
				max = vr.length - 1;
			} else {
				max = digitPosition;
			}
			float x;
			float y;
			if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
				y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH
						/ 2;
				x = this.x + 0;
			} else {
				y = this.y + y2 + h2;
				x = this.x + 2 * x0 + 16;
			}
			double[] maxminvals = paintinDicatorVal(canvas, "VR", new int[] {
					mKlineIndexCalculate.vr }, new String[] { "VR:" }, x, y,
					max, vr, 0);
			paintIndicatorLines(canvas, maxminvals, vr, 0);
		}
	}

	/**
	 * Returns b raised to a, treating Double.MAX_VALUE as "no value". A missing a leaves b as is,
	 * and a missing b is replaced by a.
	 */
	private double getMax(double a, double b) {
		if (a != Double.MAX_VALUE) {
			if (b == Double.MAX_VALUE) {
				b = a;
			} else {
				b = Math.max(a, b);
			}
		}
		return b;
	}

	/**
	 * a equal to Double.MIN_VALUE is ignored, and b equal to Double.MIN_VALUE is replaced by a.
	 */
	private double getMin(double a, double b) {
		if (a != Double.MIN_VALUE) {
			if (b == Double.MIN_VALUE) {
				b = a;
			} else {
				b = Math.min(a, b);
			}
		}
		return b;
	}

	private void paintDMA(Canvas canvas) {
		int max = 0;
		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (dma == null) {
			max = digitPosition;
		} else if (digitPosition > dma.length - 1) {
			max = dma.length - 1;
		} else {
			max = digitPosition;
		}
		// Three parameters go into the header, such as "DMA(10,50,10)", but only two value names
		// follow.
		double[] maxminvals = paintinDicatorVal(canvas, "DMA", new int[] {
				mKlineIndexCalculate.dma1, mKlineIndexCalculate.dma2,
				mKlineIndexCalculate.dma3 }, new String[] { "DDD:", "AMA:" },
				max, dma, 0);
		if (dma != null && dma.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, dma, 0);
		}
	}

	/**
	 * Prints the header "NAME(p1,p2,...)" and then each column's value at digitPosition, with
	 * colors[i] per column. It returns {max, min} over the visible candles, or null when val is
	 * null.
	 */
	private double[] paintinDicatorVal(Canvas canvas, String indicator,
			int[] params, String[] indexName, int digitPosition,
			double[][] val, int type) {

		// 头

		float x;
		float y;
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			y = this.y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
			x = this.x + 0;
		} else {
			y = this.y + y2 + h2;
			x = this.x + 2 * x0 + 16;
		}
		canvas.save();
		StringBuffer buffer = new StringBuffer();
		buffer.append(indicator + "(");
		for (int i = 0; i < params.length; i++) {
			buffer.append(params[i] + ",");
		}
		// Drops the trailing comma. With an empty params array this drops "(" instead, giving
		// "NAME)".
		String s = buffer.substring(0, buffer.length() - 1);
		s = s + ")";
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, s, x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(s, 3 * Drawer.NUMBER_WIDTH / 4);

		// 指标
		for (int i = 0; i < indexName.length; i++) {
			x += BaseFuction.stringWidthWithSize("", 3 * Drawer.NUMBER_WIDTH
					/ 4)
					+ Drawer.NUMBER_WIDTH / 2;
			BaseFuction.mPaint2.setColor(colors[i]);
			Drawer.paintKWords(canvas, indexName[i], x, Globe.gameFontHeight / 2
					+ y, 6);
			x = x + BaseFuction.stringWidthWithSize(indexName[i], 3 * Drawer.NUMBER_WIDTH
							/ 4) + Drawer.NUMBER_WIDTH / 4;
			// A missing series or a sentinel value prints "--" in place of a number.
			if (val == null || val[digitPosition][i] == Double.MAX_VALUE) {
				String k = "--";
				Drawer.drawKNumber(canvas, k,
						x, Globe.gameFontHeight / 2 + y, 6);
				x = x + BaseFuction.stringWidthWithSize(k, 3 * Drawer.NUMBER_WIDTH
								/ 4);
			} else {
				String a = null;
				if (type == 0) {
					a = String
							.format(
									"%.2f",
									Drawer
											.formatToDouble(
													Long.valueOf(Drawer
															.doubleToLong(val[digitPosition][i])),
													2));
				} else if (type == 1) {
					a = String.format("%.2f", Drawer.format(Drawer
							.doubleToLong(val[digitPosition][i]), 5));
				} else if (type == 2) {
					a = Functions.doDouble2String(getContext(),
							val[digitPosition][i], 2);
				}
				Drawer.drawKNumber(canvas, a, x,
						Globe.gameFontHeight / 2 + y, 6);
				x = x + BaseFuction.stringWidthWithSize(String.valueOf(a), 3 * Drawer.NUMBER_WIDTH
								/ 4);
			}
			// When val is null, this returns after the first name, so the remaining names are
			// never drawn.
			if (val == null) {
				return null;
			} else {
				boolean flag = false;
				boolean trend = true;
				if (isLongPressed) {
					// While long-pressed, this walks back from digitPosition to the nearest
					// neighbour that differs. Equal values are passed over, and the walk stops at
					// a sentinel. The result is an up or down arrow, or no arrow if the walk
					// reaches index 0 or a sentinel.
					for (int j = digitPosition; j > 0; j--) {
						if (val[j][i] == Double.MAX_VALUE
								|| val[j - 1][i] == Double.MAX_VALUE) {
							break;
						}
						if (val[j][i] > val[j - 1][i]) {
							flag = true;
							trend = true;
							break;
						} else if (val[j][i] < val[j - 1][i]) {
							flag = true;
							trend = false;
							break;
						}
					}
					if (flag) {
						if (trend) {
							BaseFuction.mPaint2.setColor(upColor);
							Drawer.paintKWords(canvas, "↑", x, y + Globe.gameFontHeight * 2
											/ 5, 6);
						} else {
							BaseFuction.mPaint2.setColor(downColor);
							Drawer.paintKWords(canvas, "↓", x, y + Globe.gameFontHeight * 2
								/ 5, 6);
						}
						x = x + BaseFuction.stringWidthWithSize("↓", 3 * Drawer.NUMBER_WIDTH
										/ 4);
					}
				}
			}
		}
		canvas.restore();

		// 求最大值
		double maxval = -Double.MAX_VALUE;
		double minVal = Double.MAX_VALUE;
		// The range is taken only over the visible window [offset, min(offset + size,
		// val.length)), so the band rescales while scrolling.
		double endoffset = size + offset > val.length ? val.length : size
				+ offset;
		for (int i = offset; i < endoffset; i++) {
			for (int j = 0; j < val[0].length; j++) {
				maxval = getMax(maxval, val[i][j]);
				minVal = getMin(minVal, val[i][j]);
			}
		}
		return new double[] { maxval, minVal };
	}

	/**
	 * Single-series form. The caller supplies the header position, and only indexName[0] and
	 * colors[0] are used.
	 */
	private double[] paintinDicatorVal(Canvas canvas, String a, int[] params,
			String[] indexName, float x, float y, int digitPosition,
			double[] val, int type) {
		canvas.save();
		StringBuffer buffer = new StringBuffer();
		buffer.append(a + "(");
		for (int i = 0; i < params.length; i++) {
			buffer.append(params[i] + ",");
		}
		String s = buffer.substring(0, buffer.length() - 1);
		s = s + ")";
		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, s, x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(s, 3 * Drawer.NUMBER_WIDTH
						/ 4);
		x = x + BaseFuction.stringWidthWithSize("", 3 * Drawer.NUMBER_WIDTH
						/ 4) + Drawer.NUMBER_WIDTH / 2;
		// 类型

		BaseFuction.mPaint2.setColor(colors[0]);
		Drawer.paintKWords(canvas, indexName[0], x, Globe.gameFontHeight / 2 + y, 6);
		x = x + BaseFuction.stringWidthWithSize(indexName[0], 3 * Drawer.NUMBER_WIDTH
						/ 4) + Drawer.NUMBER_WIDTH / 4;
		// 值
		if (val[digitPosition] == Double.MAX_VALUE) {
			String k = "--";
			Drawer.drawKNumber(canvas, k, x,
					Globe.gameFontHeight / 2 + y, 6);
			x = x + BaseFuction.stringWidthWithSize(k + ",", 3 * Drawer.NUMBER_WIDTH
							/ 4);
		} else {
			String b = null;
			if (type == 0) {
				b = String.format("%.2f", Drawer.formatToDouble(Long
						.valueOf(Drawer.doubleToLong(val[digitPosition])), 2));
			} else if (type == 1) {
				b = String.format("%.2f", Drawer.format(Drawer
						.doubleToLong(val[digitPosition]), 5));
			} else if (type == 2) {
				b = Functions.doDouble2String(getContext(),
						val[digitPosition], 2);
			}
			Drawer.drawKNumber(canvas, b, x,
					Globe.gameFontHeight / 2 + y, 6);
			x = x + BaseFuction.stringWidthWithSize(b + ",", 3 * Drawer.NUMBER_WIDTH
							/ 4);
		}
		boolean flag = false;
		boolean trend = true;
		if (isLongPressed) {
			for (int j = digitPosition; j > 0; j--) {
				if (val[j] == Double.MAX_VALUE || val[j - 1] == Double.MAX_VALUE) {
					break;
				}
				if (val[j] > val[j - 1]) {
					flag = true;
					trend = true;
					break;
				} else if (val[j] < val[j - 1]) {
					flag = true;
					trend = false;
					break;
				}
			}
			if (flag) {
				if (trend) {
					BaseFuction.mPaint2.setColor(upColor);
					Drawer.paintKWords(canvas, "↑", x, y + Globe.gameFontHeight * 2
									/ 5, 6);
				} else {
					BaseFuction.mPaint2.setColor(downColor);
					Drawer.paintKWords(canvas, "↓", x, y + Globe.gameFontHeight * 2
									/ 5, 6);
				}
				x = x + BaseFuction.stringWidthWithSize("↓", 3 * Drawer.NUMBER_WIDTH
								/ 4);
			}
		}
		canvas.restore();

		// 求最大值
		double maxval = -Double.MAX_VALUE;
		double minVal = Double.MAX_VALUE;
		double endoffset = size + offset > val.length ? val.length : size
				+ offset;
		for (int i = offset; i < endoffset; i++) {
			for (int j = 0; j < val.length; j++) {
				maxval = getMax(maxval, val[i]);
				minVal = getMin(minVal, val[i]);
			}
		}
		return new double[] { maxval, minVal };
	}

	private void paintWR(Canvas canvas) {
		if (wr != null && wr.length >= data.length) {
			canvas.save();
			int max = 0;
			// 位置
			int digitPosition = offset + data.length
					- Math.max(0, data.length - size) - 1;
			if (index != -1 && index != -100) {
				digitPosition = index + offset;
			}
			if (digitPosition > wr.length - 1) {
				max = wr.length - 1;
			} else {
				max = digitPosition;
			}
			double[] maxminvals = paintinDicatorVal(canvas, "W&R", new int[] {
					mKlineIndexCalculate.wr1, mKlineIndexCalculate.wr2 },
					new String[] { "WR1:", "WR2:" }, max, wr, 0);
			paintIndicatorLines(canvas, maxminvals, wr, 0);
		}
	}

	private void paintASI(Canvas canvas) {
		canvas.save();
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (asi == null) {
			max = digitPosition;
		} else if (digitPosition > asi.length - 1) {
			max = asi.length - 1;
		} else {
			max = digitPosition;
		}
		double[] maxminvals = paintinDicatorVal(canvas, "ASI", new int[] {
				mKlineIndexCalculate.asi1, mKlineIndexCalculate.asi2 },
				new String[] { "ASI1:", "ASI2:" }, max, asi, 0);
		if (asi != null && asi.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, asi, 0);
		}
	}

	private void paintDPO(Canvas canvas) {
		canvas.save();
		int max = 0;

		// 位置
		int digitPosition = offset + data.length
				- Math.max(0, data.length - size) - 1;
		if (index != -1 && index != -100) {
			digitPosition = index + offset;
		}
		if (dpo == null) {
			max = digitPosition;
		} else if (digitPosition > dpo.length - 1) {
			max = dpo.length - 1;
		} else {
			max = digitPosition;
		}
		double[] maxminvals = paintinDicatorVal(canvas, "DPO", new int[] {
				mKlineIndexCalculate.dpo1, mKlineIndexCalculate.dpo2 },
				new String[] { "DPO:", "MADPO:" }, max, dpo, 0);
		if (dpo != null && dpo.length >= data.length) {
			paintIndicatorLines(canvas, maxminvals, dpo, 0);
		}
	}

}
