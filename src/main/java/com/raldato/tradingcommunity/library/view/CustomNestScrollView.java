package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义nestedScrollView，只在纵向滑动时拦截触摸事件
 */
public class CustomNestScrollView extends NestedScrollView {

  private GestureDetector gestureDetector;

  public CustomNestScrollView(Context context) {
    super(context);

    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }

  public CustomNestScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }

  public CustomNestScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }

  /**
   * Because of &, the gesture detector sees every event, but interception happens only when
   * NestedScrollView also wants to intercept. Even then it intercepts only mostly vertical scrolls,
   * so horizontal drags stay with the child.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return super.onInterceptTouchEvent(event) & gestureDetector.onTouchEvent(event);
  }

  class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // True when vertical movement dominates, for example distanceY 12 against distanceX 5.
      return Math.abs(distanceY) > Math.abs(distanceX);
    }
  }
}
