/*
 * Runnable that TradingCommunityActivity.onResume posts 100 ms after resuming. It makes the bottom
 * bar visible only when it is GONE, for example after onKeyboardShown hid it, and leaves any other
 * state alone.
 */
package com.raldato.tradingcommunity.library.activity;

import android.view.View;

class ShowBottomBarTask implements Runnable {
    final TradingCommunityActivity activity;

    ShowBottomBarTask(TradingCommunityActivity tradingCommunityActivity) {
        activity = tradingCommunityActivity;
    }

    @Override
    public void run() {
        if (activity.bottomBar.getVisibility() == View.GONE) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
