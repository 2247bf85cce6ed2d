/*
 * Settings screen for the two ASI indicator periods, using two seek bars. getView fills the
 * inherited min, max, keys and def arrays, which share index order. onProgressChanged turns each
 * seek bar position into a period and writes it to the matching text field. The header supplies
 * the title and a right-hand button, and its clicks go to dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingASI extends BaseSettingIndicate {

	private SPDBKLineSchemer kLineSchemer;

	@Override
	public boolean OnChildClick(View view) {
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects tObjs) {
		tObjs.style = 16680;
		tObjs.style = 16680;
		// The title is the indicator name followed by a localized suffix. The right-hand button
		// text means "restore defaults".
		tObjs.mTitle = "ASI "
				+ getResources().getString(R.string.indicate_title);
		tObjs.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader t) {
		// Keeps the header in the inherited title field.
		title = t;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected int getView() {
		// Index 0 is ASI1 (range 5 to 300, default 26) and index 1 is ASI2 (range 1 to 300,
		// default 10). These arrays are set only as a side effect of this call.
		min = new int[] { 5, 1 };
		max = new int[] { 300, 300 };
		keys = new String[] { "ASI1", "ASI2" };

		def = new int[] { 26, 10 };
		return R.layout.setting_asi;
	}

	@Override
	protected String getTip() {
		// The tip is HTML, one paragraph per ASI buy or sell rule.
		return "<p>1．当ASI向下跌破前一次低点时为卖出讯号。</p><p>2．当ASI向上突破前一次高点时为买入讯号。</p><p>3．价格由下往上，欲穿过前一波的高点套牢区时，于接近高点处，尚未确定能否顺利穿越之际。如果ASI领先价格，提早一步，通过相对价格的前一波ASI高点，则次一日之后，可以确定价格必然能顺利突破高点套牢区。 </p><p>4．价格由上往下，欲穿越前一波低点的密集支撑区时，于接近低点处，尚未确定是否将因失去信心，而跌破支撑之际。如果ASI领先价格，提早一步，跌破相对价格的前一波ASI低点，则次一日之后，可以确定价格将随后跌破价点支撑区。</p><p>5．价格走势一波比一波高，而ASI却未相对创新高点形成“牛背离”时，应卖出。 </p><p>6．价格走势一波比一波低，而ASI却未相对创新低点形成“熊背离”时，应买进。 </p>";
	}

	@Override
	protected void initelse() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen comes back, this walks the whole mylayout tree.
		ViewGroup vg = (ViewGroup) findViewById(R.id.mylayout);
		setColor(vg);

	}

	/**
	 * Depth-first walk: nested ViewGroups are recursed into, and only TextViews with id tvb are
	 * singled out.
	 */
	private void setColor(ViewGroup vg) {
		int size = vg.getChildCount();
		for (int i = 0; i < size; i++) {
			View child = vg.getChildAt(i);
			if (child instanceof ViewGroup) {
				setColor((ViewGroup) child);
			} else if (child instanceof TextView) {
				if (child.getId() == R.id.tvb) {
					TextView tv = (TextView) child;
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		super.onProgressChanged(seekBar, progress, fromUser);

		// A fresh schemer is built on every progress event, so the seek bar look follows the
		// current configuration.
		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());

		if (seekBar.getId() == R.id.sb1) {
			// A seek bar position is an offset from the minimum. For example, progress 21 on sb1
			// shows 5 + 21 = 26, the ASI1 default.
			ets[0].setText(String.valueOf(min[0] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if (seekBar.getId() == R.id.sb2) {
			ets[1].setText(String.valueOf(min[1] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else {
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		}

	}

}
