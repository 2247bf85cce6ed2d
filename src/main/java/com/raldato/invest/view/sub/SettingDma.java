/*
 * Settings screen for the three DMA indicator parameters. getView fills the inherited min, max,
 * keys and def arrays and returns the layout. onProgressChanged turns each bar's position into a
 * displayed value of min plus progress. The header callbacks set the title and pass taps to
 * dealClick, and onResume walks the layout tree once the base class has resumed.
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

/**
 * DMA参数设置
 */
public class SettingDma extends BaseSettingIndicate {
	private SPDBKLineSchemer kLineSchemer;

	@Override
	protected int getView() {
		// Index i of min, max, keys and def describes the same parameter; for example, DMA2 runs
		// from 10 to 300 and defaults to 50.
		min = new int[] { 2, 10, 1 };
		max = new int[] { 300, 300, 300 };
		keys = new String[] { "DMA1", "DMA2", "DMA3" };
		def = new int[] { 10, 50, 10 };
		return R.layout.setting_dma;
	}

	@Override
	protected void initelse() {
	}

	@Override
	protected String getTip() {
		return "<p>平均线差</p><p>用法：</p><p>1.DMA线向上交叉AMA线，买进；DMA线向下交叉AMA线，卖出。</p><p>2.当DMA和AMA均>0（即在图形上表示为它们处于零线以上）并向上移动时，一般表示为股市处于多头行情中，为买入信号，可以买入或持股；当DMA和AMA均<0（即在图形上表示为它们处于零线以下）并向下移动时，一般表示为股市处于空头行情中，为卖出信号，可以卖出股票或观望。</p><p>3.当DMA和AMA均<0时，经过一段时间的下跌后，如果两者同时从低位向上移动时，为买进信号；当DMA和AMA均>0，在经过一段时间的上涨后，如果两者同时从高位向下移动时，为卖出信号。 </p><p>4.DMA指标与价格产生背离时的交叉信号，可信度较高。</p><p>5.DMA指标亦适于结合形态理论进行分析。</p>";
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
		// A new schemer is built from the base context on every progress change, and its drawable
		// and thumb fields are what each branch applies.
		kLineSchemer = new SPDBKLineSchemer(this.getBaseContext());
		int id = seekBar.getId();
		// Bars sb1 to sb3 map to ets[0] to ets[2], and the text is min plus progress, so with
		// min[0] = 2 a progress of 8 shows 10, the DMA1 default.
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

		} else {
			// Bars with any other id only get the schemer's drawables and padding, with no text
			// update.
			seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
			seekBar.setThumb(kLineSchemer.change_seekbar_them);
			seekBar.setPadding(50, 0, 60, 0);
		}
	}

	@Override
	public boolean OnChildClick(View v) {
		// Returns true after dealClick to report the header tap as handled.
		dealClick(v);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the recursive walk from the layout whose id is mylayout.
		setColor((ViewGroup) this.findViewById(com.raldato.invest.R.id.mylayout));
	}

	private void setColor(ViewGroup vg) {
		// 得到父类子类的个数
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			// 获得子类
			View v = vg.getChildAt(i);
			// 判断如果还是viewgroup则再次获取
			if (v instanceof ViewGroup) {
				// Nested groups are walked recursively, so TextViews at any depth are reached.
				setColor((ViewGroup) v);
			} else if (v instanceof TextView) {
				if (v.getId() == R.id.tvb) {
					TextView btn = (TextView) v;
				}
			}

		}

	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects obj) {
		obj.style = 16680;

		obj.mTitle = "DMA" + getResources().getString(R.string.indicate_title);
		obj.mRightStr = "恢复默认";
	}

	@Override
	public void getTitle(CustomHeader title) {
		this.title = title;
	}

}
