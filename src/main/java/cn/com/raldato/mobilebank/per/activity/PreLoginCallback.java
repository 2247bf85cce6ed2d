/*
 * Turns the pre-login reply into a handler message for LoginActivity. A failure toasts the server
 * message and stops loading. A success stops loading and then sends message 1, 2 or 3.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.PreLoginBean;
import cn.com.raldato.mobilebank.per.log.Logger2;

class PreLoginCallback extends ResponseCallback<PreLoginBean> {

	final LoginActivity activity;

	PreLoginCallback(LoginActivity loginActivity,Class classType) {
		super(classType);
		activity = loginActivity;
	}


	@Override
	public void onFailure(String errCode, String errMsg) {
		Logger2.info("prelogin onFailure---",errCode+";"+errMsg);
		Toast.makeText(activity.context, errMsg, Toast.LENGTH_LONG).show();
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(PreLoginBean mPreLoginBean) {
		Logger2.info("prelogin onSuccess---",mPreLoginBean.toString());
		Message message = new Message();
		activity.dismissLoading();
		// Message 1 is sent whenever smsReceiverEnabled is set, before STATUS is read. Otherwise 2
		// goes out only for STATUS "1" with userType "1", and 3 for every other case, including
		// null STATUS or userType.
		if (MBApplication.smsReceiverEnabled) {
			message.what = 1;
			activity.handler.sendMessage(message);
		} else if (mPreLoginBean.getSTATUS() != null && mPreLoginBean.getSTATUS().equals("1")) {
			if (mPreLoginBean.getUserType() != null && mPreLoginBean.getUserType().equals("1")) {
				message.what = 2;
				activity.handler.sendMessage(message);
			} else {
				message.what = 3;
				activity.handler.sendMessage(message);				
			}
		} else {
			message.what = 3;
			activity.handler.sendMessage(message);
		}
	}
}
