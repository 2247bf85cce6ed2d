/*
 * Negative-button handler of the login prompt. It finishes the activity of the prompt's fragment,
 * ending the payment flow without logging in.
 */
package com.talviren.zbar;

import android.content.DialogInterface;

class CaptureLoginCancelListener implements DialogInterface.OnClickListener {
	final CaptureLoginPromptTask prompt;
	
	CaptureLoginCancelListener(CaptureLoginPromptTask task) {
		this.prompt = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.prompt.fragment.activity.finish();
	}
}
