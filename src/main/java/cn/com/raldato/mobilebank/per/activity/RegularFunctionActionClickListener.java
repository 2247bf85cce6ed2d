/*
 * Click listener that tells RegularFunctionActivity to save its functions, whichever view was
 * clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class RegularFunctionActionClickListener implements View.OnClickListener {

	final RegularFunctionActivity activity;

	RegularFunctionActionClickListener(RegularFunctionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.saveFunctions();
	}
}
