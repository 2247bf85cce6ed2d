/*
 * Confirm button of the not-logged-in dialog. It starts the login activity with the boolean extra
 * "integral" set to true and the redemption URL that openGiftDetail stored in fragment.url just
 * before showing the dialog.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {

	final InteGralMallFragment fragment;

	LoginRedirectClickListener(InteGralMallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("integral", true);
		bundle.putString("url", fragment.url);
		intent.putExtras(bundle);
		fragment.context.startActivity(intent);
	}
}
