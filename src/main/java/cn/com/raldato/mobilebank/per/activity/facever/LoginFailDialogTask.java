/*
 * Runnable that fills dialogBuilder with the failure notice and a TimeoutCloseListener button,
 * then creates and shows resultDialog, the field CancelLoginDialogListener also dismisses.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class LoginFailDialogTask implements Runnable {
	final TransFaceVerLivenessActivity activity;

	LoginFailDialogTask(TransFaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dialogBuilder.setTitle("系统提示")
			.setMessage("检测失败,请按语音提示进行操作")
			.setPositiveButton("知道了!", new TimeoutCloseListener(this));
		activity.resultDialog = activity.dialogBuilder.create();
		activity.resultDialog.show();
	}
}
