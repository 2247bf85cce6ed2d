/*
 * Positive-button handler of the login prompt. It finishes the current activity and opens the
 * login screen for a result. It forwards the payee and payment details from the prompt, together
 * with the bank and account-type fields of the fragment, so the transfer can continue after login.
 */
package com.talviren.zbar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class CaptureLoginConfirmListener implements DialogInterface.OnClickListener {
	final CaptureLoginPromptTask prompt;
	
	CaptureLoginConfirmListener(CaptureLoginPromptTask task) {
		this.prompt = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// finish() only schedules the activity's teardown and does not stop this method, so the
		// activity is still used below to start the login screen.
		this.prompt.fragment.activity.finish();

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // These bundle keys are what the login screen receives; renaming a key here changes what
        // arrives on that side.
        bundle.putBoolean("quickpay2", true);
        bundle.putString("acct_no", this.prompt.accountNo);
        bundle.putString("acct_name", this.prompt.accountName);
        bundle.putString("bank_name", this.prompt.fragment.bankName);
        bundle.putString("bank_no", this.prompt.fragment.bankId);
        bundle.putString("acct_type", this.prompt.fragment.payType);
        
        bundle.putString("Amount", this.prompt.amount);
        bundle.putString("PostScript", this.prompt.postScript);
        bundle.putString("mobile_no", this.prompt.mobileNo);
        
        bundle.putString("bankpaymentlevel", this.prompt.bankPaymentLevel);
        bundle.putString("payeesysflag", this.prompt.fragment.sysFlag);
        bundle.putString("fromPage", "CaptureFragment");
        
        intent.putExtras(bundle);
        intent.setClass(this.prompt.fragment.activity, LoginActivity.class);
        // 1001 is the request code that the login result will carry when it comes back.
        this.prompt.fragment.activity.startActivityForResult(intent, 1001);

	}
}
