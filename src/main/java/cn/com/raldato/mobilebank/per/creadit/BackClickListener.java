/*
 * Closes the host activity of the gift-list fragment when the title bar's back button is tapped.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final InteGralMallFragment fragment;
	
	BackClickListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
