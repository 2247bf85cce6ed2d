/*
 * Click handler that finishes the activity hosting the given GoldenTabFragment, closing the whole
 * screen rather than only the fragment.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(GoldenTabFragment goldenTabFragment) {
		this.goldenTabFragment = goldenTabFragment;
	}

	public void onClick(View v) {
		goldenTabFragment.getActivity().finish();
	}
	
	final GoldenTabFragment goldenTabFragment;
}
