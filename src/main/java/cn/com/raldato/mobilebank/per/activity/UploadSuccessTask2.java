/*
 * Hides the upload helper and shows a success prompt that cannot be cancelled. Its OK button,
 * handled by UploadSuccessClickListener, finishes the photo activity. The message text comes from
 * the activity's successAlert or a built-in default.
 */
package cn.com.raldato.mobilebank.per.activity;

import com.brinevik.utils.StringTools;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class UploadSuccessTask2 implements Runnable {
	
	/**
	 * Package-visible so that UploadSuccessClickListener can finish the activity through this
	 * task.
	 */
	final IdCardPhotoActivity activity;
	
	
	UploadSuccessTask2(IdCardPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadHelper.dismiss();
        activity.picPickerListener = new CustomDialog2.Builder(activity.context);
        activity.picPickerListener.setTitle("系统提示").setPositiveButton("确定",
                        new UploadSuccessClickListener(UploadSuccessTask2.this));
        // A blank successAlert falls back to the built-in text, which tells the user to go on
        // entering identity details to finish the phone-number reset request.
        if (StringTools.isBlank(activity.successAlert)) {
             activity.picPickerListener.setMessage("尊敬的客户,您已成功上传所需照片,"
                             + "请继续录入您的身份信息进一步完成绑定手机号的重置申请");
        }else {
            activity.picPickerListener.setMessage(activity.successAlert);
        }
        activity.picPicker = activity.picPickerListener.create();
        //禁止点击世界任何地方 退出该弹出框
        activity.picPicker.setCancelable(false);
        activity.picPicker.show();
        
	}

}
