/*
 * Marks the kline control as long-pressed and blocks index changes before calling its long-press
 * handler.
 */
package com.raldato.invest.widget;

class LongPressRunnable implements Runnable {
    final SpdbKlineCtrl kline;

    LongPressRunnable(SpdbKlineCtrl kLinemain) {
        kline = kLinemain;
    }

    @Override
    public void run() {
        kline.isLongPressed = true;
        kline.canChangeIndex = false;
        kline.onPointLongPress();
    }
}
