/*
 * Drives the chart animation by sending message code 1 to the chart's handler about every 4 ms,
 * until animating is cleared or the thread is interrupted.
 */
package cn.com.raldato.mobilebank.per.views;

import android.os.Message;

class ChartThread extends Thread {
    final ChartView chart;

    ChartThread(ChartView chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        do {
            if (Thread.currentThread().isInterrupted() || !chart.animating)
                break;
            Message message = new Message();
            message.what = 1;
            chart.handler.sendMessage(message);
            try {
                Thread.sleep(4L);
            } catch (InterruptedException e) {
                System.err.println("InterruptedException");
                // sleep clears the interrupt flag when it throws, so setting the flag again makes
                // the next loop check exit.
                interrupt();
            }
        } while (true);
    }
}
