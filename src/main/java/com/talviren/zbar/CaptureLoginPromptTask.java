/*
 * Runnable that holds a scanned payee's details and, when run, swaps the loading dialog for a
 * prompt asking whether to log in to mobile banking now. Both buttons get listeners that read
 * these final fields through the task. Cancel closes the activity. Confirm forwards the details to
 * the login screen.
 */
package com.talviren.zbar;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class CaptureLoginPromptTask implements Runnable {
	final CaptureFragment fragment;
	final String accountNo;
	final String accountName;
	final String amount;
	final String postScript;
	final String mobileNo;
	final String bankPaymentLevel;
	
	CaptureLoginPromptTask(CaptureFragment newFragment, String payeeAccountNo, String payeeAccountName, 
			String payAmount, String payeePostScript, String payeeMobileNo, String newBankPaymentLevel) {
		this.fragment = newFragment;
		this.accountNo = payeeAccountNo;
		this.accountName = payeeAccountName;
		this.amount = payAmount;
		this.postScript = payeePostScript;
		this.mobileNo = payeeMobileNo;
		this.bankPaymentLevel = newBankPaymentLevel;
	}
	
	@Override
	public void run() {
		// The spinner is dismissed first so it does not stay over the prompt.
		this.fragment.loadingDialog.dismiss();
        CustomDialog2 dialog = new CustomDialog2.Builder(this.fragment.activity)
                .setTitle("提示")
                .setMessage("您尚未登录示例手机银行，是否现在登录")
                .setNegativeButton("取消", new CaptureLoginCancelListener(this))
                .setPositiveButton("确定", new CaptureLoginConfirmListener(this))
                .create();
        dialog.show();
	}
}
