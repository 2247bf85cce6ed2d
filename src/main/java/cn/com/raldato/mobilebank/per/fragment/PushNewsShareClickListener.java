/*
 * Share button handler for the message detail page. When a host is attached, it passes the current
 * message's INFO_TITLE and ADD_URL to host.showAlert, so newsInfo must already be set.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

/**
 * 我的消息详情页头部分享按钮
 *
 */
class PushNewsShareClickListener implements View.OnClickListener {

    final PushNewsContentFragment pushNewsFragment;

    PushNewsShareClickListener(PushNewsContentFragment fragment) {
        this.pushNewsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (pushNewsFragment.host != null) {
            pushNewsFragment
                    .host
                    .showAlert(pushNewsFragment.newsInfo.getINFO_TITLE(),
                            pushNewsFragment.newsInfo.getADD_URL());
        }
    }
}
