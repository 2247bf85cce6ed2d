/*
 * Forwards a tap on the point-range row to the range spinner, so the whole row opens its
 * drop-down.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.view.View;

class RangeClickListener implements View.OnClickListener {

	final InteGralMallFragment fragment;
	
	RangeClickListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.rangeSpinner.performClick();
	}
}
