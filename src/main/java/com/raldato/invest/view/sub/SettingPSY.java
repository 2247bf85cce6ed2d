/*
 * Settings screen for the PSY indicator's single period, built on BaseSettingIndicate. getView
 * sets one-element min, max, keys and def arrays, which the base class uses for the slider and the
 * stored value. Moving sb1 shows min plus progress and restyles the slider from SPDBKLineSchemer.
 * Header clicks go to the inherited dealClick, and getTip returns HTML explaining the PSY zones.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingPSY extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {
	private SPDBKLineSchemer kLineSchemer;

	/**
	 * Delegates header clicks, including "Restore defaults", to BaseSettingIndicate.
	 */
	@Override
	public boolean OnChildClick(View v) {
		// 判断是哪一个键被点击
		dealClick(v);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objects) {
		objects.style = 16680;
		objects.mTitle = "PSY" + getResources().getString(R.string.indicate_title);
		objects.mRightStr = "恢复默认";
		
	}

	@Override
	public void getTitle(CustomHeader header) {
		title = header;
		
	}

	/**
	 * Only sb1 updates a value. With min 1, progress 11 shows 1 + 11 = 12, the default. Unknown
	 * ids get only the styling, and sb2 to sb4 are ignored.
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
	 * A single parameter stored under PSY1, with range 1..100 and default 12.
	 */
	@Override
	protected int getView() {
		// 初始化最小值：
		min = new int[] { 1 };

		// 初始化最大值：
		max = new int[] { 100 };

		// 初始化key：
		keys = new String[] { "PSY1" };

		// 默认值
		def = new int[] { 12 };
		return R.layout.setting_psy;
	}

	@Override
	protected void initelse() {
	}

	/**
	 * HTML paragraphs in Chinese: 50 is the bull/bear dividing line, 25 to 75 is the normal range,
	 * and readings above 75 or below 25 mean overbought or oversold.
	 */
	@Override
	protected String getTip() {
		String s = "<p>心理线</p>"
				+ "<p>用法：</p>"
				+ "<p>PSY=50, 为多空分界点。由计算式可知，0≤PSY≤100，而PSY=50, 则表示N日内有一半时间市势是上涨的，另一半是下跌的，是多空的分界点，将心理域划为上下两个分区。投资者通过观察心理线在上或下区域的动态，可对多空形势有个基本的判断。</p>"
				+ "<p>PSY值25-75区间是心理预期正常理性变动范围。</p>"
				+ "<p>PSY值75以上属超买区, 市势回档的机会增加。</p>"
				+ "<p>PSY值25以下属超卖区, 市势反弹的机会增加。</p>"
				+ "PSY的M形走势是超买区常见的见顶形态，W形走势是超卖区常见的见底形态。</p>"
				+ "PSY值90以上或10以下, 逆反心理要起明显作用, 市势见顶或见底的技术可信度极高。</p>";
		return s;
	}
}
