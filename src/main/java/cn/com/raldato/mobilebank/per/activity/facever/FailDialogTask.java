/*
 * Runnable that loads the liveness activity's shared alertBuilder with a failure notice and an
 * acknowledge button, then creates, stores in alertDialog and shows the dialog.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class FailDialogTask implements Runnable {
	final FaceVerLivenessActivity activity;
	
	FailDialogTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.alertBuilder.setTitle("系统提示")
		.setMessage("检测失败,请按语音提示进行操作")
		.setPositiveButton("知道了!", new FailDialogClickListener(this));
		activity.alertDialog = activity.alertBuilder.create();
		activity.alertDialog.show();
	}
}
