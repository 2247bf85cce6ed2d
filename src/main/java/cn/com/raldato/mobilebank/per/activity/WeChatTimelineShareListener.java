/*
 * Click handler that shares to WeChat with scene "WXSceneTimeline". The share is skipped if any
 * throttled button on the screen acted within the last 500 ms.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class WeChatTimelineShareListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    WeChatTimelineShareListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - activity.createTime > 500L) {
            activity.shareToWeChat("WXSceneTimeline");
            // Only a click that actually shares moves createTime forward, which restarts the 500
            // ms window for all three buttons.
            activity.createTime = now;
        }
    }
}
