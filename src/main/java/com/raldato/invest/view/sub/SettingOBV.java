/*
 * Settings screen for the OBV indicator, built on BaseSettingIndicate. OBV has no adjustable
 * parameters here, so the min, max, keys and def arrays are all empty. Header clicks go to the
 * inherited dealClick, and getTip returns HTML on reading OBV against price.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingOBV extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {
	private SPDBKLineSchemer kLineSchemer;

	/**
	 * Delegates header clicks to the shared handler in BaseSettingIndicate and always reports them
	 * as handled.
	 */
	@Override
	public boolean OnChildClick(View v) {
		// 判断是哪一个键被点击
		dealClick(v);
		return true;
	}

	/**
	 * The right-button label is empty, since there are no parameters to restore.
	 */
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objects) {
		objects.style = 16680;
		objects.mTitle = "OBV" + getResources().getString(R.string.indicate_title);
		objects.mRightStr = "";
	}

	@Override
	public void getTitle(CustomHeader header) {
		title = header;
	}

	/**
	 * Only sb1 and ids outside the four slider ids get scheme styling, and sb2 to sb4 are left
	 * untouched.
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
			break;
		case R.id.sb3:
			break;
		case R.id.sb4:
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
	 * The arrays are empty because OBV exposes nothing to adjust; only the layout id is
	 * meaningful.
	 */
	@Override
	protected int getView() {
		// 初始化最小值：
		min = new int[] {};
		// 初始化最大值：
		max = new int[] {};
		// 初始化key：
		keys = new String[] {};
		// 默认值
		def = new int[] {};
		return R.layout.setting_obv;
	}

	@Override
	protected void initelse() {
	}

	/**
	 * HTML paragraphs in Chinese on how rising or falling OBV compared with price indicates buying
	 * strength.
	 */
	@Override
	protected String getTip() {
		String s = "<p>能量潮</p>"
				+ "<p>用法：</p>"
				+ "<p>1.价格上升，OBV线下降，显示买盘无力。</p>"
				+ "<p>2.价格下跌，OBV线上升，显示买盘旺盛，反弹有望。</p>"
				+ "<p>3.OBV缓慢上升，显示买盘渐强，买进信号。</p>"
				+ "<p>4.OBV急速上升，显示买盘力量将尽，卖出信号。</p>"
				+ "<p>5.OBV线由正转负，为下跌趋势，卖出信号；反之，买进信号。</p>"
				+ "<p>6.OBV线长用于观察价格何时脱离盘局及突破后的未来走势。</p>";
		return s;
	}
}
