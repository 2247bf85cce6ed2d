/*
 * Runs on the looper of the thread that created it and passes the int[][] carried by a what-0
 * message to kline.refreshData; other codes are ignored.
 */
package com.raldato.invest.widget;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final SpdbKlineCtrl kline;

    RefreshHandler(SpdbKlineCtrl kLinemain) {
        kline = kLinemain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int[][] arrTemp = (int[][]) msg.obj;
                kline.refreshData(arrTemp);
                break;
            default:
                break;
        }
    }

};
