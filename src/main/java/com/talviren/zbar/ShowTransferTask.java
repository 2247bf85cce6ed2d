package com.talviren.zbar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * Not logged in: asks to log in and carries the payee into the login screen (extra quickpay2),
 * as CaptureLoginPromptTask does for the camera tab. Both buttons close the scan screen.
 */
class ShowTransferTask implements Runnable {
	final ScanningActivity activity;
	final String accountNo, accountName, amount, postScript, mobileNo, bankPaymentLevel;

	ShowTransferTask(ScanningActivity activity, String accountNo, String accountName, String amount,
			String postScript, String mobileNo, String bankPaymentLevel) {
		this.activity = activity;
		this.accountNo = accountNo;
		this.accountName = accountName;
		this.amount = amount;
		this.postScript = postScript;
		this.mobileNo = mobileNo;
		this.bankPaymentLevel = bankPaymentLevel;
	}

	@Override
	public void run() {
		new CustomDialog2.Builder(activity).setTitle("提示").setMessage("您尚未登录示例手机银行，是否现在登录")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						Bundle bundle = new Bundle();
						bundle.putBoolean("quickpay2", true);
						bundle.putString("acct_no", accountNo);
						bundle.putString("acct_name", accountName);
						bundle.putString("bank_name", activity.deptName);
						bundle.putString("bank_no", activity.deptId);
						bundle.putString("acct_type", activity.payeeType);
						bundle.putString("Amount", amount);
						bundle.putString("PostScript", postScript);
						bundle.putString("mobile_no", mobileNo);
						bundle.putString("bankpaymentlevel", bankPaymentLevel);
						bundle.putString("payeesysflag", activity.payeeSysFlag);
						bundle.putString("fromPage", "ScanningActivity");
						activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtras(bundle), 1001);
					}
				}).create().show();
	}
}
