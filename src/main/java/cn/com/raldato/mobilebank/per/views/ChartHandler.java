/*
 * Advances a bar chart's animation by one step per message on the handler's thread, then redraws
 * the chart. It changes ChartView's currentValues and clears its animating flag, and that flag is
 * what stops ChartThread from sending more messages.
 */
package cn.com.raldato.mobilebank.per.views;

import android.os.Handler;
import android.os.Message;

class ChartHandler extends Handler {
    final ChartView chart;

    ChartHandler(ChartView chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only code 1, which is what ChartThread sends, moves values; invalidate still runs for
        // any other message.
        if (message.what == 1) {
            // Exactly five entries are stepped, so currentValues and both target arrays need at
            // least five.
            for (int i = 0; i < 5; i++)

                if (chart.mode == 1) {
                    if (chart.currentValues[i] < chart.valuesA[i]) {
                        // Density above 20 steps by 1, otherwise by 0.1; at density 30 an entry
                        // with target 3 goes 0, 1, 2, 3 and then stops, because the < test fails.
                        if (chart.density > 20.0F)
                            chart.currentValues[i]++;
                        else
                            chart.currentValues[i] = (float) (0.10000000000000001D + (double) chart.currentValues[i]);
                        // 当前值达到数组最大值时回退一步并结束动画
                        if (chart.currentValues[i] >= ChartView.getMaxValue(chart.valuesA)) {
                            // When an entry reaches the largest target in the array it is stepped
                            // back once and animating is cleared; with targets 3 and 5 at step 1,
                            // the entry heading for 5 ends at 4.
                            if (chart.density > 20.0F)
                                chart.currentValues[i]--;
                            else
                                chart.currentValues[i] = (float) (chart.currentValues[i] - 0.10000000000000001D);
                            chart.animating = false;
                        }
                    }
                } else if (chart.currentValues[i] < chart.valuesB[i]) {
                    // Any mode other than 1 animates toward valuesB with the same stepping rules.
                    if (chart.density > 20.0F)
                        chart.currentValues[i]++;
                    else
                        chart.currentValues[i] = (float) (0.10000000000000001D + (double) chart.currentValues[i]);
                    if (chart.currentValues[i] >= ChartView.getMaxValue(chart.valuesB)) {
                        if (chart.density > 20.0F)
                            chart.currentValues[i]--;
                        else
                            chart.currentValues[i] = (float) (chart.currentValues[i] - 0.10000000000000001D);
                        chart.animating = false;
                    }
                }
        }
        chart.invalidate();
    }
}
