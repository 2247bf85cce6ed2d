package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.com.raldato.mobilebank.per.callback.ScrollListener;

import com.nineoldandroids.animation.ValueAnimator;

/***
 * 首页两屏的ScrollView: 第一屏(位置0)和第二屏(位置1, 账户信息), 可以动画切换;
 * 允许上拉时, 停在两屏之间松手会吸附到较近的一屏
 * 
 */
public class ScrollViewExt extends ScrollView {

	/** 当前所在屏, 动画结束时更新 */
	int currentPosition;
	ScrollListener positionListener;
	/** 动画开始时的滚动位置 */
	int scrollBase;
	/** 0: 展开第二屏, 1: 收起 */
	private int headerStatus = 1;
	private boolean pullEnable;

	public ScrollViewExt(Context context) {
		super(context);
	}

	public ScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollListener listener) {
		this.positionListener = listener;
	}

	public void setPullEnable(boolean pullEnable) {
		this.pullEnable = pullEnable;
	}

	public int getHeaderStatus() {
		return headerStatus;
	}

	/***
	 * 在第一屏和第二屏之间切换
	 */
	public void toggleHeader() {
		moveToPosition(currentPosition == 0 ? 1 : 0);
	}

	public void scrollToTop() {
		moveToPosition(0);
	}

	void applyScroll(int base, int offset) {
		scrollTo(0, base + offset);
	}

	private void moveToPosition(int position) {
		headerStatus = position == 1 ? 0 : 1;
		scrollBase = getScrollY();
		ValueAnimator animator = ValueAnimator.ofInt(0, position * getHeight() - scrollBase);
		animator.setDuration(300);
		animator.addUpdateListener(new ScrollViewUpdateListener(this));
		animator.addListener(new ScrollViewEndListener(this, position));
		animator.start();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (positionListener != null) {
			positionListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean snap = pullEnable && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& getScrollY() < getHeight();
		if (snap) {
			// 吸附时由动画负责滚动, 交给父类的按取消处理, 不触发惯性滑动
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		boolean handled = super.onTouchEvent(ev);
		ev.setAction(action);
		if (snap) {
			int threshold = currentPosition == 0 ? getHeight() / 3 : getHeight() * 2 / 3;
			moveToPosition(getScrollY() > threshold ? 1 : 0);
		}
		return handled;
	}
}
