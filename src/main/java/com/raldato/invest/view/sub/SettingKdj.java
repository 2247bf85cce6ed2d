/*
 * Settings screen for the three KDJ parameters. getView fills the inherited min, max, keys and def
 * arrays. onProgressChanged shows min plus progress for bars sb1 to sb3 in ets[0] to ets[2]. The
 * header callbacks set the title and hand taps to dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

/**
 * KDJ参数设置
 */
public class SettingKdj extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {
	private SPDBKLineSchemer kLineSchemer;

	@Override
	protected int getView() {
		// Ranges differ by index: KDJ1 runs from 1 to 100 with a default of 9, while KDJ2 and KDJ3
		// run from 2 to 40 with a default of 3.
		min = new int[] { 1, 2, 2 };
		max = new int[] { 100, 40, 40 };
		keys = new String[] { "KDJ1", "KDJ2", "KDJ3" };
		def = new int[] { 9, 3, 3 };
		return R.layout.setting_kdj;
	}

	@Override
	protected void initelse() {

	}

	@Override
	protected String getTip() {
		return "<p>随机指标</p><p>用法：</p><p>1.D>80，超买；D<20，超卖；J>100超买；J<10超卖。</p><p>2.线K向上突破线D，买进信号；线K向下跌破线D，卖出信号。</p><p>3.线K与线D的交叉发生在70以上，30以下，才有效。</p>";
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
		// A new schemer built from the base context supplies the drawable and thumb applied in the
		// sb1 to sb3 branches.
		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
		int id = seekBar.getId();
		// With min[1] = 2, a progress of 1 on sb2 shows 3, the KDJ2 default.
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
			// Other bar ids are styled through the inherited setSeekStyle rather than through the
			// schemer's fields.
			setSeekStyle(seekBar);
		}
	}

	@Override
	public boolean OnChildClick(View v) {
		// Returns true to mark the header tap as handled after dealClick.
		dealClick(v);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects obj) {
		obj.style = 16680;

		obj.mTitle = "KDJ" + getResources().getString(R.string.indicate_title);
		obj.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader title) {
		this.title = title;
	}

}
