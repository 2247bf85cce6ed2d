/*
 * Settings screen for the three BIAS periods, each edited by its own seek bar. The inherited min,
 * max, keys and def arrays are set in getView in index order. Progress events write min plus the
 * seek bar offset into the matching text field and restyle the bar.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingBias extends BaseSettingIndicate implements
		SeekBar.OnSeekBarChangeListener, CustomHeader.OnChildClickedListener,
		CustomHeader.TitleCreator {

	private SPDBKLineSchemer kLineSchemer;

	@Override
	public boolean OnChildClick(View view) {
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects tObjs) {
		tObjs.style = 16680;
		// The title is "BIAS" followed by a localized suffix.
		tObjs.mTitle = "BIAS"+getResources().getString(R.string.indicate_title);
		tObjs.mRightStr ="恢复默认";
	}

	@Override
	public void getTitle(CustomHeader t){
		 title = t;
	}
	@Override
	protected int getView() {
		// All three periods range from 1 to 300, with defaults of 6, 12 and 24. The screen uses
		// the setting_boll layout.
		min = new int[] { 1,1,1};
		max = new int[] { 300,300,300 };
		keys = new String[] { "Bias1" ,"Bias2","Bias3"};
		def = new int[] { 6, 12, 24 };
		return R.layout.setting_boll;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
		// The adapter is obtained at the start of each progress event and closed at the end.
		RmsAdapter rm = RmsAdapter.get();
		if (seekBar.getId() == R.id.sb1) {
			ets[0].setText(String.valueOf(min[0] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if (seekBar.getId() == R.id.sb2) {
			// For example, progress 11 on sb2 shows 1 + 11 = 12, the Bias2 default.
			ets[1].setText(String.valueOf(min[1] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else if(seekBar.getId() == R.id.sb3){
			ets[2].setText(String.valueOf(min[2] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		}else {
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		}
		rm.close();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void initelse() {

	}

	@Override
	protected String getTip() {
		// The HTML tip says the value swings around zero and describes the buy-line and sell-line
		// signals.
		return "<p>乖离率</p><p>用法：</p><p>乖离率的值围绕零上下波动。</p><p>1.负的乖离率越大，空头回补的可能性越大，因此，负的乖离率向下跌破买入线，为买入时机。</p><p>2.正的乖离率越大，表示短期获利越大，获利回吐的可能性越高，因此正的乖离率向上突破卖出线，为卖出时机。</p>";
	}

}
