package com.raldato.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.raldato.invest.Globe;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.util.BaseFuction;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.Functions;

/**
 * Draws the technical-indicator panel under the candles: a tab with the indicator name, a values
 * row for the selected bar, the indicator lines inside the y2/h2 band, and a three-value scale.
 */
@SuppressLint("SimpleDateFormat")
public class SpdbKlineCtrl extends Control {

    private Context mContext;

    private int[][] data;
    private double[][] macd;//macd[i][j],j取值范围0-2. 每一个j代表的数据如下：0：diff，1：dea，2：macd

    private double[][] kdj;//kdj[i][j], j取值范围为0-2. 每一个j代表的数据如下：0：k,1:d,2:j
    private double[][] ema;
    private double[][] rsi;
    private double[][] bias;

    private int h2;
    private int h5;
    private int y2;
    private int y5;
    private int w0;
    private int x0;
    private int indexX;
    /**
     * Index of the first bar on screen. The drawing loops test j >= 0, so it is not assumed to be
     * non-negative.
     */
    private int offset;
    /**
     * Number of bars that fit on screen. A window covers offset up to min(offset + size, length).
     */
    private int size;
    /**
     * Horizontal distance from a bar's left edge to its centre. Lines and MACD bars are drawn at
     * beginX + o.
     */
    private float o;

    private int[] colors;
    private int klineWidth;
    /**
     * Selected bar, counted from offset. The values -1 and -100 both mean no selection, and the
     * last visible bar is used instead.
     */
    private int index;
    private String indexName;
    private int upColor;
    private int downColor;

    int mOrientation;
    boolean isLongPressed;

    private float indexNameX;
    private float indexNameY;


    private SpdbKlineIndexCalculate mKlineIndexCalculate;

    private void paintIndexName(Canvas c) {
        c.save();
        if (mOrientation == 1) {
            // mOrientation 1 puts the tab just below the band. Otherwise it sits at indexX beside
            // it.
            BaseFuction.fillRect(w0, y + y2 + h2 + Drawer.NUMBER_WIDTH / 3, x0 * 7 / 8, Globe.gameFontHeight, 0xff00ACEE, c);
            BaseFuction.mPaint2.setColor(0xffFFFFFF);
            float t = BaseFuction.mPaint2.measureText(indexName);
            int gg = Functions.dip2px(mContext, 5);
            // Centres the name together with room gg for the marker. The marker is a downward
            // triangle 2*gg wide and gg tall (gg is 5dp), placed 2dp after the text.
            indexNameX = w0 + (x0 * 6 / 8 - t - gg) / 2;
            indexNameY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 3 + Globe.gameFontHeight / 2;
            Drawer.paintKWords(c, indexName,
                    indexNameX,
                    indexNameY,
                    6);
            float ggX = t + indexNameX + Functions.dip2px(mContext, 2);
            float ggY = indexNameY - Globe.gameFontHeight * 1 / 6;
            Path mPath = new Path();
            mPath.moveTo(ggX, ggY);
            mPath.lineTo(ggX + gg, ggY + gg);
            mPath.lineTo(ggX + gg * 2, ggY);
            mPath.close();
            c.drawPath(mPath, BaseFuction.mPaint2);

        } else {
            BaseFuction.fillRect(indexX, y + y5 + 3, x0 * 3 / 4, h5 / 2, 0xff00ACEE, c);
            BaseFuction.mPaint2.setColor(0xffFFFFFF);
            float t = BaseFuction.mPaint2.measureText(indexName);
            int gg = Functions.dip2px(mContext, 5);
            indexNameX = indexX + (x0 * 3 / 4 - t - gg) / 2;
            indexNameY = y + y5 + 3 + Drawer.NUMBER_WIDTH / 2;
            Drawer.paintKWords(c, indexName,
                    indexNameX,
                    indexNameY,
                    6);
            float ggX = t + indexNameX + Functions.dip2px(mContext, 2);
            float ggY = indexNameY - Globe.gameFontHeight * 1 / 6;
            Path mPath = new Path();
            mPath.moveTo(ggX, ggY);
            mPath.lineTo(ggX + gg, ggY + gg);
            mPath.lineTo(ggX + gg * 2, ggY);
            mPath.close();
            c.drawPath(mPath, BaseFuction.mPaint2);
        }
        c.restore();
    }


    private void paintMACD(Canvas c) {
        if (macd == null || macd.length < data.length) {
            return;
        }
        c.save();

        // Picks the last visible bar: offset + min(data.length, size) - 1. For example, 100 bars,
        // size 60 and offset 40 give 40 + 100 - 40 - 1 = 99. The result is then clamped to the
        // array's last row.
        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (defaultIndex > macd.length - 1) {
            defaultIndex = macd.length - 1;
        }
        double[] dd = paintIndicVal_(c, "MACD", new int[]{mKlineIndexCalculate.macd1, mKlineIndexCalculate.macd2, mKlineIndexCalculate.macd3},
                new String[]{"DIFF:", "DEA:", "MACD:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, macd, 0);
        // dd holds {max, min} over the visible window. A zero range would divide by zero below, so
        // nothing is drawn and the scale is skipped.
        double realDeep = dd[0] - dd[1];
        if (realDeep == 0) {
            c.restore();
            return;
        }
        c.save();

        BaseFuction.setClip(x + x0, y + y2, w0, h2, c);

        // Y of the zero line inside the band. With min >= 0 it sits at the bottom. Otherwise it is
        // h2 - h2*|min|/range. For max 2 and min -1 that is 2h2/3, which puts 2 at the top and -1
        // at the bottom.
        float zerox = dd[1] >= 0 ? h2 : h2 - (int) (h2 * Math.abs(dd[1]) / realDeep);
        for (int j = offset; j < macd.length; j++) { // draw macd
            float beginX = x + x0 + (j - offset) * klineWidth;
            float centerX = o + beginX;
            float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
            float centerX2 = o + beginX2;
            // DIFF and DEA are drawn as segments from bar j to bar j+1, so the last bar only gets
            // its histogram bar.
            if (j < macd.length - 1) {
                for (int i = 0; i < 2; i++) {
                    if (j >= 0) {
                        BaseFuction.mPaint4.setColor(colors[i]);
                        BaseFuction.drawLine(centerX, (int) (y + y2 + zerox - h2 * macd[j][i] / realDeep), centerX2, (int) (y + y2 + zerox - h2 * macd[j + 1][i] / realDeep), c);
                    }
                }
            }
            if (j >= 0) {
                float startY = y + y2 + zerox;
                float endY = (int) (y + y2 + zerox - h2 * macd[j][2] / realDeep);
                // A MACD value of exactly zero takes the negative colour.
                if (macd[j][2] > 0) {
                    BaseFuction.mPaint4.setColor(colors[2]);
                } else {
                    BaseFuction.mPaint4.setColor(colors[3]);
                }
                BaseFuction.drawLine(centerX, startY, centerX, endY, c);
            }
        }
        c.restore();
        paintScale(
                c,
                0,
                String.format("%.2f", Drawer.formatToDouble(
                        Drawer.doubleToInt(dd[0]),
                        2)),
                String.format("%.2f",
                        Drawer.formatToDouble(
                                Drawer.doubleToInt(dd[1]),
                                2)),
                String.format(
                        "%.2f",
                        Drawer.formatToDouble(
                                Drawer.doubleToInt((dd[0] + dd[1]) / 2),
                                2))
        );
    }

    private void paintKDJ(Canvas c) {
        c.save();
        // kdj2 and kdj3 are forced to at least 2 on the shared calculation object before they are
        // shown. This lasting change is seen by every later use.
        if (mKlineIndexCalculate.kdj2 < 2) {
            mKlineIndexCalculate.kdj2 = 2;
        }

        if (mKlineIndexCalculate.kdj3 < 2) {
            mKlineIndexCalculate.kdj3 = 2;
        }

        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (kdj != null && defaultIndex > kdj.length - 1) {
            defaultIndex = kdj.length - 1;
        }
        double[] dd = paintinDicatorVal(c, "KDJ", new int[]{mKlineIndexCalculate.kdj1, mKlineIndexCalculate.kdj2, mKlineIndexCalculate.kdj3},
                new String[]{"K:", "D:", "J:"}, defaultIndex, kdj, 0);
        // The values row is painted before this check. The lines need one kdj row per bar of data.
        if (kdj == null || kdj.length < data.length) {
            return;
        } else {
            paintIndicatorLines(c, dd, kdj, 0);
        }
    }

    private void paintIndicatorLines(Canvas c, double[] dd, double[][] kdj_ema_rsi_boll, int decimalMode) {//多条指标线的画线
        c.save();
        double realDeep = dd[0] - dd[1];
        // A min still at Double.MAX_VALUE means the window held no data, because paintEMAIndicVal
        // starts min there. A negative range means the same.
        if (realDeep < 0 || dd[1] == Double.MAX_VALUE) {
            c.restore();
            return;
        }

        // A flat series is widened by 10 above so the division works. For example, all values at
        // 50 give a range of 50 to 60, and the line lies on the bottom edge.
        if (realDeep == 0) {
            dd[0] += 10;
            realDeep = dd[0] - dd[1];
        }

        // Each column is one line coloured colors[i], so colors needs at least as many entries as
        // there are columns.
        for (int i = 0; i < kdj_ema_rsi_boll[0].length; i++) {//每一列代表一条线，用不同颜色
            for (int j = offset; j < kdj_ema_rsi_boll.length - 1; j++) {
                float beginX1 = x + x0 + (j - offset) * klineWidth + o;
                float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
                float beginX3 = o + beginX2;
                // Double.MAX_VALUE marks a bar with no value. No segment starts from such a bar.
                if (kdj_ema_rsi_boll[j][i] != Double.MAX_VALUE) {
                    BaseFuction.drawLine(beginX1, (int) (y + y2 + h2 - h2 * (Math.abs(kdj_ema_rsi_boll[j][i] - dd[1]) / realDeep)),
                            beginX3, (int) (y + y2 + h2 - h2 * (Math.abs(kdj_ema_rsi_boll[j + 1][i] - dd[1]) / realDeep)),
                            colors[i], c);
                }
            }
        }

        String str1 = null;
        String str2 = null;
        String str3 = null;

        // Mode 1 rounds at precision 5 and mode 0 at precision 2, and both then print two
        // decimals. Mode 2 uses doDouble2String. Any other mode passes null labels to paintScale.
        if (decimalMode == 1) {//根据不同的Indictor,决定画线时的精度
            str1 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 5));
            str2 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 5));
            str3 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] + dd[0]) / 2), 5));

        } else if (decimalMode == 0) {
            str1 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 2));
            str2 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 2));
            str3 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] + dd[0]) / 2), 2));
        } else if (decimalMode == 2) {
            str1 = Functions.doDouble2String(getContext(), dd[0], 2);
            str2 = Functions.doDouble2String(getContext(), dd[1], 2);
            str3 = Functions.doDouble2String(getContext(), (dd[1] + dd[0]) / 2, 2);
        }
        // Scale labels are top (max), bottom (min) and their midpoint.
        paintScale(
                c,
                0,
                str1,
                str2,
                str3);
    }

    /**
     * Unlike the multi-line overload, a flat series (range 0) is not widened here, so nothing is
     * drawn.
     */
    private void paintIndicatorLines(Canvas c, double[] dd, double[] boll_rsi, int decimalMode) {//单条指标线的画线
        c.save();
        double realDeep = dd[0] - dd[1];
        if (realDeep <= 0) {
            c.restore();
            return;
        }
        for (int j = offset; j < boll_rsi.length - 1; j++) {
            float beginX1 = x + x0 + (j - offset) * klineWidth + o;
            float beginX2 = x + x0 + (j + 1 - offset) * klineWidth;
            float beginX3 = o + beginX2;
            if (boll_rsi[j] != Double.MAX_VALUE) {
                BaseFuction.drawLine(beginX1, (int) (y + y2 + h2 - h2 * (boll_rsi[j] - dd[1]) / realDeep),
                        beginX3, (int) (y + y2 + h2 - h2 * (boll_rsi[j + 1] - dd[1]) / realDeep),
                        colors[0], c);
            }
        }


        String str1 = null;
        String str2 = null;
        String str3 = null;

        if (decimalMode == 1) {//根据不同的Indictor,决定画线时的精度
            str1 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 5));
            str2 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 5));
            // Halving each bound before adding keeps the midpoint finite when the bounds are near
            // Double.MAX_VALUE.
            str3 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] / 2.0 + dd[0] / 2.0)), 5));

        } else if (decimalMode == 0) {
            str1 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[0]), 2));
            str2 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt(dd[1]), 2));
            str3 = String.format("%.2f", Drawer.formatToDouble(Drawer.doubleToInt((dd[1] / 2.0 + dd[0] / 2.0)), 2));
        }
        paintScale(
                c,
                0,
                str1,
                str2,
                str3);
    }


    /**
     * Draws the "NAME(n1,n2,...)" header, one label and value per line, and an up or down arrow
     * while long-pressed. Returns {max, min} over the visible rows of every column. If the buffer
     * is null, the sentinels are returned unchanged.
     */
    private double[] paintEMAIndicVal(Canvas c, String indicName, int[] MA_N,
                                      String[] MA_IndictorName, int dataIndex, int fontSize,
                                      double[][] indicDataBuffer, int decimalMode) {
        c.save();
        StringBuffer sb = new StringBuffer();
        sb.append(indicName + "(");
        for (int j = 0; j < MA_N.length; j++) {
            sb.append(MA_N[j] + ",");
        }
        // Drops the trailing comma: "EMA", {5,10,20} gives "EMA(5,10,20)". With an empty MA_N, the
        // removed character is the "(" itself.
        String sb1 = sb.substring(0, sb.length() - 1);
        String sb2 = sb1 + ")";
        StringBuffer sb3 = new StringBuffer();
        sb3.append(sb2);
        float startX;
        float startY;
        int first2 = -1;
        boolean useSecondRow = false;
        if (mOrientation == 1) {
            for (int i = 0; i < MA_IndictorName.length; i++) {
                String tmp;
                if (indicDataBuffer == null) {
                    tmp = "--";
                } else if (decimalMode == 1) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 5));
                } else if (decimalMode == 0) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 2));
                } else {
                    tmp = Functions.doDouble2String(getContext(), indicDataBuffer[dataIndex][i], 2);
                }
                sb3.append(MA_IndictorName[i] + tmp + "\u2193");
                // When mOrientation is 1, at most two entries fit on the first row. From index 2
                // on, the entries move to a second row, and first2 records where that row starts.
                if (i >= 2) {
                    first2 = i;
                    useSecondRow = true;
                    break;
                }
            }
            if (useSecondRow) {
                startY = y + y2 + h2 + Globe.gameFontHeight / 2;
            } else {
                startY = y + y2 + h2 + Drawer.NUMBER_WIDTH / 2 + Globe.gameFontHeight / 2;
            }
            startX = x;
        } else {
            startY = y + y2 + h2 + Globe.gameFontHeight / 2;
            startX = x + x0 * 2 - 16;
            int tmpWidth = fontSize * 9 / 4 + BaseFuction.stringWidthWithSize("\u2191", fontSize) * 3;
            tmpWidth += BaseFuction.stringWidthWithSize(sb3.toString(), fontSize);
            for (int i = 0; i < MA_IndictorName.length; i++) {
                String tmp = "--";
                if (indicDataBuffer != null && indicDataBuffer[dataIndex][i] != Double.MAX_VALUE) {
                    tmp = String.format("%.2f", indicDataBuffer[dataIndex][i]);
                }
                tmpWidth += BaseFuction.stringWidthWithSize(MA_IndictorName[i] + tmp, fontSize);
            }
            // tmpWidth is not recomputed inside the loop. Whenever the estimate exceeds width -
            // x0*3, the font ends at the minimum NUMBER_WIDTH / 2.
            if (tmpWidth > width - x0 * 3) {
                int g;
                for (g = fontSize; g >= Drawer.NUMBER_WIDTH / 2; g--) {
                    if (tmpWidth <= width - x0 * 3) {
                        break;
                    }
                }
                if (g < Drawer.NUMBER_WIDTH / 2) {
                    g = Drawer.NUMBER_WIDTH / 2;//取最小字体大小
                }
                fontSize = g;
            }
        }

        // These positions replace the startX/startY values computed above. Only useSecondRow and
        // fontSize carry over.
        if (mOrientation == 1) {
            if (useSecondRow) {
                startY = y + 5;
            } else {
                startY = y + 5 + Drawer.NUMBER_WIDTH / 2;
            }
            startX = x;
        } else {
            startY = y + 5 + (Globe.gameFontHeight - Drawer.NUMBER_HEIGHT) / 2;
            startX = x + x0 + 2;
        }
        BaseFuction.mPaint2.setColor(colors[0]);
        BaseFuction.drawStringWithP(sb2, startX, startY, Paint.Align.LEFT, c,
                BaseFuction.mPaint2);
        float startX_copy = startX
                + BaseFuction.stringWidthWithSize(sb2, Drawer.NUMBER_WIDTH * 3 / 4);
        for (int i = 0; i < MA_IndictorName.length; i++) {
            // The first entry of the second row restarts at the left edge, one NUMBER_WIDTH lower.
            if (first2 == i && mOrientation == 1) {
                startX = x;
                startY = y + 5 + Drawer.NUMBER_WIDTH;
            } else {
                startX = startX_copy
                        + BaseFuction.stringWidthWithSize("", fontSize)
                        + fontSize / 2;
            }
            BaseFuction.mPaint2.setColor(colors[i]);
            BaseFuction.drawStringWithP(MA_IndictorName[i], startX, startY,
                    Paint.Align.LEFT, c, BaseFuction.mPaint2);
            startX += BaseFuction.stringWidthWithSize(MA_IndictorName[i],
                    Drawer.NUMBER_WIDTH * 3 / 4) + Drawer.NUMBER_WIDTH / 4;

            String tmp;
            if (indicDataBuffer != null) {
                if (decimalMode == 1) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 5));
                } else if (decimalMode == 0) {
                    tmp = String.format("%.2f", Drawer.formatToDouble(
                            Drawer.doubleToInt(indicDataBuffer[dataIndex][i]), 2));
                } else {
                    tmp = Functions.doDouble2String(getContext(), indicDataBuffer[dataIndex][i], 2);
                }
            } else {
                tmp = "--";
            }

            if (indicDataBuffer != null && indicDataBuffer[dataIndex][i] != Double.MAX_VALUE) {
                BaseFuction.drawStringWithP(tmp, startX, startY,
                        Paint.Align.LEFT, c,
                        BaseFuction.mPaint2);
                startX_copy = startX
                        + BaseFuction.stringWidthWithSize(tmp, fontSize);
            } else {
                BaseFuction.drawStringWithP("--", startX, startY,
                        Paint.Align.LEFT, c,
                        BaseFuction.mPaint2);
                startX_copy = startX + BaseFuction.stringWidthWithSize("--", fontSize);
            }
            {
                boolean isTriggleCurrent_EMA_Val = true;
                boolean hasTriggleCurrent_EMA_Val = false;
                // Walks back from the selected bar to find the last strict change. Equal
                // neighbours are skipped. For example, values 3, 5, 5 ending at dataIndex give an
                // up arrow. Reaching bar 0 or a missing value without a change draws no arrow.
                if (dataIndex >= 0 && isLongPressed) {
                    for (int j = dataIndex; indicDataBuffer != null && j > 0 && indicDataBuffer[j][i] != Double.MAX_VALUE
                            && indicDataBuffer[j - 1][i] != Double.MAX_VALUE; j--) {
                        if (indicDataBuffer[j][i] > indicDataBuffer[j - 1][i]) {
                            hasTriggleCurrent_EMA_Val = true;
                            isTriggleCurrent_EMA_Val = true;
                            break;
                        } else if (indicDataBuffer[j][i] < indicDataBuffer[j - 1][i]) {
                            hasTriggleCurrent_EMA_Val = true;
                            isTriggleCurrent_EMA_Val = false;
                            break;
                        }
                    }
                    if (hasTriggleCurrent_EMA_Val) {
                        if (isTriggleCurrent_EMA_Val) {
                            BaseFuction.mPaint2.setColor(upColor);
                            BaseFuction.drawStringWithP("\u2191", startX_copy, startY-(Globe.gameFontHeight*1/10), Paint.Align.LEFT, c,
                                    BaseFuction.mPaint2);
                        } else {
                            BaseFuction.mPaint2.setColor(downColor);
                            BaseFuction.drawStringWithP("\u2193", startX_copy, startY-(Globe.gameFontHeight*1/10), Paint.Align.LEFT, c,
                                    BaseFuction.mPaint2);
                        }
                        startX_copy += BaseFuction.stringWidthWithSize("\u2193", fontSize);
                    }
                }
            }

        }
        c.restore();
        double[] indictor_del = new double[2];
        // Start values for the max and min. They survive unchanged when there are no rows, and the
        // line painters then return early.
        indictor_del[0] = -(Double.MAX_VALUE - 1);
        indictor_del[1] = Double.MAX_VALUE;
        if (indicDataBuffer != null) {
            double end;
            // Clamps the window end to the buffer length, so a short buffer is not read past its
            // end.
            if ((size + offset) > indicDataBuffer.length) {
                end = indicDataBuffer.length;
            } else {
                end = (size + offset);
            }

            for (int j = offset; j < end; j++) {
                // The column count is taken from row 0, so every row is expected to have the same
                // width.
                for (int i = 0; i < indicDataBuffer[0].length; i++) {
                    indictor_del[0] = getMax(indictor_del[0],
                            indicDataBuffer[j][i]);
                    indictor_del[1] = getMin(indictor_del[1],
                            indicDataBuffer[j][i]);
                }
            }
        }
        return indictor_del;
    }


    private void paintEMA(Canvas c) {//画EMA
        c.save();


        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (ema != null && defaultIndex > ema.length - 1) {
            defaultIndex = ema.length - 1;
        }
        double[] dd = paintIndicVal_(c, "EMA", new int[]{mKlineIndexCalculate.ema1, mKlineIndexCalculate.ema2, mKlineIndexCalculate.ema3,mKlineIndexCalculate.ema4},
                new String[]{"MA1:", "MA2:", "MA3:","MA4:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, ema, 0);
        if (ema == null || ema.length < data.length) {
            return;
        } else {
            paintIndicLines_(c, ema, dd, 0, 0);
        }
    }

    private void paintRSI(Canvas c) {
        // RSI returns before any drawing when its data is short, so not even the values row
        // appears. EMA, KDJ and BIAS paint their values row first.
        if (rsi == null || rsi.length < data.length) {
            return;
        }
        c.save();
        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (defaultIndex > rsi.length - 1) {
            defaultIndex = rsi.length - 1;
        }
        double[] dd = paintIndicVal_(c, "RSI", new int[]{mKlineIndexCalculate.rsi1, mKlineIndexCalculate.rsi2, mKlineIndexCalculate.rsi3},
                new String[]{"RSI1:", "RSI2:", "RSI3:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, rsi,
                0);
        paintIndicLines_(c, rsi, dd, 0, 1);
    }

    private void paintBIAS(Canvas c) {
        int defaultIndex = offset + data.length - Math.max(0, data.length - size) - 1;   //默认取当前屏幕最后一根K线
        if (index != -1 && index != -100) {
            defaultIndex = index + offset;
        }
        if (bias != null && defaultIndex > bias.length - 1) {
            defaultIndex = bias.length - 1;
        }
        double[] dd = paintIndicVal_(c, "BIAS", new int[]{mKlineIndexCalculate.bias1, mKlineIndexCalculate.bias2, mKlineIndexCalculate.bias3},
                new String[]{"BIAS1:", "BIAS2:", "BIAS3:"}, defaultIndex, Drawer.NUMBER_WIDTH * 3 / 4, bias, 0);
        if (bias == null || bias.length < data.length) {
            return;
        } else {
            paintIndicLines_(c, bias, dd, 0, 0);
        }
    }
}
