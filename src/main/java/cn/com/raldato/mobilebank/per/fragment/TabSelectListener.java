/*
 * Click handler bound to one fixed index: a click moves BankFragment's cardGallery selection to
 * that index, so each tab view needs its own instance.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class TabSelectListener implements View.OnClickListener {

	TabSelectListener(BankFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		
		fragment.cardGallery.setSelection(index);
	}
	
	final int index;
	final BankFragment fragment;
}
