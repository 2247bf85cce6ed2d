/*
 * Click handler that shares to WeChat with scene "WXSceneSession". The share is skipped if any
 * throttled button on the screen acted within the last 500 ms.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class WeChatSessionShareListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    WeChatSessionShareListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - activity.createTime > 500L) {
            activity.shareToWeChat("WXSceneSession");
            // The stamp is updated only when the share runs, so ignored clicks do not extend the
            // wait.
            activity.createTime = now;
        }
    }
}
