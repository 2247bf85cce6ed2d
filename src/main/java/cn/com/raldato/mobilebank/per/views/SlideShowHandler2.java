package cn.com.raldato.mobilebank.per.views;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler2 extends Handler {
    final FootSlideShowView slideShow;

    SlideShowHandler2(FootSlideShowView slideShowView) {
        this.slideShow = slideShowView;
    }

    /**
     * Any message moves the pager to pos. The message contents are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        slideShow.viewPager.setCurrentItem(slideShow.pos);
    }
}
