/*
 * Vertical layout of a header (top_layout), a middle part and a bottom part whose second child is
 * a ViewPager; scrolling the layout moves the header out of view until scrollY equals the header
 * height, and from then on the list inside the current page scrolls instead. onInterceptTouchEvent
 * takes a drag while the header is still showing, or when it is collapsed, the inner list is at
 * its top and the finger moves down; onTouchEvent then scrolls the layout and starts OverScroller
 * flings that computeScroll plays back. dispatchTouchEvent restarts a gesture with a cancel and a
 * fresh down when a collapsed layout meets an inner list at its top, so that interception can
 * begin again. lastTouchY, isCollapsed and dispatchedCancel are shared by these touch paths and by
 * scrollTo and computeScroll.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.raldato.tradingcommunity.library.R;

public class NestedScrollLayout extends LinearLayout {

    private View topLayout;
    private View centerLayout;
    private LinearLayout bottomLayout;
    /**
     * Refreshed by getCurrentScrollView on every move; it is null until a page view with id
     * recyclerView has been found, and while it is null no instanceof branch matches, so the
     * layout never intercepts.
     */
    private ViewGroup currentScrollChild;
    /**
     * 头部拉伸到最顶部后 不允许继续拉伸
     */
    private boolean isCollapsed = false;
    /**
     * Set once a downward drag has been handed back from the inner list to this layout. It is
     * cleared when the header collapses again during a drag or a fling, so the hand-back happens
     * at most once per collapse.
     */
    private boolean dispatchedCancel = false;
    //是否正在拖动
    private boolean isDragging;
    //上一次触摸点的y坐标
    private float lastTouchY;

    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Header height taken in onSizeChanged and used as the upper bound for scrollY in scrollTo and
     * fling; while it is 0, scrolling stays pinned at 0.
     */
    private int topHeight;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Expected to be the child at index 1 of bottomLayout; the cast in getCurrentScrollView throws
     * if that child is another type.
     */
    private CustomViewPager viewPager;

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL); //设置线性布局垂直显示
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {  //加载布局
        super.onFinishInflate();
        topLayout = findViewById(R.id.top_layout); //找到头部布局
        centerLayout = findViewById(R.id.center_layout); //找到中间布局
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout); //找到底部布局
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 1. 调用父类的onMeasure()
        // 2. 测量中间布局，底部布局高度为剩余高度
        centerLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));//设置高度为自身高度
        // The new height applies the next time bottomLayout is measured. Example: a 1000 px layout
        // with a 200 px middle gives an 800 px bottom, so with a 300 px header the reported height
        // is 300 + 200 + 800 = 1300 px and the extra 300 px is the scroll range.
        bottomLayout.getLayoutParams().height = getMeasuredHeight() - centerLayout.getMeasuredHeight();
        //测量高度为三部分高度之和
        setMeasuredDimension(getMeasuredWidth(), topLayout.getMeasuredHeight() + centerLayout.getMeasuredHeight() + bottomLayout.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        /*
         * 后面根据这个高度去判断头部是否已经被滚动到了极限
         */
        topHeight = topLayout.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Dispatch sees every event before interception, so the down point is stored here
                // as well.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger has moved down since lastTouchY.
                float dy = y - lastTouchY;
                getCurrentScrollView();
                if (currentScrollChild instanceof ScrollView) {
                    // Collapsed, inner ScrollView at its top, finger moving down, and no hand-back
                    // yet for this collapse: the gesture is restarted so onInterceptTouchEvent can
                    // take it and expand the header.
                    if (currentScrollChild.getScrollY() == 0 && isCollapsed && dy > 0 && !dispatchedCancel) {
                        dispatchedCancel = true;
                        // The move is turned into a cancel so the children end their current
                        // gesture, and the copy is re-sent as a down so interception starts over
                        // from this point; the nested calls see CANCEL and DOWN, not MOVE, so they
                        // do not reach this branch again.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = dispatchTouchEvent(cancelEvent);
                        // Only the copy made by obtain is recycled; ev still belongs to the
                        // caller.
                        cancelEvent.recycle();
                        return handled;
                    }
                } else if (currentScrollChild instanceof ListView) {
                    ListView listView = (ListView) currentScrollChild;
                    View c = listView.getChildAt(listView.getFirstVisiblePosition());
                    // Same hand-back as for a ScrollView, but the top test needs a child at that
                    // index whose top edge is at 0; when that child is null there is no hand-back.
                    if (!dispatchedCancel && c != null && c.getTop() == 0 && isCollapsed && dy > 0) {
                        dispatchedCancel = true;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return handled;
                    }
                } else if (currentScrollChild instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) currentScrollChild;
                    // canScrollVertically with -1 is false when the list cannot move further up,
                    // which is taken as being at its top.
                    if (!dispatchedCancel && !ViewCompat.canScrollVertically(recyclerView, -1) && isCollapsed && dy > 0) {
                        dispatchedCancel = true;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return handled;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Every other event, and any move that fails the hand-back test, goes through normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                getCurrentScrollView();
                // lastTouchY only moves here when the event is taken, so dy adds up from the down
                // point; example with an 8 px slop, a 5 px move passes through to the child.
                if (Math.abs(dy) > touchSlop) {
                    // Set even when the event is not taken, so a later onTouchEvent move scrolls
                    // at once without its own slop check.
                    isDragging = true;
                    if (currentScrollChild instanceof ScrollView) {
                        // Take the drag in any direction while the header still shows, or when
                        // collapsed only if the inner view is at its top and the finger moves
                        // down.
                        if (!isCollapsed || (currentScrollChild.getScrollY() == 0 && isCollapsed && dy > 0)) {
                            // The taken move is fed to the tracker so fling velocity includes it,
                            // and lastTouchY is reset so the first dy in onTouchEvent is measured
                            // from here, not from the down point.
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = y;
                            return true;
                        }
                    } else if (currentScrollChild instanceof ListView) {
                        ListView listView = (ListView) currentScrollChild;
                        View c = listView.getChildAt(listView.getFirstVisiblePosition());
                        if (!isCollapsed || ((c != null && c.getTop() == 0) && isCollapsed && dy > 0)) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = y;
                            return true;
                        }
                    } else if (currentScrollChild instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) currentScrollChild;
                        if (!isCollapsed || (!ViewCompat.canScrollVertically(recyclerView, -1) && isCollapsed && dy > 0)) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = y;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // The tracker is dropped at the end of each gesture; onTouchEvent obtains a new
                // one on its next event.
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 获取滚动的子view
     */
    private void getCurrentScrollView() {
        viewPager = (CustomViewPager) bottomLayout.getChildAt(1); //viewpager 放在下标为1的位置
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerAdapter) { //判断是否为FragmentPagerAdapter，是则强制转型进行调用
            // For a fragment pager adapter, instantiateItem returns the fragment already attached
            // for that position or creates one.
            Fragment fragment = (Fragment) ((FragmentPagerAdapter) adapter).instantiateItem(viewPager, currentItem);//获取当前显示的fragment
            if (fragment.getView() != null) {
                // Each page fragment needs a view with id recyclerView; its class picks which top
                // test the touch methods use, and if the fragment has no view yet the previous
                // child is kept.
                currentScrollChild = (ViewGroup) fragment.getView().findViewById(R.id.recyclerView);
            }
        } else if (adapter instanceof FragmentStatePagerAdapter) { //判断是否为FragmentStatePagerAdapter，是则强制转型进行调用
            Fragment fragment = (Fragment) ((FragmentStatePagerAdapter) adapter).instantiateItem(viewPager, currentItem);
            if (fragment.getView() != null) {
                currentScrollChild = (ViewGroup) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Every event that reaches this method is tracked, including moves taken over through
        // interception.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down stops a running fling so the finger catches the content where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                return result;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Moving the finger up (dy < 0) scrolls the header out and scrollTo clamps the
                    // result. Example: header 300 px, scrollY 280, dy -40 asks for 320 and stops
                    // at 300.
                    scrollBy(0, (int) -dy);
                    // Once fully collapsed while moving up, the event is re-sent as a down so the
                    // inner list starts its own gesture, and dispatchedCancel is cleared so the
                    // next downward hand-back is allowed.
                    if (getScrollY() == topHeight && dy < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        dispatchedCancel = false;
                    }
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity is in pixels per second, capped at the system maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vy) > minFlingVelocity) {
                    // The sign is flipped because a downward finger velocity, which is positive,
                    // must lower scrollY.
                    fling(-vy);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        // Apart from the down case, which returns true early, the return value is whatever
        // LinearLayout's onTouchEvent gives.
        result = super.onTouchEvent(event);
        return result;
    }

    public void fling(int velocityY) {
        // The fling is bounded to scrollY 0..topHeight with no overscroll, and x stays at 0.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topHeight);
        // invalidate leads to a draw, which calls computeScroll to move the fling forward.
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, from drags, flings and outside callers, to 0..topHeight.
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) {
            y = topHeight;
        }
        // Super is skipped when nothing changes, but isCollapsed is refreshed on every call.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Collapsed only at exactly topHeight, so a scroll that stops a pixel short still counts
        // as expanded.
        isCollapsed = getScrollY() == topHeight;
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroller is active; when a fling reaches topHeight,
        // dispatchedCancel is cleared as a drag to the top does in onTouchEvent.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (isCollapsed) {
                dispatchedCancel = false;
            }
            // Requests the next frame so the fling keeps moving until the scroller reports it has
            // finished.
            invalidate();
        }
    }

    /**
     * Obtains the tracker lazily; recycleVelocityTracker releases it on up and cancel.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
