/*
 * Settings screen for MACD's three periods, built on BaseSettingIndicate. getView fills the
 * inherited parallel arrays min, max, keys and def and returns the layout, and index i in each
 * array describes one parameter. Slider changes write min plus progress into the matching text
 * field and restyle the slider from SPDBKLineSchemer. Header clicks go to the inherited dealClick,
 * and getTip supplies the HTML usage text.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.util.colorChemer.SPDBListSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingMacd extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {
	private SPDBListSchemer listSchemer;
	private SPDBKLineSchemer kLineSchemer;

	/**
	 * Delegates both header buttons to the shared handler in BaseSettingIndicate.
	 */
	@Override
	public boolean OnChildClick(View v) {
		// 判断是哪一个键被点击
		dealClick(v);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		setColor((ViewGroup) this.findViewById(R.id.mylayout));
	}

	/**
	 * The right button is labelled "Restore defaults", and the title is "MACD" followed by the
	 * shared indicate_title string.
	 */
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objects) {
		objects.style = 16680;
		objects.mTitle = "MACD" + getResources().getString(R.string.indicate_title);
		objects.mRightStr = "恢复默认";
		
	}

	@Override
	public void getTitle(CustomHeader header) {
		title = header;
	}

	/**
	 * The scheme is re-created on each change so that the slider images follow the current colour
	 * scheme. The value shown is min plus progress, so sb1 at progress 7 shows 5 + 7 = 12, the
	 * default.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		kLineSchemer = new SPDBKLineSchemer(getBaseContext());
		// 通过控件ID判断是哪一个滑块
		switch (seekBar.getId()) {
		case R.id.sb1:
			ets[0].setText(String.valueOf(min[0] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
			break;
		case R.id.sb2:
			ets[1].setText(String.valueOf(min[1]+progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
			break;
		case R.id.sb3:
			ets[2].setText(String.valueOf(min[2] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
			break;
		case R.id.sb4:
			ets[3].setText(String.valueOf(min[3] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
			break;

		default:
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The three parameters are stored under MACD1, MACD2 and MACD3. Each default lies inside its
	 * range: 12 in 5..40, 26 in 20..100 and 9 in 2..60.
	 */
	@Override
	protected int getView() {
		// 初始化最小值：
		min = new int[] { 5, 20, 2 };
		// 初始化最大值：
		max = new int[] { 40, 100, 60 };
		// 初始化key：
		keys = new String[] { "MACD1", "MACD2", "MACD3" };
		// 默认值
		def = new int[] { 12, 26, 9 };
		return R.layout.setting_macd;
	}

	@Override
	protected void initelse() {
		listSchemer = new SPDBListSchemer(getBaseContext());
		kLineSchemer = new SPDBKLineSchemer(getBaseContext());
	}

	/**
	 * HTML paragraphs in Chinese explaining how DIFF and DEA crossovers and the MACD bars signal
	 * buying and selling.
	 */
	@Override
	protected String getTip() {
		String s = "<p>平滑异同平均线</p>"
				+ "<p>用法：</p>"
				+ "<p>1.DIFF、DEA均为正，DIFF向上突破DEA，买入信号。</p>"
				+ "<p>2.DIFF、DEA均为负，DIFF向下跌破DEA，卖出信号。</p>"
				+ "<p>3.DEA线与K线发生背离，行情反转信号。</p>"
				+ "<p>4.分析MACD柱状线，由正变负，卖出信号；由负变正，买入信号。</p>";
		return s;
	}

	/** 递归遍历ViewGroup的子View，查找ID为tvb的TextView */
	private void setColor(ViewGroup vGroup) {
		// 获得指定的ViewGroup中的子元素的个数
		int ccount = vGroup.getChildCount();
		// 遍历这个ViewGroup所有子元素
		for (int i = 0; i < ccount; ++i) {
			View child = vGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) child;
				if (child instanceof ViewGroup) {
					// 递归调用
					setColor(vg);
				}
			} else if (child instanceof TextView) {
				int cid = child.getId();
				if (cid == R.id.tvb) {
					TextView tv = (TextView) child;
				}
			}
		}
	}
}
