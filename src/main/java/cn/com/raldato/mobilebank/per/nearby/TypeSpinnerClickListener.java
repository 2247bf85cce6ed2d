/*
 * Forwards a click on its view to the community fragment's business type spinner, which opens that
 * spinner's choices.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;

class TypeSpinnerClickListener implements View.OnClickListener {
	final FoundCommunityFragment fragment;

	TypeSpinnerClickListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.businessTypeSpinner.performClick();
	}
}
