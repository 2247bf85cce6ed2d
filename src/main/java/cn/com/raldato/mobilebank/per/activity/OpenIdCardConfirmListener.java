/*
 * Closes the login activity's currentDialog and opens IDCardLoadActivity with a title extra for
 * opening direct banking.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenIdCardConfirmListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	OpenIdCardConfirmListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	activity.currentDialog.dismiss();
    	// The intent is built from activity.context, while startActivity is called on the activity
    	// itself.
    	Intent intent = new Intent(activity.context, IDCardLoadActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("title", "开通直销银行");
    	intent.putExtras(bundle);
    	activity.startActivity(intent);
	}
}
