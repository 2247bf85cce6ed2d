package cn.com.raldato.mobilebank.per.views;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler {

	final SlideShowView slideShowView;

    SlideShowHandler(SlideShowView slideShowView)
    {
        this.slideShowView = slideShowView;
    }

    /**
     * Any message moves the pager to currentPos, so set currentPos before sending.
     */
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        slideShowView.viewPager.setCurrentItem(slideShowView.currentPos);
    }
}
