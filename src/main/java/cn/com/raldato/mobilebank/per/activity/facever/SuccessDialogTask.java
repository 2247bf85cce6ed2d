/*
 * Runnable that reuses alertBuilder for the success notice, stores the dialog in alertDialog and
 * shows it; its button's listener later dismisses it and starts the queue thread.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class SuccessDialogTask implements Runnable {
	final FaceVerLivenessActivity activity;
	
	SuccessDialogTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.alertBuilder.setTitle("系统提示")
		.setMessage("恭喜您,检测成功")
		.setPositiveButton("知道了!", new SuccessDialogClickListener(this));
		activity.alertDialog = activity.alertBuilder.create();
		activity.alertDialog.show();
	}
}
