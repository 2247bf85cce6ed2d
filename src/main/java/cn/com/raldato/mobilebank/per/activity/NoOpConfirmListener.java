/*
 * Confirm handler whose onClick is empty, so pressing the button runs no login code and changes no
 * state.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * 空操作（不响应操作）
 */
class NoOpConfirmListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	final LoginActivity activity;
	
	NoOpConfirmListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
