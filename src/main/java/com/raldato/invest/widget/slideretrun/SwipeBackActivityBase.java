package com.raldato.invest.widget.slideretrun;

/**
 * @Description: SwipeBackActivity Base Class
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Toggles swipe-back for this activity; passing true enables it.
     */
    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();

}
