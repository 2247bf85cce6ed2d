/*
 * Cancel button of the not-logged-in dialog. It closes the activity hosting the gift-list
 * fragment, not only the dialog.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final InteGralMallFragment fragment;
	
	FinishClickListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}
