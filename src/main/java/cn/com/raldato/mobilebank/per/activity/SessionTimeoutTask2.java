/*
 * Hides the upload helper and shows a system prompt that cannot be cancelled, saying the session
 * timed out. Its OK button is handled by SessionTimeoutClickListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutTask2 implements Runnable {
	
	/**
	 * Package-visible so that SessionTimeoutClickListener can reach the activity through this
	 * task.
	 */
	final IdCardPhotoActivity activity;
	
	SessionTimeoutTask2(IdCardPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
    	activity.uploadHelper.dismiss();
    	// Replaces the activity's builder and dialog fields, as ErrorDialogTask does.
    	activity.picPickerListener = new CustomDialog2.Builder(activity.context);
    	activity.picPickerListener.setTitle("系统提示").setMessage("当前会话超时,请重新登录!")
            .setPositiveButton("确定", new SessionTimeoutClickListener(this));
        activity.picPicker = activity.picPickerListener.create();
        //禁止点击世界任何地方 退出该弹出框
        activity.picPicker.setCancelable(false);
        activity.picPicker.show();
	}

}
