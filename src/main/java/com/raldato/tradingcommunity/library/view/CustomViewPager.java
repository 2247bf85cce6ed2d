/*
 * Provides a ViewPager whose paging can be turned off. While paging is on, it takes over a gesture
 * during a move only if the finger has travelled further horizontally than vertically since the
 * down event, leaving vertical drags to its children.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

//可禁止滑动，并只拦截横向滑动的ViewPager
public class CustomViewPager extends ViewPager {
  /**
   * Touch-down position, recorded on ACTION_DOWN and measured against on each ACTION_MOVE.
   */
  private int downX, downY;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean scrollEnabled = true;

  public void setCanScroll(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false when disabled leaves the event unconsumed, so the pager never pages.
    return scrollEnabled ? super.onTouchEvent(event) : false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = false;
    // When disabled, intercept stays false for every event.
    if (scrollEnabled) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = (int) ev.getX();
          downY = (int) ev.getY();
          intercept = super.onInterceptTouchEvent(ev);
          break;
        case MotionEvent.ACTION_MOVE:
          int moveX = (int) (ev.getX() - downX);
          int moveY = (int) (ev.getY() - downY);
          // From a down at (100,100), a move to (130,110) gives 30 > 10 and intercepts; equal
          // distances do not, and no touch slop is applied on this path.
          intercept = Math.abs(moveX) > Math.abs(moveY) ? true : false;
          break;
        default:
          intercept = super.onInterceptTouchEvent(ev);
      }
    }
    return intercept;
  }
}
