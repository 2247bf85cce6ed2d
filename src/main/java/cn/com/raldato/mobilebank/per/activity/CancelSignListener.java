/*
 * Cancel handler for the signing prompt that LoginHandler builds; a click only dismisses the
 * clicked dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class CancelSignListener implements DialogInterface.OnClickListener{

	final LoginHandler loginHandler;
	
	CancelSignListener(LoginHandler loginHandler)
	{
		this.loginHandler = loginHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
