/*
 * Abstract base for custom drawn views. It holds public position, size, focus and visibility
 * fields, a tab index and an active flag for callers to read and set. It also has empty input
 * hooks (press, release, pointer drag, long press) that subclasses override. Subclasses must
 * provide cleanUp.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.raldato.invest.util.Rectangle;

public abstract class Control extends View {

	protected int tabIndex = 0;
	protected Display mDisplay;
	protected boolean isActive = false;
	public Rectangle rect = null;
	public int beginY;
	public int x;
	public int y;
	public boolean isFocus;
	public boolean visible;
	public int width;
	public int height;
	protected DisplayMetrics mDisplayMetrics;

	/**
	 * Only this constructor, which the one- and two-argument constructors chain to, reads the
	 * default display and its metrics. The Rectangle constructor calls only super, so mDisplay and
	 * mDisplayMetrics stay null for objects built that way.
	 */
	public Control(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);

	}
	public Control(Context context, Rectangle rectangle) {
		super(context);
	}
	public Control(Context context) {
		this(context, (AttributeSet) null);
	}

	public Control(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setBeginY(int beginY) {
		this.beginY = beginY;
	}

	public abstract void cleanUp();

	/**
	 * These hooks are empty, so a subclass overrides only the events it handles.
	 */
	public void onPressed(int index) {

	}

	public void onReleased(int index) {

	}

	public void onPointerPressed(int x, int y) {

	}

	public void onPointerReleased(int x, int y) {

	}

	public void onPointerDragged(int x, int y) {

	}

	public void onLongPress(int x, int y) {

	}

	/**
	 * isActive changes only through onActive and onLostActive, and callers read it through
	 * isActive().
	 */
	public void onActive() {
		isActive = true;
	}

	public void onLostActive() {
		isActive = false;
	}

	public void setTabIndex(int index) {
		tabIndex = index;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public boolean isActive() {
		return isActive;
	}
	
}
