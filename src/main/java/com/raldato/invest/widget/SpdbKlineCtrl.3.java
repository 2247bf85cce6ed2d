package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;

/**
 * K线图控件
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control 
{
    // 指标区高度
    private int h2;
    // 主图高度
    private int h1;
    // 顶部距主图顶边距
    private int y1;
    // index(指标叠加)顶边距
    private int y2;
    // DDE(委比量比栏)高度
    private int h5;
    // DDE栏顶边距
    private int y5;
    // K线宽度
    private int KLINE_WIDTH;
    // K线在单元格内的横向偏移
    private float o;
    // K线坐标区左边距
    private int x0;
    // 卡片显示数
    private int size;
    // 数据起始位置
    private int offset;
    // K线数据，每行 1:开 2:高 3:低 4:收
    private int[][] data;
    /**
     * 小数位数
     */
    private int decLen;
    private int max1;
    private int min1;
    private int klineWidth;
    private int mode;
    private int klineMode;
    // 移动线
    private int moveLineColor;
    // 表格线颜色
    private int frameLineColor;
    // 坐标刻度文字颜色
    private int coordinateColor;
    private int index;
    // 移动平均线集合
    private int[][] avgPrice;
    // 移动平均线
    private int[] avgs;
    // 移动平均线颜色
    private int[] colors;
    // 增长实体线颜色
    private int upColor;
    // 消减实体线颜色
    private int downColor;
	// EMA指标 输出计算结果
	private double[][] ema;
	// 布林线
	private int[][] boll;
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int marketSign;
	private StaticData808B mProductStaticData;
	Paint p_hugetxt;
	/**
	 * 是否显示DDE委比量比栏
	 */
	private boolean mShowDDE;
	/**
	 * 请求K线数据延迟的时间。
	 */
	public int delayTime;
	/**
	 * K线指标计算
	 */
	private SpdbKlineIndexCalculate mKlineIndexCalculate;
	private Resources mResources;
	// 线横向方向：1代表竖屏；2代表横屏
	int mOrientation;
	boolean isLongPressed;
	
	private DisplayMetrics mMetrics;
	
    /**
     * 绘制指标线
     */
    public void paintIndexLine(Canvas c) {
	// Modes 9 to 13 draw no line, but the index name is still drawn below.
	switch (mode) {
	case 1:
	    paintBIAS(c);
	    break;
	case 2:
	    paintBOLL(c);
	    break;
	case 3:
	    paintCCI(c);
	    break;
	case 4:
	    paintDMA(c);
	    break;
	case 5:
	    paintKDJ(c);
	    break;
	case 6:
	    paintMACD(c);
	    break;
	case 7:
	    paintRSI(c);
	    break;
	case 8:
	    paintWR(c);
	    break;
	case 14:
	    paintARBR(c);
	    break;
	case 15:
	    paintCR(c);
	    break;
	case 16:
	    paintDMI(c);
	    break;
	case 17:
	    paintPSY(c);
	    break;
	case 18:
	    paintVOL(c);
	    break;
	case 19:
	    paintOBV(c);
	    break;
	case 20:
	    paintZLJC(c);
	    break;
	case 21:
	    paintEMA(c);
	    break;
	case 22: // 振动升降指标
	    paintASI(c);
	    break;
	case 23: // 区间震荡指标
	    paintDPO(c);
	    break;
	case 24: // 成交量比率
	    paintVR(c);
	    break;
	}
	paintIndexName(c);
    }
    
    /**
     * 绘制边框
     */
    private void paintFrame(Canvas c) {
	// mPaint and mPaint4 are shared static paints, so the stroke widths set here are put back to 0
	// and 1dp at the end.
	BaseFuction.mPaint4.setAntiAlias(true);
	BaseFuction.mPaint4.setStyle(Paint.Style.STROKE);
	float tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mMetrics);
	BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	BaseFuction.mPaint.setStrokeWidth(tempStrokeWidth);
	BaseFuction.mPaint.setColor(frameLineColor);
	// 四周框
	BaseFuction.drawRect(x + 1, y + y1 - 1, width - 2,
		(h1 + 2 + h2 + Drawer.NUMBER_HEIGHT), frameLineColor, c);
	BaseFuction.mPaint4.setColor(frameLineColor);
	BaseFuction.drawLine(x + 1, y + y2 - 1, x + width - 1, y + y2 - 1, c);
	BaseFuction.drawLine(x + x0 - 1, y + y1, x + x0 - 1, y + y1
		+ h1, c);
	BaseFuction.drawLine(x + x0 - 1, y + y2, x + x0 - 1,y + y2 + h2, c);
	if (mShowDDE) {
	    BaseFuction.drawRect(x, y + y5 - 1, width - 2, h5+2,frameLineColor, c);
	    BaseFuction.drawLine(x + x0 - 1, y + y5, x + x0 - 1,y + y5 + h5, c);
	} else {
	    BaseFuction
		    .drawLine(x + 1, y + y5, x + width - 1, y+ y5, c);// 周期下的实线
	}
	// 米字标尺
	int[] ys = new int[5];
	// 主图1/4、1/2和3/4处及指标区、DDE栏中间的横向点线
	ys[0] = y + y1 + h1 / 4;
	ys[1] = y + y1 + h1 / 2;
	ys[2] = y + y1 + h1 * 3 / 4;
	ys[3] = y + y2 + h2 / 2;
	ys[4] = y + y5 + h5 / 2;
	int xLen = 3;
	int count = ys.length;
	// With DDE hidden, its middle row ys[4] is left out.
	if (!mShowDDE) {
		count = count - 1;
	}
	for (int i = 0; i < count; i++) {
	    // Drawing each line from a point to the same point puts a dot every 3 px, giving the
	    // dotted ruler.
	    for (int xx = x + x0 + 1; xx < width - 1; xx += xLen) {
		BaseFuction.drawLine(xx, ys[i], xx, ys[i], c);
	    }
	}
	BaseFuction.mPaint.setStrokeWidth(0f);
	tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
	BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
    }
    
    /**
     * 绘制移动线
     */
    private void paintMoveLine(Canvas c) {
	if (delayTime > 0 && avgPrice != null) {
	    float tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.7f, mMetrics);
	    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	    if (index != -1
		    && index != -100 && delayTime > 0&&isLongPressed) {
		float xx = x0 + index * klineWidth + o;
		c.save();
		BaseFuction.setClip(0, 0, width, height, c);
		BaseFuction.drawLine(x + xx, y + y1 + 1, xx + x, y
			+ y2 + h2 - 1, moveLineColor, c);
		int index1 = index + offset;
		// The selected bar is limited to the last average.
		if (index1 > (avgPrice.length - 1)) {
		    index1 = avgPrice.length - 1;
		}
		if (index1 < 0) {
		    return;
		}
		if (index1 < data.length) {
		    // The horizontal cross line sits at the close of the selected bar.
		    int yy = getY1(data[index1][4] - min1, max1 - min1);
		    BaseFuction.drawLine(x0 + 1, y + yy, x + width - 3,
			    y + yy, moveLineColor, c);
		} else {
		    return;
		}
		c.restore();
	    }
	    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, mMetrics);
	    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
	}
    }
    
    /**
     * 绘制刻度
     */
    private void paintScale(Canvas c) {
	// The scan covers only the visible bars, offset up to offset + size, clipped to data.length,
	// so the scale follows scrolling and zooming rather than the whole history.
	max1 = -Integer.MAX_VALUE;
	min1 = Integer.MAX_VALUE;
	int end = 0;
	if ((size + offset) > data.length) {
	    end = data.length;
	} else {
	    end = size + offset;
	}
	for (int i = offset; i < end; i++) {
	    if (data[i][2] > max1) {
		max1 = data[i][2];
	    }
	    if (data[i][3] < min1) {
		min1 = data[i][3];
	    }
	    // A zero high is overwritten in data with the close. This runs after the high was compared
	    // for max1, so the replaced value takes part in the range from the next scan.
	    if (data[i][2] == 0) {
		data[i][2] = data[i][4];
	    }
	    // 主图叠加BOLL
	    if (klineMode == 102 && boll != null
		    && i < boll.length) {
		for (int k = 0; k < 3; k++) {
		    if (max1 < boll[i][k]) {
			max1 = boll[i][k];
		    }
		    // Zero entries never lower the minimum, so the floor is not pulled down to 0.
		    if (min1 > boll[i][k] && boll[i][k] != 0) {
			min1 = boll[i][k];
		    }
		}
	    }
	    // 主图叠加EMA
	    if (klineMode == 101 && ema != null
		    && i < ema.length) {
		for (int k = 0; k < 3; k++) {
		    if (max1 < ema[i][k]) {
			max1 = (int) ema[i][k];
		    }
		    if (min1 > ema[i][k] && ema[i][k] != 0) {
			min1 = (int) ema[i][k];
		    }
		}
	    }
	}
	if (avgPrice != null) {
	    for (int i = offset; i < end; i++) {
		for (int k = 0; k < avgPrice[i].length; k++) {
		    // A moving average only widens the range once offset >= avgs[k] - 1. For example, MA5
		    // counts from offset 4, when the first visible bar has a full five-bar window.
		    if (offset >= (avgs[k] - 1) && avgPrice[i][k] > max1) {
			max1 = avgPrice[i][k];
		    }
		    if (offset >= (avgs[k] - 1) && avgPrice[i][k] < min1) {
			min1 = avgPrice[i][k];
		    }
		}
	    }
	}
	// paintY1 steps labels by (max - min) >> 2, so a range under 4 gives a step of 0 and five
	// equal labels. For example, max 10 and min 8 becomes min 6, giving labels 10, 9, 8, 7, 6.
	if (max1 != min1 && max1 - min1 < 4) {
	    min1 = max1 - 4;
	}
	// A flat range is opened down to 0, so max1 - min1 is never zero here.
	if (max1 == min1) {
	    min1 = 0;
	}
	paintY1(c, max1, min1, decLen, false);
    }
    
    private void paintY1(Canvas c, int max,int min,int decimalLength,boolean isVOLTrendColor) {
	    if (marketSign == 18000) {
		decimalLength = mProductStaticData.getServerDigit();
	    }
	    for (int i = 0; i < 5; i++) {
		// This gives five rows at quarter spacing. For example, with h1 = 200 and NUMBER_HEIGHT =
		// 20, the offsets are (176 * i) >> 2 = 0, 44, 88, 132, 176.
		int yy = y1
			+ (int) mResources.getDimension(R.dimen.dip10)
			+ ((h1 - Drawer.NUMBER_HEIGHT - 4) * i >> 2);
		// Integer steps can leave the bottom label above min. For example, max 100 and min 1 gives
		// a step of 24 and labels 100, 76, 52, 28, 4.
		int value = max - ((max - min) >> 2) * i;
		int colors = coordinateColor;
		if (isVOLTrendColor) {
		    // For volume trend the two upper labels are red, the middle one grey and the two lower
		    // ones green.
		    if (i < 2) {
			colors = Color.RED;
		    } else if (i == 2) {
			colors = 0xFF9F9F9F;
		    } else {
			colors = Color.GREEN;
		    }
		}
		paint.setColor(colors);
		String strPrice = Drawer.format(value, decimalLength);
		int width = Drawer.NUMBER_WIDTH*5/7;
		paintWords(c, strPrice, x + x0 - 3, y + yy, 24, width);
	    }
    }
    
    /**
     * 绘制移动平均线(十字线画时分价均线)
     */
    private void paintShowAvgPrice(Canvas c) {
	if (avgPrice == null) {
	    return;
	}
	int decimalLen = decLen;
	if (marketSign == 18000) {
	    decimalLen = mProductStaticData.getServerDigit();
	}
	// By default this is the last visible bar. For example, with 100 bars, size 60 and offset 40
	// it gives 40 + 100 - 40 - 1 = 99.
	int index1 = offset + data.length - Math.max(0, data.length - size) - 1;
	// The values -1 and -100 mean no bar is selected, so the last visible bar is shown.
	if (index != -1
		&& index != -100) {
	    index1 = index + offset;
	}
	if (index1 > (avgPrice.length - 1)) {
	    index1 = avgPrice.length - 1;
	}
	int preIndex = -1;
	int n = Drawer.NUMBER_WIDTH * 3 / 4;
	int xx = x;
	int yy = y + 5;
	if (mOrientation == 1) {
	    StringBuffer buffer = new StringBuffer();
	    for (int j = 0; j < 4; j++) {
		buffer.append("MA" + avgs[j] + ": "
			+ Drawer.formatPrice(avgPrice[index1][j], decimalLen)
			+ ",,\u2193");
		// In portrait the loop always stops at j = 3, so the fourth average is moved to a second
		// row below.
		if (j >= 3) {
		    preIndex = j;
		    break;
		}
	    }
	    if (preIndex == -1) {
		yy = yy + Drawer.NUMBER_WIDTH / 2;
	    }
	} else {
	    yy = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
	    xx = x + x0 + 2;
	    StringBuffer buffer = new StringBuffer();
	    // 缩小字号直到四条均线文字能在一行内显示
	    while (true) {
		if (n
			* 3
			/ 2
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[0]
					+ Drawer.formatPrice(
						avgPrice[index1][0],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[1]
					+ Drawer.formatPrice(
						avgPrice[index1][1],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[2]
					+ Drawer.formatPrice(
						avgPrice[index1][2],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				"MA" + avgs[3]
					+ Drawer.formatPrice(
						avgPrice[index1][3],decimalLen),n)
			+ BaseFuction.stringWidthWithSize(
				",,\u2191",n) * 4+ BaseFuction.stringWidthWithSize(buffer.toString(),n) <= width- x0 * 2) {
		    break;
		} else {
		    n = n - 1;
		    if (n < Drawer.NUMBER_WIDTH / 2) {
			n = Drawer.NUMBER_WIDTH / 2;
			break;
		    }
		}
	    }
	}
	StringBuffer buffer = new StringBuffer();
	p_hugetxt.setTypeface(Typeface.DEFAULT);
	p_hugetxt.setFakeBoldText(false);
	p_hugetxt.setTextSize(n);
	boolean isAdd = false;
	for (int j = 0; j < 4; j++) {
	    boolean isRise = true;
	    if (preIndex == j && mOrientation == 1) {
		xx = x;
		yy = y + 5;
		yy += Drawer.NUMBER_WIDTH;
	    }
	    buffer = new StringBuffer();
	    buffer.append("MA" + avgs[j] + ": "+ Drawer.formatPrice(avgPrice[index1][j],decimalLen));
	    p_hugetxt.setColor(colors[j]);
	    BaseFuction.drawStringWithP(buffer.toString(), xx, yy,Paint.Align.LEFT, c,p_hugetxt);
	    xx += BaseFuction.stringWidthWithSize(buffer.toString() + ",", n);
	    isAdd = false;
	    if (index1 > avgs[j] - 1&& isLongPressed) {
		// This scans back from the shown bar to the first change. A run of equal values is
		// skipped, and if no change is found no arrow is drawn.
		for (int k = index1; k > 0; k--) {
		    if (avgPrice[k][j] > avgPrice[(k - 1)][j]) {
			isAdd = true;
			isRise = true;
			break;
		    } else if (avgPrice[k][j] < avgPrice[(k - 1)][j]) {
			isAdd = true;
			isRise = false;
			break;
		    }
		}
		if (isAdd) {
		    if (isRise) {
			p_hugetxt.setColor(upColor);
			BaseFuction.drawStringWithP("\u2191", xx, yy- n / 10, Paint.Align.LEFT, c, p_hugetxt);
		    } else {
			p_hugetxt.setColor(downColor);
			BaseFuction.drawStringWithP("\u2193", xx, yy- n / 10, Paint.Align.LEFT, c,p_hugetxt);
		    }
		    xx += BaseFuction.stringWidthWithSize("\u2193",n) + n / 2;
		}
	    }
	    if (j < 3) {
		p_hugetxt.setColor(colors[j]);
		BaseFuction.drawStringWithP(",", xx, yy, Paint.Align.LEFT,c, p_hugetxt);
	    }
	    xx += BaseFuction.stringWidthWithSize(",", n) + n / 2;
	}
    }

    /**
     * 绘制K线
     */
    private void paintKLine(Canvas c) {
	c.save();
	BaseFuction.setClip(this.x, this.y + y1, this.width,this.height, c);
	int end = 0;
	// 最大小价格&位置
	int[][] maxMin = new int[2][3];
	if ((size + offset) > data.length) {
	    end = data.length;
	} else {
	    end = size + offset;
	}
	int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mMetrics);
	// Label text size grows in steps with klineWidth, so zooming in gives larger labels.
	if (klineWidth <= KLINE_WIDTH - 3) {
	    p_hugetxt.setTextSize(textSize);
	}
	else if (klineWidth == KLINE_WIDTH) {
	    // 普通K线
	    p_hugetxt.setTextSize(textSize + 4);
	} else if (klineWidth <= KLINE_WIDTH + 4) {
	    p_hugetxt.setTextSize(textSize +8);
	} else if (klineWidth <= KLINE_WIDTH + 12) {
	    p_hugetxt.setTextSize(textSize +14);
	} else {
	    p_hugetxt.setTextSize(textSize + 18);
	}
	for (int i = offset; i < end; i++) {
	    int xx = x0 + (i - offset) * klineWidth;
	    // A bar with open equal to close counts as rising and takes upColor.
	    boolean rise = data[i][1] <= data[i][4];
	    int color = rise ? upColor : downColor;
	    BaseFuction.mPaint.setColor(color);
	    BaseFuction.mPaint4.setColor(color);
	    int[] yys = new int[4];
	    for (int j = 0; j < 4; j++) {
		// yys holds the screen y of open, high, low and close, in that order.
		yys[j] = getY1(data[i][j + 1] - min1, max1 - min1);
	    }
	    if (data[i][1] != 0) {
		float tempStrokeWidth = 0;
		if (klineWidth <= KLINE_WIDTH - 3) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth <= KLINE_WIDTH + 4) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth <= KLINE_WIDTH + 8) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else if (klineWidth == KLINE_WIDTH + 10) {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		} else {
		    tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, mMetrics);
		    BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);
		}

		// The wick is drawn as open to low, then high to close. The body drawn below covers the
		// part between them.
		BaseFuction.drawLine(x + xx + o, y + yys[0], x + xx
			+ o, y + yys[2], c);
		BaseFuction.drawLine(x + xx + o, y + yys[1], x + xx
			+ o, y + yys[3], c);

		tempStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mMetrics);
		BaseFuction.mPaint4.setStrokeWidth(tempStrokeWidth);

	    }
	    // maxMin[0] holds the lowest low and maxMin[1] the highest high, each with its x and y; a
	    // value of 0 means not yet set. Because the test uses >= and <=, a later bar with an equal
	    // price replaces the earlier one, so the rightmost one is marked.
	    if (maxMin[0][0] == 0 || maxMin[0][0] >= data[i][3]) {
		maxMin[0][0] = data[i][3];
		maxMin[0][1] = (int) (x + xx + o);
		maxMin[0][2] = y + yys[2];
	    }
	    if (maxMin[1][0] == 0 || maxMin[1][0] <= data[i][2]) {
		maxMin[1][0] = data[i][2];
		maxMin[1][1] = (int) (x + xx + o);
		maxMin[1][2] = y + yys[1];
	    }
	    if (rise) {
		// A bar with open 0 ends drawing: the canvas is restored, and no later bar and no max/min
		// label is drawn.
		if (data[i][1] == 0) {
		    c.restore();
		    return;
		}
		// The body is one pixel narrower than the cell to leave a gap, and is never less than 1 px
		// wide. The + 1 on its height keeps a flat body visible.
		int width0 = klineWidth - 1;
		if (width0 < 1) {
		    width0 = 1;
		}
		BaseFuction.fillRect(x + xx, y + yys[3], width0, yys[0]- yys[3] + 1, color, c);
	    } else {
		if (data[i][1] == 0) {
		    c.restore();
		    return;
		}
		int width0 = klineWidth - 1;
		if (width0 < 1) {
		    width0 = 1;
		}
		BaseFuction.fillRect(x + xx, y + yys[0], width0, yys[3]- yys[0] + 1, color, c);
	    }
	}
	// 显示最大、最小值
	int temp = colors[1];
	BaseFuction.mPaint4.setColor(temp);
	int lon = (int) getResources().getDimension(R.dimen.dip15);
	int length = decLen;
	if (marketSign == 18000) {
	    length = mProductStaticData.getServerDigit();
	}
	String strMin = Drawer.formatPrice(maxMin[0][0], length);
	int strLength = BaseFuction.stringWidthWithSize(strMin,Globe.kSubMenuFontWidth);
	p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
	p_hugetxt.setColor(colors[1]);
	int textHeight = (int)p_hugetxt.getTextSize();
	// The label is placed right of the point when it fits inside width; otherwise it is drawn to
	// the left with right alignment.
	if (strLength + lon+ maxMin[0][1] < width) {
	    BaseFuction.drawLine(maxMin[0][1], maxMin[0][2], maxMin[0][1]
	                + lon, maxMin[0][2] - textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMin, maxMin[0][1] + lon,
	                    maxMin[0][2] - textHeight, Paint.Align.LEFT, c,p_hugetxt);
	} else {
	    BaseFuction.drawLine(maxMin[0][1], maxMin[0][2], maxMin[0][1]
	                - lon, maxMin[0][2] - textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMin, maxMin[0][1] - lon,
	                    maxMin[0][2] - textHeight, Paint.Align.RIGHT, c,p_hugetxt);
	}

	String strMax = Drawer.format(maxMin[1][0], length);
	if (BaseFuction.stringWidthWithSize(strMax,Globe.kSubMenuFontWidth)  + lon
		+ maxMin[1][1] < width) {
	    BaseFuction.drawLine(maxMin[1][1], maxMin[1][2], maxMin[1][1]
		    + lon, maxMin[1][2] + textHeight / 2, c);
	    BaseFuction.drawStringWithP(strMax, maxMin[1][1] + lon,
		    maxMin[1][2] + 1, Paint.Align.LEFT, c,p_hugetxt);
	} else {
	    BaseFuction.drawLine(maxMin[1][1], maxMin[1][2], maxMin[1][1]
		    - lon, maxMin[1][2] + textHeight / 2, c);
		BaseFuction.drawStringWithP(strMax, maxMin[1][1] - lon,
			maxMin[1][2] + 1, Paint.Align.RIGHT, c,p_hugetxt);
	}
	c.restore();
    }

    /**
     * K线图的主图中显示EMA指标
     */
    private void paintKlineEMA(Canvas c) {
	c.save();
	int index1 = offset + data.length - Math.max(0, data.length - size) - 1;
	if (index != -1
		&& index != -100) {
	    index1 = index + offset;
	}
	if (ema != null && index1 > (ema.length - 1)) {
	    index1 = ema.length - 1;
	}
	int[] emas = new int[] { mKlineIndexCalculate.ema1, mKlineIndexCalculate.ema2, mKlineIndexCalculate.ema3,mKlineIndexCalculate.ema4 };
	String[] emaLables = new String[] { "MA1:", "MA2:", "MA3:", "MA4:" };
	double[] tempEma = paintEMAIndicVal(c, "EMA", emas, emaLables,index1, Drawer.NUMBER_WIDTH*3/4, ema, 0);
	// EMA lines are drawn only when ema has an entry for every bar in data.
	if (ema != null && ema.length >= data.length) {
	      paintEMAIndicLines(c, ema, tempEma, 0, 0);
	}
    }
}
