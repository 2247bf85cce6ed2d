/*
 * Settings screen for two DMI parameters, defined in getView as index-aligned min, max, keys and
 * def arrays beside the layout. Moving sb1 or sb2 writes min plus progress into ets[0] or ets[1]
 * and restyles the slider from a newly built colour schemer. sb3 and sb4 are left unchanged.
 * Header clicks go to the inherited dealClick.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingDMI extends BaseSettingIndicate {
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
		objectds.style = 16680;
        // The title is DMI followed by the shared indicate_title string.
        objectds.mTitle = "DMI"+ getResources().getString(R.string.indicate_title);
        objectds.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader tile) {
		this.title = tile;
	}

	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		// A fresh schemer is created on each progress event and overwrites the field.
		lineSchemer = new SPDBKLineSchemer(getBaseContext());
		
		if(seek.getId() == R.id.sb1){
			// Progress 12 on sb1 shows 2 + 12 = 14, the default.
			ets[0].setText(String.valueOf(min[0]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb2){
			// Progress 5 on sb2 shows 1 + 5 = 6, the default.
			ets[1].setText(String.valueOf(min[1]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb3){
		}else if(seek.getId() == R.id.sb4){
		}else{
			// Sliders outside sb1..sb4 are restyled only; no field text changes.
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	@Override
	protected int getView() {
		// The period ranges are 2..100 for the first parameter and 1..100 for the second.
		min = new int[]{2,1};
		max = new int[]{100,100};
		
		keys = new String[]{"DMI1","DMI2"};
		// Defaults 14 and 6 sit inside those ranges.
		def = new int[]{14,6};
		return R.layout.setting_dmi;
	}

	@Override
	protected void initelse() {}

	@Override
	protected String getTip() {
		return "<p>趋向指标</p>" +
				"<p>用法：</p>" +
				"<p>市场行情趋向明显时，指标效果理想。</p>" +
				"<p>PDI(上升方向线) MDI(下降方向线) ADX(趋向平均值)</p>" +
				"<p>1.PDI线从下向上突破MDI线，显示有新多头进场，为买进信号。</p>" +
				"<p>2.PDI线从上向下跌破MDI线，显示有新空头进场，为卖出信号。</p>" +
				"<p>3.ADX值持续高于前一日时，市场行情将维持原趋势。</p>" +
				"<p>4.ADX值递减，降到20以下，且横向行进时，市场气氛为盘整。</p>" +
				"<p>5.ADX值从上升倾向转为下降时，表明行情即将反转。</p>";
	}

}
