/*
 * Counts the kline control's move-screen delay down by one per run, reposting itself every 30 ms
 * while either key flag is set. Once the count is spent, each run moves the screen one step.
 */
package com.raldato.invest.widget;

class MoveScreenRunnable implements Runnable {
    final SpdbKlineCtrl kline;

    MoveScreenRunnable(SpdbKlineCtrl kLinemain) {
        kline = kLinemain;
    }

    @Override
    public void run() {
        // 先倒数延迟，延迟结束后按住加/减键时移动屏幕
        if (!kline.canMoveScreen) {
            if (kline.mMoveScreenDelay <= 0) {
                kline.canMoveScreen = true;
                kline.mMoveScreenDelay = 0;
            } else {
                kline.mMoveScreenDelay--;
            }
            if (kline.recJiaPressed || kline.recJianPressed) {
                kline.removeCallbacks(kline.mMoveScreenRunnable);
                kline.postDelayed(kline.mMoveScreenRunnable, 30L);
            }
        } else {
            // Once moving, this run does not repost itself.
            if (kline.recJiaPressed) {
                kline.moveDragScreen(6);
            } else if (kline.recJianPressed) {
                kline.moveDragScreen(5);
            }
        }
    }
}
