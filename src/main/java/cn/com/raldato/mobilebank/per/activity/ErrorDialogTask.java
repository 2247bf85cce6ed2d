/*
 * Hides the upload helper, then shows a system prompt with the given message and an OK button
 * handled by ErrorDialogClickListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class ErrorDialogTask implements Runnable {
	
	/**
	 * Package-visible so that ErrorDialogClickListener can reach the activity through this task.
	 */
	final IdCardPhotoActivity activity;
	private final String message;
	
	ErrorDialogTask(IdCardPhotoActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.uploadHelper.dismiss();
        // Each run replaces the builder and dialog fields held by the activity, so they point to
        // the latest dialog.
        activity.picPickerListener = new CustomDialog2.Builder(activity.context);
        activity.picPickerListener.setTitle("系统提示").setMessage(message)
                .setPositiveButton("确定", new ErrorDialogClickListener(ErrorDialogTask.this));
        activity.picPicker = activity.picPickerListener.create();
        //禁止点击世界任何地方 退出该弹出框
        activity.picPicker.setCancelable(false);
        activity.picPicker.show();
	}

}
