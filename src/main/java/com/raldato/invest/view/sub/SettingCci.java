/*
 * Settings screen for a single CCI parameter. getView sets a one-entry range of 2..100 with
 * default 14 under the key Cci1. onProgressChanged writes min plus progress from sb1 into ets[0]
 * and restyles the slider from a new colour schemer. Header clicks go to the inherited dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingCci extends BaseSettingIndicate implements SeekBar.OnSeekBarChangeListener,CustomHeader.OnChildClickedListener,CustomHeader.TitleCreator{
	private SPDBKLineSchemer lineSchemer;
	
	@Override
	public boolean OnChildClick(View view) {
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objectds) {
        // header style flags
        objectds.style = 16680;
        objectds.mTitle = "CCI"+ getResources().getString(R.string.indicate_title);
        objectds.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader title) {
		this.title = title;
	}

	/**
	 * Only sb1 has a field; sb2 and sb3 are left as they are, and any other slider is only
	 * restyled.
	 */
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		lineSchemer = new SPDBKLineSchemer(getBaseContext());
		RmsAdapter ra = RmsAdapter.get();
		
		if(seek.getId() == R.id.sb1){
			// Progress 12 shows 2 + 12 = 14, the default.
			ets[0].setText(String.valueOf(min[0]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb2){
		}else if(seek.getId() == R.id.sb3){
		}else{
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}
		ra.close();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected int getView() {
		// These are single-element arrays, so only index 0 exists in min, max, keys and def.
		min = new int[]{2};
		max = new int[]{100};
		
		keys = new String[]{"Cci1"};
		def = new int[]{14};
		return R.layout.setting_cci;
	}

	@Override
	protected void initelse() {
	}

	@Override
	protected String getTip() {
		// The tip is HTML paragraph markup on the CCI principle and its buy and sell thresholds.
		return "<p>顺势指标</p>" +
				"<p>原理：</p>" +
				"<p>用目前价格的波动程度和常态分布范围比较，来得出超买或超卖的结论，用于捕捉趋势反转点。</p>" +
				"<p>用法：</p>" +
				"<p>当CCI小于-100时为买入信号，CCI大于100时为卖出。</p>";
	}
}
