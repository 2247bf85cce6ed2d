/*
 * Hosts a MinuteCtrl chart and its MinuteWordsCtrl side panel, inflated together from the
 * minute_ctrl layout. Callers set the stock type and market first, then push each refresh through
 * setdynamicData, which copies the values into both child views and asks each to redraw. The
 * stored market decides which price the chart uses as its baseline.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBColorSchemer;

/**
 * 分时总控制类
 */
public class MinuteControl extends RelativeLayout {

	public MinuteCtrl mMinuteCtrl;
	public MinuteWordsCtrl minWCtrl;
	public ImageButton minuteBtn;
	protected DisplayMetrics mDisplayMetrics = null;
	/**
	 * Market code that setdynamicData uses to pick the chart baseline; it stays 0 until
	 * setStockType or setCode runs.
	 */
	private int mStockMarket;

	public MinuteControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDisplayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		initView();
	}

	public MinuteControl(Context context) {
		this(context, null);
	}

	public MinuteControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/*
	 * 初始化分时图
	 */
	private void initView() {
		// Inflated without a parent, so the layout params passed to addView below decide its size,
		// which fills this view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.minute_ctrl, null);
		mMinuteCtrl = (MinuteCtrl) view.findViewById(R.id.minutectrl);
		minWCtrl = (MinuteWordsCtrl) view.findViewById(R.id.minutewordsctrl);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		view.setBackgroundColor(new SPDBColorSchemer(getContext()).backColor);
	}

	/*
	 * 设置股票类型和市场
	 */
	public void setStockType(int type, int market) {
		// The side panel needs both type and market; the chart only gets mode 1.
		minWCtrl.setType(type);
		minWCtrl.setMarket(market);
		this.mStockMarket = market;
		mMinuteCtrl.setMode(1);
	}

	/*
	 * 设置市场
	 */
	public void setCode(String mCode, int market) {
		// Only the market is kept; it affects the baseline choice on the next setdynamicData call.
		this.mStockMarket = market;
	}

	/*
	 * 分时刷新控制
	 */
	public void setdynamicData(int cje, int cjl, int currentPrice, int closePrice, int maxData,
			int minData, int openPrice, int zjs, int[] cjlArray, int[] priceArray, int decLen) {
		// Each child is null-checked. The side panel receives every value, including cjl, cje, zjs
		// and both arrays, while the chart gets only current price, decimal length, baseline and
		// open price.
		if (minWCtrl != null) {
			minWCtrl.setCurrentPrice(currentPrice);
			minWCtrl.setmDecLen(decLen);
			minWCtrl.setMaxData(maxData, minData);
			minWCtrl.setClosePrice(closePrice);
			minWCtrl.setOpenPrice(openPrice);
			minWCtrl.setCjl(cjl);
			minWCtrl.setCje(cje);
			minWCtrl.setzjs(zjs);
			minWCtrl.setcjlArray(cjlArray);
			minWCtrl.setPriceArray(priceArray);
			minWCtrl.invalidate();
		}
		if (mMinuteCtrl != null) {
			mMinuteCtrl.setCurrentPrice(currentPrice);
			mMinuteCtrl.setdecLen(decLen);
			// For MARKETSG the chart baseline is zjs when it is non-zero, otherwise
			// closePrice. Other markets always use closePrice. The side panel always gets
			// closePrice.
			if (mStockMarket == Globe.MARKETSG) {
				if (zjs != 0) {
					mMinuteCtrl.setClosePrice(zjs);
				} else {
					mMinuteCtrl.setClosePrice(closePrice);
				}
			} else {
				mMinuteCtrl.setClosePrice(closePrice);
			}
			mMinuteCtrl.setOpenPrice(openPrice);
			mMinuteCtrl.invalidate();
		}
	}

	/*
	 * 设置是否显示该分时右边
	 */
	public void setVisible(boolean flag) {
		// GONE rather than INVISIBLE, so the hidden panel takes no layout space.
		if (flag) {
			minWCtrl.setVisibility(View.VISIBLE);
		} else {
			minWCtrl.setVisibility(View.GONE);
		}
	}
}
