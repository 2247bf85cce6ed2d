/*
 * Dialog button handler that starts the login activity from the base activity's context. The
 * bundle holds the extra "inteselect" set to the string "true".
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class BaseLoginClickListener implements DialogInterface.OnClickListener {
	
	final InteGralMallBaseActivity activity;
	
	BaseLoginClickListener(InteGralMallBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, LoginActivity.class);
		Bundle bundle = new Bundle();
		// The value is the string "true", not a boolean, so a reader has to use getString to get
		// it.
		bundle.putString("inteselect", "true");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
