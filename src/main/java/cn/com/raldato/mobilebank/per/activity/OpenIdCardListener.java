/*
 * Dismisses currentDialog rather than the clicked dialog, then starts IDCardLoadActivity with a
 * title extra for opening direct banking. It does the same steps as OpenIdCardConfirmListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenIdCardListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	OpenIdCardListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	activity.currentDialog.dismiss();
    	Intent intent = new Intent(activity.context, IDCardLoadActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("title", "开通直销银行");
    	intent.putExtras(bundle);
    	activity.startActivity(intent);
	}
}
