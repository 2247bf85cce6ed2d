/*
 * Forwards a tap anywhere on the business-type row to the gift-type spinner, so the whole row
 * opens its drop-down.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.view.View;

class BusinessTypeClickListener implements View.OnClickListener {

	final InteGralMallFragment fragment; 
	
	BusinessTypeClickListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.businessTypeSpinner.performClick();
	}
}
