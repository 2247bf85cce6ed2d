/*
 * Settings screen for the two BOLL parameters. getView defines each parameter's bounds, storage
 * key and default alongside the layout. onProgressChanged mirrors each slider into its text field
 * as min plus progress and restyles the slider from a colour schemer. Header clicks are forwarded
 * to the inherited dealClick, and onResume walks the layout tree for the tvb labels.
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

public class SettingBoll extends BaseSettingIndicate{
	/**
	 * Rebuilt from the base context on every progress change, so it only ever holds the latest
	 * instance.
	 */
	private SPDBKLineSchemer lineSchemer;

	@Override
	public boolean OnChildClick(View view) {
		// Every header click is handed to dealClick and reported as handled by returning true.
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objectds) {
        // header style flags
        objectds.style = 16680;
        objectds.style = 16680;
        // The title is the indicator name followed by the shared indicate_title string resource.
        objectds.mTitle = "BOLL"+ getResources().getString(R.string.indicate_title);
        objectds.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader tile) {
		// Keeps the header in the inherited title field.
		this.title = tile;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The arrays are index-aligned: entry 0 belongs to sb1 and ets[0], entry 1 to sb2 and ets[1].
	 */
	@Override
	protected int getView() {
		min = new int[]{5,1};
		max = new int[]{300,10};
		
		keys= new String[]{"Boll1","Boll2"};
		// Each default lies inside its range: 26 within 5..300 and 2 within 1..10.
		def = new int[]{26,2};
		return R.layout.setting_bias;
	}

	@Override
	protected String getTip() {
		return "<p>布林带</p>" +
				"<p>用法：</p>" +
				"<p>BOLL带绘制支撑线(LOWER)、阻力线(UPPER)、中线(MID)。</p>" +
				"<p>1.处于盘整状态时，价格下碰支撑线买入，上碰阻力线卖出；</p>" +
				"<p>2.连续上涨时，会沿着中线和阻力线形成的通道上升。当价格不能再触及阻力线时，则上涨趋势减弱，应卖出。</p>" +
				"<p>3.连续下跌时，会沿着中线和支撑线形成的下降通道下跌，当价格不能再触及支撑线时，下跌趋势减弱，应买入。</p>";
	}

	@Override
	protected void initelse() {}
	
	@Override
	public void onResume() {
		super.onResume();
		setColor((ViewGroup)findViewById(R.id.mylayout));
	}
	
	// Walks the layout tree looking for the tvb labels; nothing is applied to them.
	private void setColor(ViewGroup vg){
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = vg.getChildAt(i);
			// Recursing into nested groups lets labels at any depth be reached.
			if (v instanceof ViewGroup)
				setColor((ViewGroup)v);
			else if (v instanceof TextView){
				if(v.getId() == R.id.tvb){
					TextView tv = (TextView)v;
				}
			}
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int progress,
			boolean fromTouch) {
		// The base handler runs before this slider's field and styling are set.
		super.onProgressChanged(seek,progress,fromTouch);
		lineSchemer = new SPDBKLineSchemer(getBaseContext());
		
		if(seek.getId() == R.id.sb1){
			// Progress is an offset from the minimum: progress 21 on sb1 shows 5 + 21 = 26, the
			// default.
			ets[0].setText(String.valueOf(min[0]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			// Padding of 50 left and 60 right is reapplied each time after the drawables are
			// swapped.
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb2){
			ets[1].setText(String.valueOf(min[1]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb3){
		}else{
			// Any slider other than sb1, sb2 or sb3 is restyled, but no field text is written.
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}
		
	}
}
