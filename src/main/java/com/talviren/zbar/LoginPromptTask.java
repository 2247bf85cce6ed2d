package com.talviren.zbar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * Shown when the payee is found but nobody is logged in. Both buttons close the scan screen; the
 * confirm button carries the payee into the login screen (request 1001), as CaptureFragment's
 * prompt does.
 */
class LoginPromptTask implements Runnable, DialogInterface.OnClickListener {
	final PayQrCodeActivity activity;
	final String accountNo;
	final String accountName;
	final String bankName;
	final String bankId;
	final String accountType;
	final String amount;
	final String postScript;
	final String mobileNo;

	LoginPromptTask(PayQrCodeActivity activity, String accountNo, String accountName, String bankName,
			String bankId, String accountType, String amount, String postScript, String mobileNo) {
		this.activity = activity;
		this.accountNo = accountNo;
		this.accountName = accountName;
		this.bankName = bankName;
		this.bankId = bankId;
		this.accountType = accountType;
		this.amount = amount;
		this.postScript = postScript;
		this.mobileNo = mobileNo;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		new CustomDialog2.Builder(activity).setTitle("提示").setMessage("您尚未登录示例手机银行，是否现在登录")
				.setNegativeButton("取消", this).setPositiveButton("确定", this).create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("quickpay2", true);
		bundle.putString("acct_no", accountNo);
		bundle.putString("acct_name", accountName);
		bundle.putString("bank_name", bankName);
		bundle.putString("bank_no", bankId);
		bundle.putString("acct_type", accountType);
		bundle.putString("amount", amount);
		bundle.putString("postScript", postScript);
		bundle.putString("mobile_no", mobileNo);
		activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtras(bundle), 1001);
	}
}
