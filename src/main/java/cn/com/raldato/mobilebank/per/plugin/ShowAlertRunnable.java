/*
 * Shows a one-button alert with the given message, reusing the MsgClientJsImpl builder and storing
 * the new dialog in its alertDialog.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class ShowAlertRunnable implements Runnable {
	final MsgClientJsImpl impl;
	final String message;
	final String title;

	ShowAlertRunnable(MsgClientJsImpl impl, String message, String title) {
		this.impl = impl;
		this.message = message;
		this.title = title;
	}

	@Override
	public void run() {
		try {
			// The builder is created once per MsgClientJsImpl, and each later alert overwrites its
			// message and button.
			if(null == impl.alertBuilder){
				impl.alertBuilder = new CustomDialog2.AlertDialogBuilder(impl.activity);
			}
			impl.alertBuilder.setMessage(message);
			impl.alertBuilder.setTitle("提示");
	        impl.alertBuilder.setPositiveButton("确定", new JsDialogClickListener(this));
	        impl.alertDialog = impl.alertBuilder.create();
			if(impl.alertDialog.isShowing() == false ){
				impl.alertDialog.show();	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
