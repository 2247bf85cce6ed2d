/*
 * Settings screen for the single ARBR indicator period. getView sets the period's range, key,
 * default and layout. A seek bar edits the period, and its offset from the minimum is echoed into
 * a text field. The navigation color scheme is created in getTip, which also paints the header,
 * and onResume later reloads that scheme.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.util.colorChemer.SPDBNavigationSchemer;
import com.raldato.invest.widget.CustomHeader;

public class SettingArbr extends BaseSettingIndicate implements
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
		// The title is the indicator name plus a localized suffix. The right-hand button text
		// means "restore defaults".
		tObjs.mTitle = "ARBR"
				+ getResources().getString(R.string.indicate_title);
		tObjs.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader t) {
		title = t;
	}

	@Override
	protected int getView() {
		// ARBR1 ranges from 2 to 300 and defaults to 26.
		min = new int[] { 2 };
		max = new int[] { 300 };
		keys = new String[] { "ARBR1" };

		def = new int[] { 26 };
		return R.layout.setting_arbr;
	}

	@Override
	protected void initelse() {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
		// The storage adapter is fetched at the start of each progress event and closed before
		// returning.
		RmsAdapter rm = RmsAdapter.get();
		if (seekBar.getId() == R.id.sb1) {
			// For example, progress 24 shows 2 + 24 = 26, the default.
			ets[0].setText(String.valueOf(min[0] + progress));
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		} else {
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
	protected String getTip() {
		// The inherited cs field is assigned here and read again in onResume. The header's
		// background takes the scheme's navigation color, so title must already be set.
		cs = new SPDBNavigationSchemer(this.getBaseContext());
		title.setBackgroundColor(cs.NavigationBg);
		// The HTML tip explains how AR and BR are built and gives five trading rules.
		return "<p>人气意愿指标</p><p>原理：</p><p>AR人气指标是用开盘价的相对位置表示人气。</p><p>BR意愿指标是用今日相对于昨日收盘价的波动范围表示意愿。</p><p>用法：</p><p>1.一般情况下，AR指标可以单独使用，BR指标则需与AR指标并用，才能发挥效用。该指标虽不适合捕捉到大底部，但是灵活运用该指标，却能够抓住局部底部，特别适合做反弹。</p><p>2.AR和BR同时从低位向上攀升，表明市场上人气开始积聚，多头力量开始占优势，价格将继续上涨，投资者可及时买入或持筹待涨。</p><p>3.当AR和BR从底部上扬一段时间后，到达一定高位并停滞不涨或开始掉头时，意味着价格已到达高位，持股者应注意及时获利了结。</p><p>4.BR从高位回跌，跌幅达1/2时，若AR没有警戒信号出现，表明价格是上升途中的正常回调整理，投资者可逢低买入。</p><p>5.当BR急速上升，而AR却盘整或小幅回档时，应逢高出货。</p>";
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the navigation scheme's configuration each time the screen resumes.
		cs.ReadConfig(getBaseContext());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is passed straight to the superclass.
		return super.onKeyDown(keyCode, event);

	}
}
