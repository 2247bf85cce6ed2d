/*
 * Settings screen for the two DPO parameters. getView supplies index-aligned bounds, keys and
 * defaults with the layout. Slider moves run the base handler, then write min plus progress into
 * ets[0] or ets[1] and restyle the slider from a newly built colour schemer. onResume searches the
 * mylayout tree for tvb labels, and header clicks are forwarded to dealClick.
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

public class SettingDPO extends BaseSettingIndicate{
	private SPDBKLineSchemer lineSchemer;
	
	@Override
	public boolean OnChildClick(View view) {
		// Every header click is passed on and reported as handled with true.
		dealClick(view);
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objectds) {
		// header style flags
		objectds.style = 16680;
		objectds.style = 16680;
        // The title prefix carries a trailing space before the indicate_title string.
        objectds.mTitle = "DPO "+ getResources().getString(R.string.indicate_title);
        objectds.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader tile) {
		this.title = tile;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected int getView() {
		// Both parameters span 1..300.
		min = new int[]{1,1};
		max = new int[]{300,300};
		
		keys = new String[]{"DPO1","DPO2"};
		// Defaults 20 and 6 lie within those ranges.
		def = new int[]{20,6};
		return R.layout.setting_dpo;
	}

	@Override
	protected String getTip() {
		return "<p>区间震荡线</p>" +
				"<p>1.DPO>0，表明目前处于多头市场；DPO<0，表明目前处于空头市场。</p>" +
				"<p>2.在0轴上方，设定一条超买线，当DPO波动至超买线时，价格会形成短期高点。</p>" +
				"<p>3.在0轴下方，设定一条超卖线，当DPO波动至超卖线时，价格会形成短期低点。</p>" +
				"<p>4.超买超卖的范围随个股的不同而不同，使用者应自行设定。</p>";
	}

	@Override
	protected void initelse() {}
	
	@Override
	public void onResume() {
		super.onResume();
		// The search starts from the mylayout group; findViewById must return a ViewGroup there,
		// or the cast fails.
		setColor((ViewGroup)findViewById(R.id.mylayout));
	}
	
	// Walks the layout tree looking for the tvb labels; nothing is applied to them.
	private void setColor(ViewGroup vg){
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = vg.getChildAt(i);
			// Nested groups are searched recursively, depth first.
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
		// The base handler runs first, then this screen's field update and styling.
		super.onProgressChanged(seek,progress,fromTouch);
		lineSchemer = new SPDBKLineSchemer(getBaseContext());
		
		if(seek.getId() == R.id.sb1){
			// Progress 19 on sb1 shows 1 + 19 = 20, the default; progress 5 on sb2 shows 6.
			ets[0].setText(String.valueOf(min[0]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			// The drawable, thumb and padding of 50 left and 60 right are reapplied on every
			// change.
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb2){
			ets[1].setText(String.valueOf(min[1]+progress));
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}else if(seek.getId() == R.id.sb3){
		}else if(seek.getId() == R.id.sb4){
		}else{
			// Any slider outside sb1..sb4 is restyled without writing a field.
			seek.setProgressDrawable(lineSchemer.change_seekbar_img);
			seek.setThumb(lineSchemer.change_seekbar_them);
			seek.setPadding(50, 0, 60,0);
		}
	}
}
