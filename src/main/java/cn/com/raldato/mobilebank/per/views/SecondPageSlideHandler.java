/*
 * Handler that moves the slideshow's ViewPager to its currentItem on any message, so senders must
 * update currentItem first. It runs on the Looper of the thread that created it.
 */
package cn.com.raldato.mobilebank.per.views;

import android.os.Handler;
import android.os.Message;

class SecondPageSlideHandler extends Handler {

	final SecondPageSlideShowView slideShowView;

    SecondPageSlideHandler(SecondPageSlideShowView slideShowView)
    {
        this.slideShowView = slideShowView;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        slideShowView.viewPager.setCurrentItem(slideShowView.currentItem);
    }
}
