/*
 * Finishes the fragment's host activity when the title bar back button is clicked.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SpdbFoundFragment fragment;

	BackClickListener(SpdbFoundFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
	    fragment.activity.finish();
	}
}
