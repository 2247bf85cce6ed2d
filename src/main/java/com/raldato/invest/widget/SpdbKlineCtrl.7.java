package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.raldato.invest.Globe;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;

/**
 * Draws the BOLL, ARBR, CR, DMI, PSY and OBV indicators into the indicator area (y2, h2). Each
 * indicator gets a value legend, with BOLL also laid over the K-line area (y1, h1).
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {

    private int[] colors;
    private int[][] data;
    /**
     * 正在查看的数据索引
     */
    private int index;

    int mOrientation;
    /**
     * Up/down arrows next to the values are drawn only while this is true.
     */
    boolean isLongPressed;
    Paint p_hugetxt;

    private int h2;
    private int x0;
    private int w0;
    private int y2;
    private int y1;
    private int h1;

    /**
     * Value range of the K-line area, used with getY1 to place BOLL over the candles.
     */
    private int max1, min1;
    private int decLen;
    private int offset;
    /**
     * size is the number of visible bars and offset the index of the first one.
     */
    private int size;

    /**
     * One row per bar: [0] MID, [1] UPPER, [2] LOWER, formatted with decLen.
     */
    private int[][] boll;
    private double[][] arbr;
    private double[][] crall;
    private double[][] dmi;
    private double[] psy;
    private double[] obv;
    private int bollN;
    private int upColor;
    private int downColor;
    private int klineWidth;
    private float o;
    private SpdbKlineIndexCalculate mKlineIndexCalculate;

    private void paintBOLL(Canvas canvas) {
        // Nothing is drawn, and no save is taken, unless boll has an entry for every bar in data.
        if (boll == null || boll.length < data.length) {
            return;
        }
        canvas.save();

        bollN = mKlineIndexCalculate.boll2;
        // The last bar on screen: offset + size - 1 when there are more bars than fit, else offset
        // + data.length - 1. With 120 bars, size 60 and offset 30, nn is 89; with 40 bars, size 60
        // and offset 0, nn is 39.
        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        // -1 and -100 both mean no bar is selected. Otherwise index counts from the first visible
        // bar, so offset is added back.
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        // Clamp so boll[nn] stays in range when the computed position runs past the indicator
        // array.
        if (nn > boll.length - 1) {
            nn = boll.length - 1;
        }
        String[] names = {"MID: ",
                "UPPER: ", "LOWER: "};
        int fontSize = Drawer.NUMBER_WIDTH * 3 / 4;

        int startX = 0;
        int startY = 0;
        int cnt = 0;
        int deltaY = 0;
        // 竖屏时从该项开始换行显示
        int tmpIndex = -1;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            StringBuffer sbv = new StringBuffer();
            sbv.append("BOLL (" + mKlineIndexCalculate.boll1 + "," + mKlineIndexCalculate.boll2 + ")");
            // The loop always reaches i = 2, so tmpIndex becomes 2 and cnt becomes 1. In portrait,
            // LOWER therefore starts a second row.
            for (int i = 0; i < 3; ++i) {
                sbv.append(names[i] + formatToUIDigit(Drawer.formatPrice(boll[nn][i], decLen), 2) + ",," + "↓");
                if (i >= 2) {
                    cnt = 1;
                    tmpIndex = i;
                    break;
                }
            }
            startX = x;
            if (cnt != 0) {
                startY = y + y2 + h2 + 2;
            } else {
                startY = y + y2 + h2 + 2 + (Drawer.NUMBER_WIDTH / 2);
            }
        } else {
            deltaY = (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            // 横屏
            startY = y + y2 + h2 + 2 + deltaY;
            startX = x + x0 * 2 - 16;
            // 先判断是够足够显示,不够的话就缩小传入的fontSize
            StringBuffer sbv = new StringBuffer();
            sbv.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
            // Shrink the font one step at a time until the title, the three values and room for
            // commas and arrows fit in width - x0 * 3. Stop at NUMBER_WIDTH / 2 even if the text
            // still does not fit.
            while (true) {
                // 检查是够足够显示
                int textWidths = fontSize * 3 / 2;
                // 先判断所有的红绿箭头以及逗号符号所占位置
                textWidths += BaseFuction.stringWidthWithSize(",,↑", fontSize) * 3;
                // 判断文字所占位置
                textWidths += BaseFuction.stringWidthWithSize(sbv.toString(), fontSize);

                for (int i = 0; i < 3; ++i) {
                    textWidths += BaseFuction.stringWidthWithSize(
                            names[i] + formatToUIDigit(Drawer.formatPrice(boll[nn][i], decLen), 2), fontSize);
                }
                if (textWidths <= width - x0 * 3) {
                    break;
                }
                fontSize--;
                if (fontSize < Drawer.NUMBER_WIDTH / 2) {
                    fontSize = Drawer.NUMBER_WIDTH / 2;
                    break;
                }
            }
        }
        p_hugetxt.setTypeface(Typeface.DEFAULT);
        p_hugetxt.setFakeBoldText(false);
        //首行写标题
        p_hugetxt.setTextSize(fontSize);
        p_hugetxt.setColor(colors[0]);
        StringBuffer sbTitle = new StringBuffer();
        sbTitle.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
        BaseFuction.drawStringWithP(sbTitle.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
        int length = BaseFuction.stringWidthWithSize(sbTitle.toString(), (int) p_hugetxt.getTextSize());
        length += fontSize / 3;
        startX += length;
        for (int i = 0; i < 3; ++i) {
            if (tmpIndex == i && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                startX = x;
                startY = y + y2 + h2 + 2 + Drawer.NUMBER_WIDTH;
            }
            StringBuffer tmp = new StringBuffer();
            p_hugetxt.setColor(colors[i]);
            tmp.append(names[i]);
            String output = Drawer.formatPrice(boll[nn][i], decLen);
            tmp.append(formatToUIDigit(output, 2));
            BaseFuction.drawStringWithP(tmp.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);

            // Advance past the value plus one comma's width. The arrow, if any, and then the comma
            // are drawn after that gap.
            startX += BaseFuction.stringWidthWithSize(tmp.toString() + ",", (int) p_hugetxt.getTextSize());
            // 判断一下是否要画红绿箭头
            int arrow = -1;
            // Arrows appear only while long-pressed, and only once nn has reached bollN.
            if (nn >= bollN && isLongPressed) {
                // Walk back from nn to the nearest bar where this line changed: up arrow if it
                // rose, down arrow if it fell. If it stayed flat all the way to bar 0, no arrow is
                // drawn and no space is taken.
                for (int m = nn; m > 0; m--) {
                    if (boll[m][i] > boll[m - 1][i]) {
                        arrow = 1;
                        break;
                    } else if (boll[m][i] < boll[m - 1][i]) {
                        arrow = 0;
                        break;
                    }
                }
                if (arrow != -1) {
                    if (arrow == 1) {
                        p_hugetxt.setColor(upColor);
                        BaseFuction.drawStringWithP(new String("↑"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    } else {
                        p_hugetxt.setColor(downColor);
                        BaseFuction.drawStringWithP(new String("↓"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    }
                    startX += BaseFuction.stringWidthWithSize(new String("↓"), (int) p_hugetxt.getTextSize()) + fontSize / 2;
                }
            }
            // Only MID and UPPER are followed by a comma. The spacing after it is still added for
            // LOWER.
            if (i < 2) {
                //在两个BOLL中间画上逗号
                p_hugetxt.setColor(colors[i]);
                BaseFuction.drawStringWithP(",", startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
            }

            length = BaseFuction.stringWidthWithSize(",", (int) p_hugetxt.getTextSize());
            length += fontSize / 2;
            startX += length;
        }

        // 在K线区域顶部再显示一遍
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Repeat the legend at the top of the K-line area. Portrait wraps LOWER onto a second
            // row here too.
            startY = y + 5;
            if (cnt == 0) {
                startY += Drawer.NUMBER_WIDTH / 2;
            }
            startX = x;
        } else {
            startY = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            startX = x + x0 + 2;
        }

        p_hugetxt.setColor(colors[0]);
        sbTitle = new StringBuffer();
        sbTitle.append("BOLL (" + mKlineIndexCalculate.boll2 + "," + mKlineIndexCalculate.boll1 + ")");
        BaseFuction.drawStringWithP(sbTitle.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
        length = BaseFuction.stringWidthWithSize(sbTitle.toString(), (int) p_hugetxt.getTextSize());
        length += fontSize / 3;
        startX += length;
        for (int i = 0; i < 3; ++i) {
            if (tmpIndex == i && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                startX = x;
                startY = y + 5 + Drawer.NUMBER_WIDTH;
            }
            StringBuffer tmp = new StringBuffer();
            p_hugetxt.setColor(colors[i]);
            tmp.append(names[i]);
            String output = Drawer.formatPrice(boll[nn][i], decLen);
            tmp.append(formatToUIDigit(output, 2));
            BaseFuction.drawStringWithP(tmp.toString(), startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);

            startX += BaseFuction.stringWidthWithSize(tmp.toString() + ",", (int) p_hugetxt.getTextSize());
            // 判断一下是否要画红绿箭头
            int arrow = -1;
            if (nn >= bollN && isLongPressed) {
                for (int m = nn; m > 0; m--) {
                    if (boll[m][i] > boll[m - 1][i]) {
                        arrow = 1;
                        break;
                    } else if (boll[m][i] < boll[m - 1][i]) {
                        arrow = 0;
                        break;
                    }
                }
                if (arrow != -1) {
                    if (arrow == 1) {
                        p_hugetxt.setColor(upColor);
                        BaseFuction.drawStringWithP(new String("↑"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    } else {
                        p_hugetxt.setColor(downColor);
                        BaseFuction.drawStringWithP(new String("↓"), startX, startY - Globe.gameFontHeight * 1 / 10, Paint.Align.LEFT, canvas, p_hugetxt);
                    }
                    startX += BaseFuction.stringWidthWithSize(new String("↓"), (int) p_hugetxt.getTextSize()) + fontSize / 2;
                }
            }
            if (i < 2) {
                //在两个BOLL中间画上逗号
                p_hugetxt.setColor(colors[i]);
                BaseFuction.drawStringWithP(",", startX, startY, Paint.Align.LEFT, canvas, p_hugetxt);
            }
            length = BaseFuction.stringWidthWithSize(",", (int) p_hugetxt.getTextSize());
            length += fontSize / 2;
            startX += length;
        }

        // 画线
        if (boll.length <= bollN) {
            // No lines are drawn until there are more entries than the BOLL period. The earlier
            // save is restored before leaving.
            canvas.restore();
            return;
        }
        // Clip to the indicator area. The line loops below run past the visible bars and rely on
        // this clip.
        BaseFuction.setClip(x + x0, y + y2, w0, h2, canvas);
        int minValue = Integer.MAX_VALUE;
        int maxValue = -Integer.MAX_VALUE;
        int endIndex = offset + size > boll.length ? boll.length : offset + size;
        for (int i = offset; i < endIndex; ++i) {
            // Entries before bollN - 1 are skipped so warm-up values do not stretch the range.
            if (i >= bollN - 1) {
                if (maxValue < boll[i][0]) {
                    maxValue = boll[i][0];
                }
                if (maxValue < boll[i][1]) {
                    maxValue = boll[i][1];
                }
                if (maxValue < boll[i][2]) {
                    maxValue = boll[i][2];
                }

                if (minValue > boll[i][0]) {
                    minValue = boll[i][0];
                }
                if (minValue > boll[i][1]) {
                    minValue = boll[i][1];
                }
                if (minValue > boll[i][2]) {
                    minValue = boll[i][2];
                }
            }
        }
        // A zero or negative spread gives no usable scale, so neither lines nor scale labels are
        // drawn.
        if (maxValue - minValue <= 0) {
            canvas.restore();
            return;
        }

        for (int i = 0; i < 3; i++) {
            if ((data.length >= bollN)) {
                BaseFuction.mPaint4.setColor(colors[i]);
                // Start no earlier than the first full-period entry at bollN - 1, and no earlier
                // than the first visible bar.
                int startIndex = Math.max(offset, bollN - 1);
                if (startIndex > boll.length || startIndex < 0) {
                    continue;
                }
                // Bar n sits at x + x0 + (n - offset) * klineWidth, shifted right by o.
                float tmpX = this.x + x0 + (startIndex - offset) * klineWidth;
                float tmpX_next = o + tmpX;
                float tmpY = y + getY2(boll[startIndex][i] - minValue, maxValue - minValue);
                float tmpY_next;
                // Each step joins the previous point to the current one, so the first segment has
                // zero length.
                for (int n = startIndex; n < boll.length; n++) {
                    tmpX = this.x + x0 + (n - offset) * klineWidth;
                    float nextX = o + tmpX;
                    tmpY_next = y + getY2(boll[n][i] - minValue, maxValue - minValue);
                    BaseFuction.drawLine(tmpX_next, tmpY, nextX, tmpY_next, canvas);
                    tmpX_next = nextX;
                    tmpY = tmpY_next;
                }
            }
        }
        // Restore first so the scale labels are not cut by the line clip. The midpoint uses
        // integer division: a max of 1001 and a min of 998 give 999.
        canvas.restore();
        //画刻度
        paintScale(canvas, 0.0F, formatToUIDigitNoInvalid(Drawer.formatPrice(maxValue, decLen), 2),
                formatToUIDigitNoInvalid(Drawer.formatPrice(minValue, decLen), 2),
                formatToUIDigitNoInvalid(Drawer.formatPrice((maxValue + minValue) / 2, decLen), 2));


        // 在K线区域画BOLL线
        canvas.save();
        // Draw the same BOLL lines over the candles, scaled with getY1 over min1..max1 so they
        // line up with the price axis.
        BaseFuction.setClip(x + x0, y + y1, w0, h1, canvas);
        for (int i = 0; i < 3; i++) {
            if ((data.length >= bollN)) {
                BaseFuction.mPaint4.setColor(colors[i]);
                int startIndex = Math.max(offset, bollN - 1);
                if (startIndex > boll.length || startIndex < 0) {
                    continue;
                }
                float tmpX = this.x + x0 + (startIndex - offset) * klineWidth;
                float tmpX_next = o + tmpX;
                float tmpY = y + getY1(boll[startIndex][i] - min1, max1 - min1);
                float tmpY_next;
                for (int n = startIndex; n < boll.length; n++) {
                    tmpX = this.x + x0 + (n - offset) * klineWidth;
                    float nextX = o + tmpX;
                    tmpY_next = y + getY1(boll[n][i] - min1, max1 - min1);
                    BaseFuction.drawLine(tmpX_next, tmpY, nextX, tmpY_next, canvas);
                    tmpX_next = nextX;
                    tmpY = tmpY_next;
                }
            }
        }
        canvas.restore();
    }

    private void paintARBR(Canvas canvas) {
        canvas.save();

        // Same visible-bar and selection rule as in paintBOLL. Here the clamp only applies when
        // arbr exists.
        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (arbr != null && nn > arbr.length - 1) {
            nn = arbr.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintinDicatorVal(canvas, "ARBR", new int[]{mKlineIndexCalculate.arbr1}, new String[]{"AR:", "BR:"}, nn, arbr, 0);

        // The legend is drawn before this check, so it shows even when arbr is missing or short.
        // Lines need one entry per bar.
        if (arbr == null || arbr.length < data.length) {
            return;
        }

        // 绘制
        paintIndicatorLines(canvas, lastvalue, arbr, 0);
    }

    private void paintCR(Canvas canvas) {
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (crall != null && nn > crall.length - 1) {
            nn = crall.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintIndicVal_(canvas, "CR", new int[]{mKlineIndexCalculate.cr1, mKlineIndexCalculate.cr2, mKlineIndexCalculate.cr3, mKlineIndexCalculate.cr4}, new String[]{"CR:", "MA1:", "MA2:", "MA3:"}, nn, Drawer.NUMBER_WIDTH * 3 / 4, crall, 0);

        // As with ARBR, the CR legend comes first and the lines need one entry per bar.
        if (crall == null || crall.length < data.length) {
            return;
        }

        // 绘制
        paintIndicLines_(canvas, crall, lastvalue, 0, 0);
    }

    private void paintDMI(Canvas canvas) {
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (dmi != null && nn > dmi.length - 1) {
            nn = dmi.length - 1;
        }

        // 绘制文字
        double[] lastvalue = paintIndicVal_(canvas, "DMI", new int[]{mKlineIndexCalculate.dmi1, mKlineIndexCalculate.dmi2}, new String[]{"PDI:", "MDI:", "ADX:", "ADXR:"}, nn, Drawer.NUMBER_WIDTH * 3 / 4, dmi, 0);

        // As with ARBR, the DMI legend comes first and the lines need one entry per bar.
        if (dmi == null || dmi.length < data.length) {
            return;
        }

        // 绘制
        paintIndicLines_(canvas, dmi, lastvalue, 0, 0);
    }

    private void paintPSY(Canvas canvas) {
        // Unlike ARBR, CR and DMI, PSY draws nothing at all, not even its legend, without a full
        // array.
        if (psy == null || psy.length < data.length) {
            return;
        }
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (nn > psy.length - 1) {
            nn = psy.length - 1;
        }
        float startX = 0, startY = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            startY = y + y2 + h2 + (Drawer.NUMBER_WIDTH / 2);
            startX = x;
        } else {
            startY = y + y2 + h2;
            startX = x + x0 * 2 + 16;
        }
        // 绘制文字
        double lastvalue[] = paintinDicatorVal(canvas, "PSY", new int[]{mKlineIndexCalculate.psy1}, new String[]{"PSY:"}, startX, startY, nn, psy, 0);

        // 绘制
        paintIndicatorLines(canvas, lastvalue, psy, 0);
    }

    private void paintOBV(Canvas canvas) {
        if (obv == null || obv.length < data.length) {
            return;
        }
        canvas.save();

        int nn = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            nn = index + offset;
        }
        if (nn > obv.length - 1) {
            nn = obv.length - 1;
        }
        float startX = 0, startY = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            startY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2;
            startX = x;
        } else {
            startY = y + y2 + h2;
            startX = x + x0 * 2 + 16;
        }
        // 绘制文字
        canvas.save();
        //OBV:1002.89↓
        String name = "OBV";
        startX += BaseFuction.stringWidthWithSize("", Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 2;
        BaseFuction.mPaint2.setColor(colors[0]);
        Drawer.paintKWords(canvas, name, startX, Globe.gameFontHeight / 2 + startY, 6);
        startX += BaseFuction.stringWidthWithSize(name, Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 4;
        // Double.MAX_VALUE marks a bar with no OBV value. It is shown as "--".
        if (obv[nn] == Double.MAX_VALUE) {
            String out = "--";
            Drawer.drawKNumber(canvas, out, startX, Globe.gameFontHeight / 2 + startY, 6);
            out += ",";
            startX += BaseFuction.stringWidthWithSize(out, Drawer.NUMBER_WIDTH * 3 / 4);
        } else {
            String out = Functions.doDouble2String(getContext(), Drawer.doubleToLong(obv[nn]), 2);
            Drawer.drawKNumber(canvas, out, startX, Globe.gameFontHeight / 2 + startY, 6);
            out += ",";
            startX += BaseFuction.stringWidthWithSize(out, Drawer.NUMBER_WIDTH * 3 / 4);
        }

        if (isLongPressed) {
            int tmpIndex = -1;
            boolean checkAll = false;
            // Walk back from nn to the nearest change against the previous bar. Reaching bar 0 or
            // a missing value ends the search with no arrow. nn is not read after this loop.
            while (true) {
                if (nn <= 0) {
                    tmpIndex = 1;
                    checkAll = false;
                    break;
                } else {
                    if (obv[nn] == Double.MAX_VALUE) {
                        tmpIndex = 1;
                        checkAll = false;
                        break;
                    } else if (obv[nn] > obv[nn - 1]) {
                        tmpIndex = 1;
                        checkAll = true;
                        break;
                    } else if (obv[nn] < obv[nn - 1]) {
                        tmpIndex = 0;
                        checkAll = true;
                        break;
                    }
                }
                --nn;
            }
            if (checkAll) {
                if (tmpIndex == 1) {
                    BaseFuction.mPaint2.setColor(upColor);
                    Drawer.paintKWords(canvas, "↑", startX, startY + Globe.gameFontHeight * 2 / 5, 6);
                } else {
                    BaseFuction.mPaint2.setColor(downColor);
                    Drawer.paintKWords(canvas, "↓", startX, startY + Globe.gameFontHeight * 2 / 5, 6);
                }
                startX += BaseFuction.stringWidthWithSize("↓", Drawer.NUMBER_WIDTH * 3 / 4);
            }
        }
        canvas.restore();

        // 画线
        double minValue = Double.MAX_VALUE;
        double maxValue = -Double.MAX_VALUE;
        // The range covers only the visible bars, from offset up to offset + size or data.length,
        // whichever is smaller.
        double endIndex = offset + size > data.length ? data.length : offset + size;
        for (int i = offset; i < endIndex; ++i) {
            maxValue = getMax(maxValue, obv[i]);
            minValue = getMin(minValue, obv[i]);
        }

        canvas.save();
        double len = maxValue - minValue;
        // A flat range draws no lines and no scale.
        if (len <= 0) {
            canvas.restore();
            return;
        }
        for (int i = offset; i < obv.length - 1; i++) {
            float tmpX = x + x0 + (i - offset) * klineWidth + o;
            float tmpX_next = x + x0 + (i + 1 - offset) * klineWidth + o;
            // Segments that start at a missing value are skipped.
            if (obv[i] == Double.MAX_VALUE) {

            } else {
                // Map each value to y so that min sits at the bottom of the indicator area and max
                // at its top. With h2 = 100, min 0 and max 200, a value of 50 lands 25 pixels
                // above the bottom.
                BaseFuction.drawLine(tmpX, (int) (y + y2 + h2 - (h2 * (obv[i] - minValue)
                                / len)), tmpX_next, (int) (y + y2 + h2 - (h2 * (obv[i + 1] - minValue)
                                / len)), colors[0],
                        canvas);
            }
        }

        paintScale(canvas, 0.0F, Functions.doDouble2String(getContext(), Drawer.doubleToLong(maxValue), 2),
                Functions.doDouble2String(getContext(), Drawer.doubleToLong(minValue), 2),
                Functions.doDouble2String(getContext(), Drawer.doubleToLong((maxValue + minValue) / 2), 2));
    }

}
