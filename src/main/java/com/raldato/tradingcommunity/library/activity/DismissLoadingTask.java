/*
 * Runnable that TradingCommunityActivity.initView posts five seconds after it opens the loading
 * dialog. It dismisses the dialog only if it is still open, since notifyStaticDataChange may
 * already have closed it.
 */
package com.raldato.tradingcommunity.library.activity;

class DismissLoadingTask implements Runnable {
    final TradingCommunityActivity activity;

    DismissLoadingTask(TradingCommunityActivity tradingCommunityActivity) {
        activity = tradingCommunityActivity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
