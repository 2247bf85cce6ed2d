/*
 * Finishes the chart bar activity when its close control is tapped, leaving the screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ChartCloseClickListener implements View.OnClickListener {
	
	private final JubpChartBarActivity activity;
	
	ChartCloseClickListener(JubpChartBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.finish();
	}

}
