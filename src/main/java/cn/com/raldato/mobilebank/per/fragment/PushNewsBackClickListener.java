/*
 * Back button handler for the message detail page. Its only action is to hide the host's loading
 * indicator, and it does nothing when no host is attached.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

/**
 * 我的消息详情页面返回按钮点击事件.
 *
 */
class PushNewsBackClickListener implements View.OnClickListener {

    final PushNewsContentFragment pushNewsFragment;

    PushNewsBackClickListener(PushNewsContentFragment fragment) {
        this.pushNewsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (pushNewsFragment.host != null) {
            pushNewsFragment.host.hideLoading();
        }
    }
}
