/*
 * Runnable that closes the detail fragment's loading dialog and shows a timeout alert that cannot
 * be cancelled; its single button goes to login through LoginRedirectListener.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.AlertDialog;

/*
 * Session超时处理
 */
class SessionTimeoutTask implements Runnable {
	final NodeItemDetailFragment	owner;

	SessionTimeoutTask(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.loadingDialog.dismiss();
		owner.dialogBuilder = new AlertDialog.Builder(owner.context);
		owner.dialogBuilder.setMessage("当前会话超时,请重新登录!");
		owner.dialogBuilder.setTitle("系统提示");
		// The listener receives this task so it can reach the fragment's context.
		owner.dialogBuilder.setPositiveButton("确定",
				new LoginRedirectListener(this));
		// 设置为模态对话框
		owner.dialogBuilder.setCancelable(false);
		owner.dialogBuilder.show();
	}
}
