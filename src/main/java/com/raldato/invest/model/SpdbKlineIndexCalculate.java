/*
 * Computes stock-chart indicator series from a two-dimensional int array with one row per bar,
 * reading column 1, columns 2 and 3 (treated as high and low), column 4 (close) and column 5
 * (volume, unpacked with MWORD.getRealValue). Each calculate method returns arrays aligned row for
 * row with the input, and many mark warm-up rows with Double.MAX_VALUE. readindicators loads the
 * period fields from RmsAdapter, and callers pass those values into the calculate methods. Many
 * methods first call isNeedToShowIndicatorWarn with a per-indicator key; when there are too few
 * bars they show a toast and store today's date, so the notice is not repeated that day. Ratio
 * results are scaled by 10000. calculateSMA, calculateEMA and doubleToInt are the shared smoothing
 * and rounding helpers, and VOL and ZLJC also keep their averages in fields that getters return.
 */
package com.raldato.invest.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Drawer;
import com.raldato.invest.util.MWORD;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 指标计算方法类
 */
public class SpdbKlineIndexCalculate {

    /**
     * Formats dates at day granularity only. The same instance both stamps the stored warning date
     * and builds today's string for comparison, so the two stay in the same form.
     */
    private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Used only by showToast, to build Toast messages and resolve string resources.
     */
    private Context mContext;

    public SpdbKlineIndexCalculate(Context mContext) {
        this.mContext = mContext;
    }

    //设置参数
    public int bias1, bias2, bias3, boll1, boll2, cci1, cr1, cr2, cr3,
            cr4, dma1, dma2, dma3, kdj1, kdj2, kdj3, macd1, macd2, macd3, rsi1, rsi2, rsi3, wr1, wr2,
            arbr1, psy1, dmi1, dmi2, ma1, ma2, ma3, ma4, zljc1, zljc2, vol1, vol2, vol3, vr,
            dpo1, dpo2, asi1, asi2, ema1, ema2, ema3, ema4;

    /**
     * Fills every public period field from RmsAdapter, falling back to the literal default when no
     * value is stored. The adapter is opened once and closed after the last read.
     */
    public void readindicators() {
        RmsAdapter adapter = RmsAdapter.get();
        bias1 = adapter.getInt("Bias1", 6);//默认参数
        bias2 = adapter.getInt("Bias2", 12);
        bias3 = adapter.getInt("Bias3", 24);
        // boll1 holds the band multiplier (key Boll2, default 2) and boll2 the window length (key
        // Boll1, default 26). This matches calculateBOLL's k and n parameters.
        boll1 = adapter.getInt("Boll2", 2);
        boll2 = adapter.getInt("Boll1", 26);
        cci1 = adapter.getInt("Cci1", 14);
        dma1 = adapter.getInt("DMA1", 10);
        dma2 = adapter.getInt("DMA2", 50);
        dma3 = adapter.getInt("DMA3", 10);
        kdj1 = adapter.getInt("KDJ1", 9);
        kdj2 = adapter.getInt("KDJ2", 3);
        kdj3 = adapter.getInt("KDJ3", 3);
        macd1 = adapter.getInt("MACD1", 12);
        macd2 = adapter.getInt("MACD2", 26);
        macd3 = adapter.getInt("MACD3", 9);
        rsi1 = adapter.getInt("RSI1", 6);
        rsi2 = adapter.getInt("RSI2", 12);
        rsi3 = adapter.getInt("RSI3", 24);
        wr1 = adapter.getInt("WR1", 14);
        wr2 = adapter.getInt("WR2", 28);
        arbr1 = adapter.getInt("ARBR1", 26);
        cr1 = adapter.getInt("CR1", 26);
        cr2 = adapter.getInt("CR2", 5);
        cr3 = adapter.getInt("CR3", 10);
        cr4 = adapter.getInt("CR4", 20);
        psy1 = adapter.getInt("PSY1", 12);
        dmi1 = adapter.getInt("DMI1", 14);
        dmi2 = adapter.getInt("DMI2", 6);
        ma1 = adapter.getInt("KAverage1", 5);
        ma2 = adapter.getInt("KAverage2", 10);
        ma3 = adapter.getInt("KAverage3", 20);
        ma4 = adapter.getInt("KAverage4", 30);
        zljc1 = adapter.getInt("ZLJC1", 12);
        zljc2 = adapter.getInt("ZLJC2", 26);
        vol1 = adapter.getInt("VOL1", 5);
        vol2 = adapter.getInt("VOL2", 10);
        vol3 = adapter.getInt("VOL3", 20);
        vr = adapter.getInt("VR1", 26);
        dpo1 = adapter.getInt("DPO1", 20);
        dpo2 = adapter.getInt("DPO2", 6);
        asi1 = adapter.getInt("ASI1", 26);
        asi2 = adapter.getInt("ASI2", 10);
        ema1 = adapter.getInt("EMA1", 5);
        ema2 = adapter.getInt("EMA2", 10);
        ema3 = adapter.getInt("EMA3", 20);
        ema4 = adapter.getInt("EMA4", 60);
        adapter.close();
    }

    /**
     * 计算ARBR 指标
     *
     * @param kLineArray 分时数据
     * @param n1         参数
     */
    public double[][] calculateARBR(int kLineArray[][], int n1) {
        // Warns only when the bar count is below the period. After the toast, the date is stored
        // so isNeedToShowIndicatorWarn returns false for the rest of the day.
        if (isNeedToShowIndicatorWarn("ARBR_MESSAGE_DATE") && kLineArray.length < n1) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("ARBR_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        // Column 0 is AR and column 1 is BR, both scaled by 10000.
        double[][] arbr = new double[kLineArray.length][2];
        double uppersum = 0;
        double downsum = 0;
        double uppersum1 = 0;
        double downsum1 = 0;


        // Rows that cannot yet fill a full n1-bar window are marked with Double.MAX_VALUE, so
        // callers can tell them apart from real zeros.
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n1 - 1) {
                arbr[i][0] = Double.MAX_VALUE;
                arbr[i][1] = Double.MAX_VALUE;
            }
        }


        // Each row recomputes its sums over the n1 bars ending at i instead of keeping a running
        // total, so the cost is proportional to length times n1.
        for (int i = n1 - 1; i < kLineArray.length; i++) {
            uppersum = 0;
            downsum = 0;
            uppersum1 = 0;
            downsum1 = 0;
            for (int j = i - n1 + 1; j <= i; j++) {
                // AR sums column 2 minus column 1 for the upper part and column 1 minus column 3
                // for the lower part.
                uppersum += kLineArray[j][2] - kLineArray[j][1];
                downsum += kLineArray[j][1] - kLineArray[j][3];
            }


            // BR compares each bar with the previous close at j - 1. At i = n1 - 1 the window
            // starts at row 0, which has no previous bar, so BR is left at 0 there.
            if (i > n1 - 1) {
                uppersum1 = 0;
                downsum1 = 0;
                for (int j = i - n1 + 1; j <= i; j++) {
                    double u = 0;
                    double d = 0;

                    // Only positive moves count. For example, with column 2 = 105, column 3 = 98
                    // and previous close 100, u = 5 and d = 2.
                    u = kLineArray[j][2] - kLineArray[j - 1][4] > 0 ? kLineArray[j][2] - kLineArray[j - 1][4] : 0;
                    d = kLineArray[j - 1][4] - kLineArray[j][3] > 0 ? kLineArray[j - 1][4] - kLineArray[j][3] : 0;


                    uppersum1 += u;
                    downsum1 += d;
                }
            }


            // A zero lower sum yields 0 rather than a division by zero. Example: uppersum 30 and
            // downsum 20 give 10000 * 30 / 20 = 15000.
            if (downsum != 0) {
                arbr[i][0] = (uppersum * 10000) / downsum;
            } else {
                arbr[i][0] = 0;
            }

            if (downsum1 != 0) {
                arbr[i][1] = (uppersum1 * 10000) / downsum1;
            } else {
                arbr[i][1] = 0;
            }

        }


        return arbr;
    }

    /**
     * 计算bias
     *
     * @param kLineArray 分时数据
     * @param n1         Bias1
     * @param n2         Bias2
     * @param n3         Bias3
     * @return 三行数据 bia[0], bia[1], bia[2]
     */
    public double[][] calculateBIAS(int kLineArray[][], int n1, int n2, int n3) {
        // The warning fires only when the data is shorter than all three periods.
        if (isNeedToShowIndicatorWarn("BIAS_MESSAGE_DATE") && kLineArray.length < n1 && kLineArray.length < n2 && kLineArray.length < n3) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("BIAS_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double ma1 = 0;
        double ma2 = 0;
        double ma3 = 0;
        double sum = 0;
        int n = 0;

        // n is the largest of the three periods, so one backward scan per row covers all three
        // windows.
        int temp1 = n2 > n1 ? n2 : n1;
        n = n3 > temp1 ? n3 : temp1;

        double bias[][] = new double[kLineArray.length][3];
        for (int i = 0; i < kLineArray.length; i++) {
            double bias1 = kLineArray[i][4];
            sum = 0;
            // sum grows by one close per step. Each average stops updating once j passes its
            // period, so with n1 = 6, ma1 freezes at j = 5 as the mean of the last six closes.
            for (int j = 0; j < n; j++) {
                // Near the start of the data the scan stops early, so an average may cover fewer
                // bars than its period. The i >= n - 1 checks below discard those rows.
                if (i - j < 0)
                    break;
                sum += kLineArray[i - j][4];

                if (j < n1) {
                    ma1 = sum / (j + 1);
                }
                if (j < n2) {
                    ma2 = sum / (j + 1);
                }
                if (j < n3) {
                    ma3 = sum / (j + 1);
                }
            }

            // Bias is 10000 * (close - MA) / MA. Example: close 110 and MA 100 give 1000. A zero
            // MA gives 0.
            if (i >= n1 - 1 && ma1 != 0) {
                bias[i][0] = (10000 * (bias1 - ma1)) / (ma1);
            } else {
                bias[i][0] = 0;
            }

            if (i >= n2 - 1 && ma2 != 0) {
                bias[i][1] = (10000 * (bias1 - ma2)) / (ma2);
            } else {
                bias[i][1] = 0;
            }

            if (i >= n3 - 1 && ma3 != 0) {
                bias[i][2] = (10000 * (bias1 - ma3)) / (ma3);
            } else {
                bias[i][2] = 0;
            }
        }

        // These loops run after the main pass and overwrite the warm-up zeros with
        // Double.MAX_VALUE, one column per period.
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n1 - 1)
                bias[i][0] = Double.MAX_VALUE;
        }
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n2 - 1)
                bias[i][1] = Double.MAX_VALUE;
        }
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n3 - 1)
                bias[i][2] = Double.MAX_VALUE;
        }

        return bias;
    }

    /**
     * 计算BOLL
     *
     * @param kLineArray 分时数据
     * @param k          Boll2
     * @param n          Boll1
     * @return mid, up, low
     */
    public int[][] calculateBOLL(int kLineArray[][], int k, int n) {
        if (isNeedToShowIndicatorWarn("BOLL_MESSAGE_DATE") && kLineArray.length < n) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("BOLL_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        // Results are ints rounded through doubleToInt. Column 0 is the middle band, column 1 the
        // upper band and column 2 the lower band, and rows before n - 1 stay 0.
        int boll[][] = new int[kLineArray.length][3];
        boolean isUP = false;
        double mb = 0;
        double up = 0;
        double lp = 0;
        double absum = 0;
        double std = 0;
        double sum = 0;
        double mb1 = 0;


        for (int i = 0; i < kLineArray.length; i++) {
            boll[i][0] = 0;
            boll[i][1] = 0;
            boll[i][2] = 0;
        }


        for (int i = n - 1; i < kLineArray.length; i++) {
            sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += kLineArray[j][4];
            }

            // Middle band: the plain mean of the last n closes.
            mb1 = sum / (double) n;
            absum = 0;
            isUP = false;
            // absum accumulates squared deviations from the mean, so it is never negative.
            for (int j = i - n + 1; j <= i; j++) {
                absum += (kLineArray[j][4] - mb1) * (kLineArray[j][4] - mb1);
            }

            // When all n closes are equal, absum and std are both 0. The sign flip below then
            // changes nothing, and both bands equal the middle band.
            if (absum > 0) {
                isUP = true;
            }
            // Population standard deviation, dividing by n rather than n - 1.
            std = Math.sqrt(Math.abs(absum) / (double) n);


            if (!isUP) {
                std = -1 * std;
            }

            mb = mb1;
            // Example with n = 3, k = 2 and closes 98, 100, 102: mean 100, absum 8, std √(8/3) ≈
            // 1.633, so the upper band is 103.27 → 103 and the lower band is 96.73 → 97.
            up = mb + std * k;
            lp = mb - std * k;

            boll[i][0] = doubleToInt(mb);
            boll[i][1] = doubleToInt(up);
            boll[i][2] = doubleToInt(lp);
        }

        return boll;
    }

    /**
     * 计算CCI
     *
     * @param kLineArray 分时数据
     * @param n          参数值
     * @return 计算结果
     */
    public double[] calculateCCI(int kLineArray[][], int n) {
        if (isNeedToShowIndicatorWarn("CCI_MESSAGE_DATE") && kLineArray.length < n) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("CCI_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double[] tp = new double[kLineArray.length];
        double[] ma = new double[kLineArray.length];
        double[] md = new double[kLineArray.length];
        double[] cci = new double[kLineArray.length];// 顺势指标
        double sum = 0;


        for (int i = 0; i < kLineArray.length; i++) {
            // Typical price is the mean of columns 2, 3 and 4. The double cast keeps the sum from
            // being divided as ints.
            tp[i] = ((double) kLineArray[i][2] + kLineArray[i][3] + kLineArray[i][4]) / 3.0;
        }


        // For each full window, computes the mean typical price over n bars, then the mean
        // absolute deviation from that mean.
        for (int i = n - 1; i < kLineArray.length; i++) {
            sum = 0;
            for (int j = 0; j < n; j++) {
                if (i - j < 0)
                    break;
                sum += tp[i - j];
            }

            ma[i] = sum / n;
            sum = 0;
            for (int j = 0; j < n; j++) {
                if (i - j < 0)
                    break;
                sum += Math.abs(tp[i - j] - ma[i]);
            }

            md[i] = sum / n;

            if (md[i] != 0) {
                // Multiplying by 20000 / 3 and dividing by the mean deviation gives the value
                // scaled by 100. Example: tp 105, ma 100 and md 5 give 20000 * 5 / 3 / 5 ≈
                // 6666.67. A zero deviation gives 0.
                cci[i] = ((20000 * (tp[i] - ma[i])) / 3) / md[i];
            } else {
                cci[i] = 0;
            }
        }

        // Warm-up rows become Double.MAX_VALUE. The length bound keeps short inputs from indexing
        // past the array.
        for (int i = 0; i < n - 1 && i < cci.length; i++) {
            cci[i] = Double.MAX_VALUE;
        }

        return cci;
    }

    /**
     * 计算CR
     *
     * @param kLineArray 分时数据
     * @param n1         CR1
     * @param n2         CR2
     * @param n3         CR3
     * @param n4         CR4
     * @return cr ,ma1 ,ma2 ,ma3
     */
    public double[][] calculateCR(int kLineArray[][], int n1, int n2, int n3, int n4) {
        if (isNeedToShowIndicatorWarn("CR_MESSAGE_DATE") && kLineArray.length < n1 && kLineArray.length < n2 && kLineArray.length < n3 && kLineArray.length < n4) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("CR_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        // Column 0 is CR and columns 1 to 3 are its moving averages over n2, n3 and n4 values. pm
        // holds each bar's middle price.
        double[][] cr = new double[kLineArray.length][4];
        double[] pm = new double[kLineArray.length];
        int n = n1;
        double up1 = 0;
        double down1 = 0;
        double sum = 0;


        // Callers must handle null here, because a non-positive n1 returns no array at all.
        if (n < 1) {
            return null;
        }


        for (int i = 0; i < kLineArray.length; i++) {
            pm[i] = ((double) kLineArray[i][2] + kLineArray[i][3] + kLineArray[i][4]) / 3.0;
        }


        // Starts at n, not n - 1, because every window reads pm[j - 1], and its first j = i - n +
        // 1 must be at least 1.
        for (int i = n; i < kLineArray.length; i++) {
            up1 = 0;
            down1 = 0;
            for (int j = i - n + 1; j <= i; j++) {
                // Positive parts only: up1 adds column 2 minus the previous middle price, and
                // down1 adds the previous middle price minus column 3.
                up1 += (kLineArray[j][2] - pm[j - 1]) > 0 ? (kLineArray[j][2] - pm[j - 1]) : 0;
                down1 += (pm[j - 1] - kLineArray[j][3]) > 0 ? (pm[j - 1] - kLineArray[j][3]) : 0;
            }


            if (down1 != 0) {
                cr[i][0] = (10000 * up1) / down1;
            } else {
                cr[i][0] = 0;
            }

            // Each average reads CR values shifted back by (int)(n2 / 2.5) + 1 rows. With n = 26
            // and n2 = 5 the shift is 3 and the threshold is 33, so at i = 33 it reads cr rows 30
            // down to 26, the first computed CR.
            if (i >= n + n2 - 1 + (int) (n2 / 2.5) + 1) {
                sum = 0;
                for (int j = 0; j < n2; j++) {
                    sum += cr[i - j - (int) (n2 / 2.5) - 1][0];
                }

                if (n2 != 0) {
                    cr[i][1] = sum / n2;
                } else {
                    cr[i][1] = 0;
                }
            } else {
                cr[i][1] = 0;
            }


            if (i >= n + n3 - 1 + (int) (n3 / 2.5) + 1) {
                sum = 0;
                for (int j = 0; j < n3; j++) {
                    sum += cr[i - j - (int) (n3 / 2.5) - 1][0];
                }

                if (n3 != 0) {
                    cr[i][2] = sum / n3;
                } else {
                    cr[i][2] = 0;
                }
            } else {
                cr[i][2] = 0;
            }


            if (i >= n + n4 - 1 + (int) (n4 / 2.5) + 1) {
                sum = 0;
                for (int j = 0; j < n4; j++) {
                    sum += cr[i - j - (int) (n4 / 2.5) - 1][0];
                }

                if (n4 != 0) {
                    cr[i][3] = sum / n4;
                } else {
                    cr[i][3] = 0;
                }
            } else {
                cr[i][3] = 0;
            }
        }

        // These loops replace the warm-up zeros with Double.MAX_VALUE. They use the same
        // thresholds as the averaging conditions above, so exactly the rows that got no average
        // are marked.
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n1) {
                cr[i][0] = Double.MAX_VALUE;
            }
        }
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n + n2 - 1 + (int) (n2 / 2.5) + 1) {
                cr[i][1] = Double.MAX_VALUE;
            }
        }
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n + n3 - 1 + (int) (n3 / 2.5) + 1) {
                cr[i][2] = Double.MAX_VALUE;
            }
        }
        for (int i = 0; i < kLineArray.length; i++) {
            if (i < n + n4 - 1 + (int) (n4 / 2.5) + 1) {
                cr[i][3] = Double.MAX_VALUE;
            }
        }
        return cr;
    }

    /**
     * 计算DMA
     *
     * @param kLineArray 分时数据
     * @param n1         DMA1
     * @param n2         DMA2
     * @param n3         DMA3
     * @return 计算结果 dma[][0] 代表dma dma[][1] 代表ama
     */
    public double[][] calculateDMA(int kLineArray[][], int n1, int n2, int n3) {
        // The warning fires only when the data is shorter than both moving-average periods.
        if (isNeedToShowIndicatorWarn("DMA_MESSAGE_DATE") && kLineArray.length < n1 && kLineArray.length < n2) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("DMA_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double sum1 = 0;
        double sum2 = 0;
        double DDD = 0;
        double ama = 0;
        double[][] dma = new double[kLineArray.length][2];
        double[][] dma_temp = new double[kLineArray.length][2];


        for (int i = 0; i < kLineArray.length; i++) {
            sum1 = 0;
            sum2 = 0;
            DDD = 0;
            ama = 0;


            // sum1 becomes the n1-bar mean of closes, or Double.MAX_VALUE until enough bars exist.
            // sum2 does the same below for n2.
            if (i >= n1 - 1) {
                sum1 = 0;
                for (int j = i - n1 + 1; j <= i; j++) {
                    sum1 += kLineArray[j][4];
                }
                sum1 = sum1 / n1;
            } else {
                sum1 = Double.MAX_VALUE;
            }


            if (i >= n2 - 1) {
                sum2 = 0;
                for (int j = i - n2 + 1; j <= i; j++) {
                    sum2 += kLineArray[j][4];
                }
                sum2 = sum2 / n2;
            } else {
                sum2 = Double.MAX_VALUE;
            }


            int counter_temp = n2 > n1 ? n2 : n1;


            // DDD is the short mean minus the long mean. It becomes real only once the longer
            // period is filled: with n1 = 10 and n2 = 50, that is from row 49.
            if (i < counter_temp - 1) {
                DDD = Double.MAX_VALUE;
            } else {
                DDD = sum1 - sum2;
            }

            dma[i][0] = DDD;


            //计算dma的ama
            double sum_temp = 0;
            // AMA is the mean of the last n3 DDD values. The threshold counter_temp + n3 - 2 makes
            // the window start exactly at counter_temp - 1, the first real DDD. With 50 and 10,
            // that is rows 49 to 58 at i = 58.
            if (i >= kLineArray.length || i >= counter_temp + n3 - 2)
            {


                for (int j = i - n3 + 1; j <= i; j++) {
                    sum_temp += dma[j][0];
                }

                ama = sum_temp / n3;
            } else {
                ama = Double.MAX_VALUE;
            }
            dma[i][1] = ama;
        }
        return dma;
    }

    /**
     * 计算DMI
     *
     * @param kLineArray 分时数据
     * @param n1         DMI1
     * @param n2         DMI2
     * @return 计算结果 pdi, ndi, adx, adxr
     */
    public double[][] calculateDMI(int kLineArray[][], int n1, int n2) {
        // Returns null further down when there are fewer than n1 bars, even after this warning has
        // been shown.
        if (isNeedToShowIndicatorWarn("DMI_MESSAGE_DATE") && kLineArray.length < n1) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("DMI_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double DMI[][] = new double[kLineArray.length][4];
        double tr[] = new double[kLineArray.length];
        double hd;
        double ld;
        double pdm[] = new double[kLineArray.length];
        double ndm[] = new double[kLineArray.length];
        double pdi[] = new double[kLineArray.length];
        double ndi[] = new double[kLineArray.length];
        double adx[] = new double[kLineArray.length];
        double dx[] = new double[kLineArray.length];


        // The first n1 rows of every work array stay 0, and they come out as 0 in all four output
        // columns.
        if (kLineArray.length >= n1) {
            for (int i = 0; i < n1; i++) {
                tr[i] = 0;
                pdm[i] = 0;
                ndm[i] = 0;
                pdi[i] = 0;
                ndi[i] = 0;
                dx[i] = 0;
                adx[i] = 0;
            }
        } else {
            return null;
        }


        // Starts at n1 so that each window position j has a previous bar j - 1.
        for (int i = n1; i < kLineArray.length; i++) {
            tr[i] = 0;
            pdm[i] = 0;
            ndm[i] = 0;
            pdi[i] = 0;
            ndi[i] = 0;
            dx[i] = 0;
            adx[i] = 0;
            double pdm1 = 0;
            double ndm1 = 0;


            double trsum = 0;
            for (int j = i - n1 + 1; j <= i; j++) {
                double pdm_temp = 0;
                double ndm_temp = 0;
                int k1;
                hd = kLineArray[j][2];
                ld = kLineArray[j][3];
                k1 = kLineArray[j - 1][4];


                // True range is the largest of |high - prev close|, high - low and |low - prev
                // close|, and it ends up in tr_temp2. Example: high 105, low 100, prev close 98
                // give 7, 5 and 2, so 7.
                double tr_temp1 = Math.abs(hd - k1);
                double tr_temp2 = hd - ld;
                double tr_temp3 = Math.abs(ld - k1);


                if (tr_temp1 >= tr_temp2 && tr_temp1 >= tr_temp3) {
                    tr_temp2 = tr_temp1;
                } else if (tr_temp3 >= tr_temp2 && tr_temp3 >= tr_temp1) {
                    tr_temp2 = tr_temp3;
                }
                trsum += tr_temp2;


                int counter1 = 0;
                int counter2 = 0;
                // counter1 is the rise in column 2 and counter2 is the fall in column 3. Only the
                // larger one counts, and only if it is positive. Example: column 2 goes from 103
                // to 105 (+2) while column 3 goes from 99 to 100 (-1), so pdm1 gains 2.
                counter1 = kLineArray[j][2] - kLineArray[j - 1][2];
                counter2 = kLineArray[j - 1][3] - kLineArray[j][3];


                if (counter1 > 0 && counter1 > counter2) {
                    pdm1 = pdm1 + counter1;
                } else if (counter2 > 0 && counter2 > counter1) {
                    ndm1 = ndm1 + counter2;
                } else {
                    pdm1 = pdm1 + 0;
                    ndm1 = ndm1 + 0;
                }
            }
            tr[i] = trsum;
            pdm[i] = pdm1;
            ndm[i] = ndm1;


            // Both directional values are the movement sum over the true-range sum, times 10000. A
            // zero range gives 0.
            if (tr[i] != 0) {
                pdi[i] = (pdm[i] * 10000) / tr[i];
                ndi[i] = (ndm[i] * 10000) / tr[i];
            } else {
                pdi[i] = 0;
                ndi[i] = 0;
            }


            // dx averages 10000 * |ndi - pdi| / (ndi + pdi) over the last n2 rows. Rows whose sum
            // is 0 add nothing but still count in the divisor n2. The start index keeps the oldest
            // row at n1 or later.
            if (i >= n1 + n2 - 1) {
                double dx_sum = 0;
                double dx_temp1 = 0;
                double dx_temp2 = 0;
                for (int j = 0; j < n2; j++) {

                    dx_temp1 = Math.abs(ndi[i - j] - pdi[i - j]) * 10000;

                    dx_temp2 = ndi[i - j] + pdi[i - j];
                    if (dx_temp2 != 0) {
                        dx_sum += dx_temp1 / dx_temp2;
                    }
                }

                dx[i] = dx_sum / n2;

            } else {
                dx[i] = 0;
            }


            // adx averages dx[i] and dx[i - n2]. It needs i - n2 >= n1 + n2 - 1, which is i >= 2 *
            // n2 + n1 - 1.
            if (i < n2 * 2 + n1 - 1) {
                adx[i] = 0;
            } else {
                adx[i] = (dx[i] + dx[i - n2] + 0) / 2;
            }
        }


        // Output columns are pdi, ndi, dx and adx, in that order.
        for (int i = 0; i < kLineArray.length; i++) {
            DMI[i][0] = pdi[i];
            DMI[i][1] = ndi[i];
            DMI[i][2] = dx[i];
            DMI[i][3] = adx[i];
        }

        return DMI;
    }

    /**
     * 计算KDJ
     *
     * @param kLineArray 分时数据
     * @param n          KDJ1
     * @param m1         KDJ2
     * @param m2         KDJ3
     * @return 计算结果 k, d, j
     */
    public double[][] calculateKDJ(int kLineArray[][], int n, int m1, int m2) {
        if (isNeedToShowIndicatorWarn("KDJ_MESSAGE_DATE") && kLineArray.length < n && kLineArray.length < m1 && kLineArray.length < m2) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("KDJ_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double lowerprice = 0;
        double highestprice = 0;
        double[] rsv = new double[kLineArray.length];
        double[][] kdj = new double[kLineArray.length][3];
        // Smoothing periods below 2 are raised to 2. With small_n = 1, the previous value's weight
        // (m - 1) / m would otherwise be 0.
        m1 = m1 < 2 ? 2 : m1;
        m2 = m2 < 2 ? 2 : m2;


        kdj[0][0] = Double.MAX_VALUE;
        kdj[0][1] = Double.MAX_VALUE;
        kdj[0][2] = Double.MAX_VALUE;
        rsv[0] = 0;
        // For each row, scans back up to n bars for the lowest column 3 and the highest column 2.
        // The scan stops early near the start of the data.
        for (int i = 1; i < kLineArray.length; i++) {
            for (int j = 0; j < n; j++) {
                if (i - j < 0)
                    break;


                if (j == 0) {
                    lowerprice = kLineArray[i - j][3];
                    highestprice = kLineArray[i - j][2];
                }

                if (lowerprice > kLineArray[i - j][3])
                    lowerprice = kLineArray[i - j][3];
                if (highestprice < kLineArray[i - j][2])
                    highestprice = kLineArray[i - j][2];
            }

            int demoC = kLineArray[i][4];

            // A flat range is replaced by 1 to avoid dividing by zero.
            double d = (highestprice - lowerprice) == 0 ? 1 : highestprice - lowerprice;

            // RSV is the close's position in the range, times 10000. Example: low 100, high 110,
            // close 105 give 5000.
            rsv[i] = 10000 * (demoC - lowerprice) / d;
        }

        // K smooths RSV from index n - 1, seeded with rsv[n - 1]. Each step is ((m1 - 1) *
        // previous + rsv) / m1, so with m1 = 3, previous 5000 and rsv 8000 give 6000. Earlier rows
        // are Double.MAX_VALUE.
        double k[] = calculateSMA(rsv, n - 1, kLineArray.length - n + 1, m1, 1);
        // D applies the same smoothing to K, with weight from m2.
        double d[] = calculateSMA(k, n - 1, kLineArray.length - n + 1, m2, 1);
        double j[] = new double[kLineArray.length];

        for (int i = 0; i < kLineArray.length; i++) {
            // J follows K's warm-up marker, so the Double.MAX_VALUE sentinel is never fed into 3K
            // - 2D.
            if (k[i] == Double.MAX_VALUE) {
                j[i] = Double.MAX_VALUE;
            } else {
                j[i] = 3 * k[i] - 2 * d[i];
            }
        }


        for (int i = 0; i < kLineArray.length; i++) {
            kdj[i][0] = k[i];
            kdj[i][1] = d[i];
            kdj[i][2] = j[i];
        }
        return kdj;
    }

    /**
     * MACD
     *
     * @param kLineArray 分时数组
     * @param short_n    MACD1
     * @param long_n     MACD2
     * @param mid_n      MACD3
     * @return dif ,dea , bar
     */
    public double[][] calculateMACD(int[][] kLineArray, int short_n, int long_n, int mid_n) {
        double[][] MACD = new double[kLineArray.length][3];
        double[] demoC = new double[kLineArray.length];


        for (int i = 0; i < kLineArray.length; i++) {
            demoC[i] = kLineArray[i][4];
        }


        // Both EMAs start at index 0 and are seeded with the first close, so there are no warm-up
        // markers. DIF is real from row 0.
        double[] EMA12 = calculateEMA(demoC, 0, demoC.length, short_n);
        double[] EMA26 = calculateEMA(demoC, 0, demoC.length, long_n);
        double[] DIF = new double[kLineArray.length];
        double[] DEA = new double[kLineArray.length];
        double[] BAR = new double[kLineArray.length];


        for (int i = 0; i < kLineArray.length; i++) {
            DIF[i] = EMA12[i] - EMA26[i];
        }

        // DEA is the EMA of DIF over mid_n, and BAR below is twice their difference.
        DEA = calculateEMA(DIF, 0, DIF.length, mid_n);

        for (int i = 0; i < kLineArray.length; i++) {
            BAR[i] = 2 * (DIF[i] - DEA[i]);
        }


        for (int i = 0; i < kLineArray.length; i++) {
            MACD[i][0] = DIF[i];
            MACD[i][1] = DEA[i];
            MACD[i][2] = BAR[i];
        }

        if (isNeedToShowIndicatorWarn("MACD_MESSAGE_DATE") && kLineArray.length < short_n && kLineArray.length < long_n && kLineArray.length < mid_n && EMA12 == null) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("MACD_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }

        return MACD;
    }

    /**
     * 计算PSY
     *
     * @param kLineArray 分时数据
     * @param n          参数
     * @return 计算结果
     */
    public double[] calculatePSY(int kLineArray[][], int n) {
        if (isNeedToShowIndicatorWarn("PSY_MESSAGE_DATE") && kLineArray.length < n) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("PSY_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double[] psy = new double[kLineArray.length];
        // temp_n caps the warm-up at the array length, so short inputs are fully marked without
        // overrunning the array.
        int temp_n = n > kLineArray.length ? kLineArray.length : n;


        for (int i = 0; i < kLineArray.length; i++) {
            if (i < temp_n) {
                psy[i] = Double.MAX_VALUE;
            }
        }


        // Starts at n because each bar is compared with the previous close.
        for (int i = n; i < kLineArray.length; i++) {
            double count = 0;
            for (int j = i - n + 1; j <= i; j++) {
                if (kLineArray[j][4] > kLineArray[j - 1][4]) {
                    count++;
                }
            }
            // The share of rising closes over n bars, times 10000. Example: n = 12 with 6 rises
            // gives 5000.
            psy[i] = (count * 10000) / n;
        }
        return psy;
    }

    /**
     * 计算 RSI
     *
     * @param kLineArray 分时数据
     * @param n1         RSI1
     * @param n2         RSI2
     * @param n3         RSI3
     * @return 计算三个RSI
     */
    public double[][] calculateRSI(int[][] kLineArray, int n1, int n2, int n3) {
        if (isNeedToShowIndicatorWarn("RSI_MESSAGE_DATE") && kLineArray.length < n1 && kLineArray.length < n2 && kLineArray.length < n3) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("RSI_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double[][] rsi = new double[kLineArray.length][3];
        double[] mv_p = new double[kLineArray.length];
        double[] mv_ap = new double[kLineArray.length];
        double[] mv_np = new double[kLineArray.length];
        double[] mv_nn = new double[kLineArray.length];
        double[] mv_pp = new double[kLineArray.length];
        double[] mv_anp = new double[kLineArray.length];
        double[] mv_t = new double[kLineArray.length];
        double[] mv_an = new double[kLineArray.length];
        mv_t[0] = 0;
        mv_an[0] = 0;
        mv_pp[0] = 0;
        mv_p[0] = 0;
        mv_ap[0] = 0;
        mv_nn[0] = 0;
        mv_np[0] = 0;
        mv_anp[0] = 0;


        // mv_t is each bar's gain, meaning the positive part of the close change. mv_an is the
        // absolute change. Row 0 has no previous bar, so both stay 0 there.
        for (int i = 1; i < kLineArray.length; i++) {
            mv_t[i] = kLineArray[i][4] - kLineArray[i - 1][4] > 0 ? (kLineArray[i][4] - kLineArray[i - 1][4]) : 0;
            mv_an[i] = Math.abs(kLineArray[i][4] - kLineArray[i - 1][4]);
        }


        // Smooths gains and absolute changes from index 1 for each period. The pairs are (mv_p,
        // mv_ap) for n1, (mv_nn, mv_pp) for n2 and (mv_np, mv_anp) for n3.
        mv_p = calculateSMA(mv_t, 1, kLineArray.length, n1, 1);
        mv_ap = calculateSMA(mv_an, 1, kLineArray.length, n1, 1);
        mv_nn = calculateSMA(mv_t, 1, kLineArray.length, n2, 1);
        mv_pp = calculateSMA(mv_an, 1, kLineArray.length, n2, 1);
        mv_np = calculateSMA(mv_t, 1, kLineArray.length, n3, 1);
        mv_anp = calculateSMA(mv_an, 1, kLineArray.length, n3, 1);


        rsi[0][0] = Double.MAX_VALUE;
        rsi[0][1] = Double.MAX_VALUE;
        rsi[0][2] = Double.MAX_VALUE;

        for (int i = 1; i < kLineArray.length; i++) {
            if (mv_ap[i] == 0) {
                rsi[i][0] = 0;
            } else {
                // RSI is the smoothed gain over the smoothed absolute change, times 10000.
                // Example: gain 2 over change 4 gives 5000. A zero denominator gives 0.
                rsi[i][0] = 10000 * mv_p[i] / mv_ap[i];
            }

            if (mv_pp[i] == 0) {
                rsi[i][1] = 0;
            } else {
                rsi[i][1] = 10000 * mv_nn[i] / mv_pp[i];
            }

            if (mv_anp[i] == 0) {
                rsi[i][2] = 0;
            } else {
                rsi[i][2] = 10000 * mv_np[i] / mv_anp[i];
            }


        }
        return rsi;
    }

    /**
     * 计算 WR
     *
     * @param kLineArray 分时数据
     * @param n1         WR1
     * @param n2         WR2
     * @return 计算WR结果
     */
    public double[][] calculateWR(int kLineArray[][], int n1, int n2) {
        if (isNeedToShowIndicatorWarn("WR_MESSAGE_DATE") && kLineArray.length < n1) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("WR_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double[][] wr = new double[kLineArray.length][2];

        for (int i = 0; i < kLineArray.length; i++) {
            if (i >= n1 - 1) {
                // maxhigh starts at the int maximum and takes the smallest column 3 value. minlow
                // starts at 0 and takes the largest column 2 value. So, against their names,
                // minlow ends as the window's highest value and maxhigh as its lowest.
                double maxhigh = 2147483647;
                double minlow = 0;
                for (int j = i - n1 + 1; j <= i; j++) {
                    if (minlow < kLineArray[j][2])
                        minlow = kLineArray[j][2];
                    if (maxhigh > kLineArray[j][3])
                        maxhigh = kLineArray[j][3];
                }


                double d1 = minlow - maxhigh;

                if (d1 != 0) {
                    // WR = 10000 * (highest - close) / (highest - lowest), rounded to an integer.
                    // Example: highest 110, lowest 100, close 104 give 6000.
                    wr[i][0] = doubleToInt(10000 * (minlow - kLineArray[i][4]) / (minlow - maxhigh));
                } else {
                    wr[i][0] = 0;
                }

            } else {
                // Rows without a full n1 window hold Double.MAX_VALUE. The second column below
                // repeats the same logic for n2.
                wr[i][0] = Double.MAX_VALUE;
            }


            if (i >= n2 - 1) {
                double maxhigh = 2147483647;
                double minlow = 0;
                for (int j = i - n2 + 1; j <= i; j++) {
                    if (minlow < kLineArray[j][2])
                        minlow = kLineArray[j][2];
                    if (maxhigh > kLineArray[j][3])
                        maxhigh = kLineArray[j][3];
                }


                double d1 = minlow - maxhigh;

                if (d1 != 0) {
                    wr[i][1] = doubleToInt(10000 * (minlow - kLineArray[i][4]) / (minlow - maxhigh));
                } else {
                    wr[i][1] = 0;
                }

            } else {
                wr[i][1] = Double.MAX_VALUE;
            }
        }
        return wr;
    }

    /**
     * 计算OBV
     *
     * @param kLineArray 分时数据
     * @return 计算结果
     */
    public double[] calculateOBV(int[][] kLineArray) {
        double[] obv = new double[kLineArray.length];
        long count1;
        int count2 = 0;

        count1 = 0;
        // Writing obv[0] assumes at least one row, so an empty input throws
        // ArrayIndexOutOfBoundsException.
        obv[0] = 0;
        for (int i = 1; i < kLineArray.length; i++) {
            if (kLineArray[i][4] > kLineArray[i - 1][4]) {
                count2 = 1;
            } else if (kLineArray[i][4] == kLineArray[i - 1][4]) {
                count2 = 0;
            } else {
                count2 = -1;
            }


            // The running total adds the bar's volume on a rise, subtracts it on a fall and leaves
            // it unchanged on a flat close. The total is a long, so large sums do not wrap the way
            // an int would.
            count1 = count1 + count2 * MWORD.getRealValue(kLineArray[i][5]);
            obv[i] = count1;
        }

        return obv;
    }

    /**
     * Holds the result of the latest calculateZLJC call. Each call replaces it, and getZljcArray
     * returns it.
     */
    private double[][] zljcArray = null;

    /**
     * 计算ZLJC指标
     *
     * @param kLineArray  分时数据
     * @param shortRadius ZLJC1
     * @param longRadius  ZLJC2
     * @param mid         digits
     * @return averages
     */
    public double[][] calculateZLJC(int[][] kLineArray, int shortRadius, int longRadius, int mid) {
        int[] radius = {shortRadius, longRadius};
        zljcArray = new double[kLineArray.length][3];

        // Column 0 is the cumulative ZLShort line. Columns 1 and 2 are its rolling means over
        // shortRadius and longRadius.
        double[] zl_shorts = ZLShort(kLineArray, mid);
        for (int i = 0; i < zl_shorts.length; i++) {
            zljcArray[i][0] = zl_shorts[i];
        }

        for (int m = 1; m < 3; ++m) {
            double sum = 0;
            for (int i = 0; i < kLineArray.length; ++i) {
                double ave = zl_shorts[i];
                // The running window sum drops the value that falls out of the window before
                // adding the new one. With radius 3, step 3 subtracts zl_shorts[0] and adds
                // zl_shorts[3].
                if (i >= radius[m - 1]) {
                    sum -= zl_shorts[i - radius[m - 1]];
                }
                sum += ave;
                if (i >= (radius[m - 1] - 1)) {
                    zljcArray[i][m] = sum / radius[m - 1];
                } else {
                    zljcArray[i][m] = Double.MAX_VALUE;
                }
            }

        }

        return zljcArray;
    }

    /**
     * Builds a cumulative line seeded with the first row's volume. Each later row adds a
     * volume-weighted term from its close and the previous bar's columns 2 and 3.
     */
    private double[] ZLShort(int[][] shortArray, int mid) {
        double[] result = new double[shortArray.length];
        // Reading row 0 requires a non-empty input.
        double zhuli = MWORD.getRealValue(shortArray[0][5]);
        result[0] = zhuli;
        for (int i = 1; i < shortArray.length; i++) {
            i = i + 0;
            // Each price is turned into text by Drawer.format with mid digits and parsed back, so
            // the arithmetic uses whatever scale that conversion produces.
            double high = Double.valueOf(Drawer.format(shortArray[i][2], mid));
            double low = Double.valueOf(Drawer.format(shortArray[i][3], mid));
            double close = Double.valueOf(Drawer.format(shortArray[i][4], mid));
            double rel_high = Double.valueOf(Drawer.format(shortArray[i - 1][2], mid));
            double rel_low = Double.valueOf(Drawer.format(shortArray[i - 1][3], mid));
            double voltageDiff = high - low;
            // cd = 2 * close minus the previous bar's columns 2 and 3. It is zero when the close
            // sits midway between those two values.
            double cd = 2d * close - rel_high - rel_low;
            // 收盘价不大于0时不累加
            if (close > 0) {
                long volume = MWORD.getRealValue(shortArray[i][5]);
                //Z1:=(2*C-H1-L1)/C;
                if (voltageDiff == 0) {//分母不能为0
                    // When the current bar's range is zero, 0.01 stands in for dividing by that
                    // range.
                    zhuli = zhuli + 0.01 * cd / close * volume / 100.0;
                } else {
                    // Example: close 11, previous values 11 and 9, range 2 and volume 1000 give cd
                    // = 2 and an increment of 2 / 11 / 2 * 1000 / 100 ≈ 0.909.
                    zhuli = zhuli + (cd / close / voltageDiff * volume) / 100.0;
                }
            }
            if (i >= 0) {
                result[i] = zhuli;
            }
        }
        return result;
    }

    public double[][] getZljcArray() {
        return zljcArray;
    }

    /**
     * Holds the three volume averages from the latest calculateVOL call. Each call replaces it,
     * and getVolAvgPrice returns it.
     */
    private double[][] volAvgPrice = null;

    /**
     * 计算VOL的值
     *
     * @param kLineArray 分时数据
     * @param v1         VOL1
     * @param v2         VOL2
     * @param v3         VOL3
     * @return VOL计算结果
     */
    public long[] calculateVOL(int[][] kLineArray, int v1, int v2, int v3) {
        long[] vol = new long[kLineArray.length];
        volAvgPrice = new double[kLineArray.length][3];
        int[] radius = {v1, v2, v3};
        for (int i = 0; i < vol.length; i++) {
            vol[i] = MWORD.getRealValue(kLineArray[i][5]);
        }

        for (int m = 0; m < radius.length; ++m) {
            double sum = 0;
            for (int i = 0; i < vol.length; ++i) {
                // Uses a rolling window sum. Averages are written only from row radius - 1 onward,
                // where min(i + 1, radius) is always radius. Earlier rows stay 0.
                if (i >= radius[m]) {
                    sum -= vol[i - radius[m]];
                }

                sum += vol[i];
                if (i >= (radius[m] - 1)) {
                    volAvgPrice[i][m] = sum / Math.min(i + 1, radius[m]);
                }
            }
        }

        return vol;
    }

    public double[][] getVolAvgPrice() {
        return volAvgPrice;
    }

    /**
     * 计算ma
     *
     * @param kLineArray 分时数据
     * @param radius     Kaverage
     * @return ma1 ,ma2 ,ma3 ,ma4
     */
    public int[][] calculateAvg(int[][] kLineArray, int[] radius) {
        // Averages are rounded to ints through doubleToInt. Rows before each radius is filled stay
        // 0, not Double.MAX_VALUE.
        int[][] averages = new int[kLineArray.length][radius.length];
        for (int m = 0; m < radius.length; ++m) {
            double sum = 0;
            for (int i = 0; i < kLineArray.length; ++i) {
                if (i >= radius[m]) {
                    // Subtracting the close that leaves the window keeps each step constant-time.
                    // For example, with radius 5, step 5 removes row 0's close and adds row 5's.
                    sum -= kLineArray[i - radius[m]][4];
                }
                sum += kLineArray[i][4];
                if (i >= (radius[m] - 1)) {
                    averages[i][m] = doubleToInt(sum / Math.min(i + 1, radius[m]));
                }
            }
        }
        return averages;
    }

    /**
     * 计算VR
     *
     * @param kLineArray 分时数据
     * @param raduis     VR1
     * @return 计算结果
     */
    public double[] calculateVR(int[][] kLineArray, int raduis) {
        if (isNeedToShowIndicatorWarn("VR_MESSAGE_DATE") && kLineArray.length < raduis) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("VR_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        // The array is sized to the larger of raduis and the bar count. When raduis is bigger,
        // entries past the input length are never touched and stay 0.
        double[] vr = new double[raduis > kLineArray.length ? raduis : kLineArray.length];
        long uppersum = 0;
        long kLineArraysum = 0;
        long lowerarraysum = 0;
        long count;

        // Starts at raduis because each bar is compared with the previous close.
        for (int i = raduis; i < kLineArray.length; i++) {
            uppersum = 0;
            lowerarraysum = 0;
            kLineArraysum = 0;
            for (int j = i - raduis + 1; j <= i; j++) {
                // Volume is split by the close's direction into rising, falling and flat sums.
                if (kLineArray[j][4] > kLineArray[j - 1][4]) {
                    uppersum = uppersum + MWORD.getRealValue(kLineArray[j][5]);
                } else if (kLineArray[j][4] < kLineArray[j - 1][4]) {
                    lowerarraysum = lowerarraysum + MWORD.getRealValue(kLineArray[j][5]);
                } else {
                    kLineArraysum = kLineArraysum + MWORD.getRealValue(kLineArray[j][5]);
                }
            }

            // count halves the flat volume with long division and is used only for the zero test.
            // The ratio below uses the exact half. Example: flat 1 and falling 0 make count 0, so
            // the result is 0.
            count = kLineArraysum / 2 + lowerarraysum;

            if (count != 0) {
                // Example: rising 600, falling 300 and flat 200 give 10000 * (600 + 100) / (100 +
                // 300) = 17500.
                vr[i] = doubleToInt(10000 * (uppersum + (double) kLineArraysum / 2) / ((double) kLineArraysum / 2 + lowerarraysum));
            } else {
                vr[i] = 0;
            }
        }

        for (int i = 0; i < kLineArray.length; i++) {
            if (i < raduis) {
                vr[i] = Double.MAX_VALUE;
            }
        }
        return vr;
    }

    /**
     * 计算DPO
     *
     * @param kLineArray 分时数据
     * @param n1         DPO1
     * @param n2         DPO2
     * @return 计算结果 dpo[0], dpo[1]
     */
    public double[][] calculateDPO(int kLineArray[][], int n1, int n2) {
        if (isNeedToShowIndicatorWarn("DPO_MESSAGE_DATE") && kLineArray.length < n1) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("DPO_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        double sum1 = 0;
        double sum2 = 0;
        double DDD = 0;
        double[][] dpo = new double[kLineArray.length][2];
        double[] ma = new double[kLineArray.length];

        // Moving averages of n1 closes exist from row n1 - 1. Inputs shorter than n1 return null.
        if (kLineArray.length >= n1) {
            for (int i = n1 - 1; i < kLineArray.length; i++) {
                sum1 = 0;
                for (int j = i - n1 + 1; j <= i; j++) {
                    sum1 += kLineArray[j][4];
                }
                ma[i] = sum1 / n1;
            }
        } else {
            return null;
        }

        for (int i = 0; i < kLineArray.length; i++) {
            // The warm-up length 3 * n1 / 2 uses integer division.
            if (i < 3 * n1 / 2) {
                dpo[i][0] = Double.MAX_VALUE;
            }
        }

        for (int i = 3 * n1 / 2; i < kLineArray.length; i++) {
            if (i < ma.length) {
                // Subtracts the average from n1 / 2 + 1 rows earlier. With n1 = 20, the first row
                // is 30 and it reads ma[19], the first real average. With n1 = 21 it is row 31 and
                // ma[20].
                DDD = kLineArray[i][4] - ma[i - (n1 / 2 + 1)];
                dpo[i][0] = DDD;
            }
        }

        for (int i = 0; i < kLineArray.length; i++) {
            if (i < 3 * n1 / 2 + n2 - 1) {
                dpo[i][1] = Double.MAX_VALUE;
            }
        }

        // The second column is the mean of the last n2 DPO values. It starts where its window
        // begins at the first real DPO row.
        for (int i = 3 * n1 / 2 + n2 - 1; i < kLineArray.length; i++) {
            if (i < dpo.length) {
                sum2 = 0;
                for (int j = i - n2 + 1; j <= i; j++) {
                    sum2 += dpo[j][0];
                }
                dpo[i][1] = sum2 / n2;
            }
        }

        return dpo;
    }

    /**
     * 计算ASI
     *
     * @param kLineArray 分时数据
     * @param n          设置参数
     * @return 返回计算结果
     */
    public double[][] calculateASI(int[][] kLineArray, int[] n) {//设置参数n长度为2
        if (isNeedToShowIndicatorWarn("ASI_MESSAGE_DATE") && kLineArray.length < n[0] && kLineArray.length < n[1]) {
            showToast(R.string.K_line_indicator_message);
            //显示后记录当前日期
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("ASI_MESSAGE_DATE", format.format(new Date(System.currentTimeMillis())));
            adapter.close();
        }
        // One output column per entry of n, each a rolling sum over n[i] bars.
        double[][] ASI = new double[kLineArray.length][n.length];
        double SIL = 0;
        double SWING = 0;
        double R_temp = 0;

        for (int i = 0; i < n.length; i++) {
            // Starts at n[i] so that every bar in the window has a previous bar.
            for (int j = n[i]; j < kLineArray.length; j++) {
                SIL = 0;
                SWING = 0;
                R_temp = 0;
                for (int k = j - n[i] + 1; k <= j; k++) {
                    // Builds R from four distances: |col2 - prev close|, |col3 - prev close|,
                    // |col2 - prev col3| and |prev close - prev col1|. Which formula applies
                    // depends on the largest of a, b and c.
                    double a = Math.abs(kLineArray[k][2] - kLineArray[k - 1][4]);
                    double b = Math.abs(kLineArray[k][3] - kLineArray[k - 1][4]);
                    double c = Math.abs(kLineArray[k][2] - kLineArray[k - 1][3]);
                    double d = Math.abs(kLineArray[k - 1][4] - kLineArray[k - 1][1]);

                    if (a >= b && a >= c) {
                        R_temp = a + b / 2 + d / 4;
                    } else if (b >= a && b >= c) {
                        R_temp = b + a / 2 + d / 4;
                    } else {
                        R_temp = c + d / 4;
                    }
                    // a, b and c are reused for the close change, close minus column 1, and the
                    // previous close minus the previous column 1.
                    a = kLineArray[k][4] - kLineArray[k - 1][4];
                    b = kLineArray[k][4] - kLineArray[k][1];
                    c = kLineArray[k - 1][4] - kLineArray[k - 1][1];
                    // b / 2 按整数除法计算
                    SWING = 50 * (a + (int) b / 2 + c) / R_temp * Math.max(Math.abs(kLineArray[k][2] - kLineArray[k - 1][4]), Math.abs(kLineArray[k][3] - kLineArray[k - 1][4])) / 3;
                    SIL += SWING;
                }
                ASI[j][i] = SIL;
            }
        }
        // Rows before each n[j] are marked Double.MAX_VALUE, column by column.
        for (int i = 0; i < ASI.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (i < n[j]) {
                    ASI[i][j] = Double.MAX_VALUE;
                }
            }
        }
        return ASI;
    }

    /**
     * 检测当前指标计算是否提示
     */
    private boolean isNeedToShowIndicatorWarn(String key) {
        // Only reads the stored date. The callers write today's date after showing the toast.
        RmsAdapter adapter = RmsAdapter.get();
        String indicatorDate = adapter.getString(key);
        adapter.close();
        //指标提示框一天只提示一次
        if (TextUtils.isEmpty(indicatorDate) || !format.format(new Date(System.currentTimeMillis())).equals(indicatorDate))
            return true;

        return false;
    }
    /**
     * Rounds half away from zero, so 2.5 becomes 3 and -2.5 becomes -3. Infinity and NaN become 0.
     * Values beyond the int range follow BigDecimal.intValue, which keeps only the low-order 32
     * bits.
     */
    private int doubleToInt(double d) {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            return 0;
        }
        return new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    /**
     * Weighted recursive average: rows before stratIndex are Double.MAX_VALUE, and the first value
     * is y[stratIndex]. Each later value is ((mid_n - small_n) * previous + small_n * y) / mid_n.
     * Example with mid_n 6 and small_n 1: previous 100 and y 160 give 110.
     */
    private double[] calculateSMA(double[] y, int stratIndex, int sum_n,
                                  int mid_n, int small_n) {

        double[] smaY = new double[y.length];

        for (int i = 0; i < y.length && i < stratIndex; i++) {
            smaY[i] = Double.MAX_VALUE;
        }

        // Invalid parameters, or a start index at or past the end, return the array with only the
        // warm-up marked. Every other entry is 0.
        if (mid_n <= 0 || sum_n <= 0 || stratIndex > y.length - 1) {
            return smaY;
        }

        smaY[stratIndex] = y[stratIndex];
        int add1 = mid_n - small_n;
        for (int i = 1; i < sum_n; i++) {
            double add = add1 * smaY[stratIndex + i - 1];

            // Stops at the end of the array, so a sum_n larger than the remaining rows is
            // harmless.
            if (stratIndex + i > y.length - 1) {
                return smaY;
            }

            smaY[stratIndex + i] = (add + y[stratIndex + i] * small_n)
                    / (double) mid_n;
        }

        return smaY;
    }

    /**
     * Exponential average seeded with input[startIndex]. Each step is ((days - 1) * previous + 2 *
     * input) / (days + 1). Example with days 12: previous 100 and input 113 give (1100 + 226) / 13
     * = 102.
     */
    private double[] calculateEMA(double input[], int startIndex, int endIndex,
                                  int days) {
        double[] emaY = new double[input.length];

        for (int i = 0; i < input.length && i < startIndex; i++) {
            emaY[i] = Double.MAX_VALUE;
        }
        // A single-element input also returns early, because startIndex 0 >= length - 1. Its EMA
        // is 0, not the close.
        if (days <= 0 || endIndex <= 0 || startIndex >= input.length - 1)
            return emaY;
        emaY[startIndex] = input[startIndex];

        int add1 = days + 1;

        for (int i = 1; i < endIndex; i++) {
            double add2 = (days - 1) * emaY[startIndex + i - 1];
            if (startIndex + i > input.length - 1) {
                return emaY;
            }
            emaY[startIndex + i] = (add2 + input[startIndex + i] * 2)
                    / (double) add1;
        }

        return emaY;
    }

    /**
     * Computes four EMAs of the closes, one per period, laid out in columns 0 to 3. All start at
     * row 0, with no warm-up markers.
     */
    public double[][] calculateEMA(int kLineArray[][], int n1, int n2, int n3,
                                   int n4) {
        double[] data = new double[kLineArray.length];
        for (int i = 0; i < kLineArray.length; i++) {
            data[i] = kLineArray[i][4];
        }
        double[][] demoMA = new double[kLineArray.length][4];
        double[] ema1 = calculateEMA(data, 0, data.length, n1);
        double[] ema2 = calculateEMA(data, 0, data.length, n2);
        double[] ema3 = calculateEMA(data, 0, data.length, n3);
        double[] ema4 = calculateEMA(data, 0, data.length, n4);
        for (int i = 0; i < kLineArray.length; i++) {
            demoMA[i][0] = ema1[i];
            demoMA[i][1] = ema2[i];
            demoMA[i][2] = ema3[i];
            demoMA[i][3] = ema4[i];
        }

        return demoMA;
    }

    /**
     * Android requires Toast calls to come from a thread with a Looper. Any calculate method that
     * may warn must therefore run on such a thread.
     */
    public void showToast(int stringID) {
        Toast.makeText(mContext, mContext.getResources().getString(stringID), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
