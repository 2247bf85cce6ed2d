/*
 * Runnable that shows a short toast saying WeChat is not installed, using the activity's activity
 * field as context.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class WeChatNotInstalledRunnable implements Runnable {
    final MakingQRcodeActivity activity;

    WeChatNotInstalledRunnable(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showShort(activity.activity, "您未安装微信");
    }
}
