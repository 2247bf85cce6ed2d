/*
 * Click handler that switches tabs by performing a click on the host activity's radio_button4, so
 * that button's own click logic runs as if the user had tapped it.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class GoHomeTabClickListener implements View.OnClickListener {
	GoHomeTabClickListener(IndexFragmentNew indexFragment) {
		this.indexFragment = indexFragment;
	}
	
	public void onClick(View view) {
		indexFragment.getActivity().findViewById(R.id.radio_button4).performClick();

	}
	final IndexFragmentNew indexFragment;
}
