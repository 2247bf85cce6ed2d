/*
 * Layout that takes touch events away from its children while the host Main reports a scale below
 * 1 for the screen selected by mode.
 */
package com.brinevik.pfhomepage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.activity.Main;

public class MyRelativeLayout extends RelativeLayout {
	//判断是在哪个界面进行，mode取值：1-资金财富；2-理财生活；3-欢乐购物
	private int mode;
	private Main main;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setMode(int value){
		this.mode = value;
	}
	
	public final void setMain(Main value){
		this.main = value;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Mode 0, the default, or any value outside 1 to 3 never intercepts; for modes 1 to 3,
		// setMain must have been called first.
		if(mode == 1){
			if(main.getLoginScale() < 1){
				return true;
			}
		}else if(mode == 2){
			if(main.getEasyLivingScale() < 1){
				return true;
			}
		}else if(mode == 3){
			if(main.getViewFlowScale() < 1){
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
