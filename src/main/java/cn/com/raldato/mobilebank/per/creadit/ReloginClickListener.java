/*
 * Confirm button of the session-timeout dialog. It calls the fragment's relogin with the context
 * the dialog was shown in, not the fragment's own context field.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.Context;
import android.content.DialogInterface;

class ReloginClickListener implements DialogInterface.OnClickListener {

	final InteGralMallFragment fragment;
	final Context context;

	ReloginClickListener(InteGralMallFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.relogin(context);
	}
}
