/*
 * Settings screen for four CR parameters. Each parameter is bound to slider sb1..sb4 and field
 * ets[0]..ets[3] through the index-aligned min, max, keys and def arrays set in getView. Every
 * slider move writes min plus progress into the matching field and restyles the slider from a
 * freshly built colour schemer. Header clicks go to the inherited dealClick, and the
 * restore-defaults label comes from a string resource.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingCR extends BaseSettingIndicate implements SeekBar.OnSeekBarChangeListener,CustomHeader.OnChildClickedListener,CustomHeader.TitleCreator{
	private SPDBKLineSchemer lineSchemer;
	
	@Override
	public boolean OnChildClick(View view) {
		// Every header click is passed to dealClick and reported as handled.
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objectds) {
        // header style flags
        objectds.style = 16680;
        objectds.mTitle = "CR"+ getResources().getString(R.string.indicate_title);
        // The right-hand header text is read from the re_default string resource instead of being
        // written inline.
        objectds.mRightStr = getResources().getString(R.string.re_default);
	}

	@Override
	public void getTitle(CustomHeader title) {
		this.title = title;
	}

	/**
	 * Branches on the slider id: each of sb1..sb4 updates its own field, and any other slider is
	 * only restyled.
	 */
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		// A new schemer is built on every call and stored in the field, replacing the previous
		// one.
		lineSchemer = new SPDBKLineSchemer(getBaseContext());
		
		if(seek.getId() == R.id.sb1){
			ets[0].setText(String.valueOf(min[0]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb2){
			ets[1].setText(String.valueOf(min[1]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb3){
			ets[2].setText(String.valueOf(min[2]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb4){
			// For example, progress 19 on sb4 shows 1 + 19 = 20, its default.
			ets[3].setText(String.valueOf(min[3]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else{
			// No field is written here, because only sb1..sb4 map to entries in ets.
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected int getView() {
		// The first parameter spans 5..300; the other three span 1..100.
		min = new int[]{5,1,1,1};
		max = new int[]{300,100,100,100};
		
		keys = new String[]{"CR1","CR2","CR3","CR4"};
		// Defaults 26, 5, 10 and 20 each sit inside their ranges.
		def = new int[]{26,5,10,20};
		return R.layout.setting_cr;
	}

	@Override
	protected void initelse() {}

	@Override
	protected String getTip() {
		// The tip is HTML paragraph markup describing how to read the CR indicator.
		return "<p>能量指标</p>" +
				"<p>用法：</p>" +
				"<p>1.运用CR指标应该综合其它技术指标共同分析。</p>" +
				"<p>2.当CR由下向上穿过\"副地震带\"时，价格会受到次级压力。反之，当CR从上向下穿过\"副地震带\"时，价格会受到次级支撑的压力。</p>" +
				"<p>3.当CR由下向上穿过\"主地震带\"时，价格会受到相对强大的压力；反之，当CR由上自下穿过\"主地震带\"时，价格会受到相对强大的支撑力。</p>" +
				"<p>4.在一定程度上，CR指标具有领先价格走势的示警作用，尤其是在价格见顶或筑底方面，能比价格曲线领先出现征兆。若价格曲线与CR指标曲线之间出现背离现象，则可能预示着价格走势即将反转。</p>";
	}

}
