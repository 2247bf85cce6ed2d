/*
 * Builds the owner's progress dialog on first use, then makes it non-cancellable and shows it with
 * the given message. Because the dismiss runnable clears the shared field, each show after a
 * dismissal creates a fresh dialog.
 */
package com.garnevex.face.vservice;

import android.app.ProgressDialog;
import android.view.Window;

class ShowProgressRunnable implements Runnable {
	final VtmWork owner;
	final String message;

	ShowProgressRunnable(VtmWork owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		// 创建ProgressDialog对象
		if (owner.progressDialog == null) {
			owner.progressDialog = new ProgressDialog(owner.context);
			// 不显示标题
			owner.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		owner.progressDialog.setCancelable(false);
		// 设置点击进度对话框外的区域时对话框不消失
		owner.progressDialog.setCanceledOnTouchOutside(false);
		// 设置ProgressDialog 显示内容
		owner.progressDialog.setMessage(message);
		// 显示对话框
		owner.progressDialog.show();
	}
}
