/*
 * Click listener that asks RegularFunctionActivity to show its save confirmation dialog, whichever
 * view was clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class RegularFunctionSecondClickListener implements View.OnClickListener {

	final RegularFunctionActivity activity;

	RegularFunctionSecondClickListener(RegularFunctionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.showSaveConfirmDialog();
	}
}
