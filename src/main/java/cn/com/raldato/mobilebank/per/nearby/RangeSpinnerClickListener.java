/*
 * Forwards a click on its view to the community fragment's distance spinner, which opens that
 * spinner's choices.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;

class RangeSpinnerClickListener implements View.OnClickListener {
	final FoundCommunityFragment fragment;
	
	RangeSpinnerClickListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.distanceSpinner.performClick();
	}
	
}
