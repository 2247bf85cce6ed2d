/*
 * Settings screen for four moving-average periods, shown as MA in the header. getView loads the
 * inherited min, max, keys and def arrays with a 1 to 999 range. onProgressChanged echoes each bar
 * as min plus progress into its text field, and OnChildClick forwards header taps to dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

/**
 * 多重移动平均线参数设置
 */
public class SettingKAverage extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {
	private SPDBKLineSchemer kLineSchemer;

	@Override
	protected int getView() {
		// Entries are parallel by index: KAverage4 at index 3 has a range of 1 to 999 and a
		// default of 30.
		min = new int[] { 1, 1, 1, 1 };
		max = new int[] { 999, 999, 999, 999 };
		keys = new String[] { "KAverage1", "KAverage2", "KAverage3",
				"KAverage4" };
		def = new int[] { 5, 10, 20, 30 };
		return R.layout.setting_kaverage;
	}

	@Override
	protected void initelse() {
	}

	@Override
	protected String getTip() {
		return "<p>移动平均线</p><p>用法：</p><p>1.收盘价短期均线向上突破长期均线，买入信号。</p><p>2.收盘价短期均线向下跌破长期均线，卖出信号。</p>";
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each change builds a new schemer from the base context, and its drawable and thumb
		// fields restyle the bar in every branch.
		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
		int id = seekBar.getId();
		// Bars sb1 to sb4 map to ets[0] to ets[3]; with min 1, a progress of 29 on sb4 shows 30.
		if (id == R.id.sb1) {
			// 把seekbar的值赋给文本框显示
			ets[0].setText("" + (min[0] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if (id == R.id.sb2) {
			ets[1].setText("" + (min[1] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if (id == R.id.sb3) {
			ets[2].setText("" + (min[2] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if (id == R.id.sb4) {
			ets[3].setText("" + (min[3] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else {
			// Other bar ids are restyled only, with no text written.
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		}
	}

	@Override
	public boolean OnChildClick(View v) {
		dealClick(v);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects obj) {
		obj.style = 16680;

		// The title pairs the MA prefix with the shared indicate_title string.
		obj.mTitle = "MA" + getResources().getString(R.string.indicate_title);
		obj.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader title) {
		// Keeps the header in the inherited title field.
		this.title = title;
	}

}
