/*
 * Handles the RSA-key reply that precedes a password login. On success with STATUS "1", it loads
 * the two key moduli into the secure password field and calls doLogin with the server timestamp.
 * Failure or any other STATUS shows a message and stops loading.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;

class RsaKeyCallback extends ResponseCallback<RSAInfoBean> {
	final LoginActivity activity;

	RsaKeyCallback(LoginActivity loginActivity, Class<RSAInfoBean> rsaInfoBeanClass) {
		super(rsaInfoBeanClass);
		this.activity = loginActivity;
	}

	@Override
	public void onFailure(String code, String msg) {
		Logger2.info("RSAInfoBean onFailure---", code+";"+msg);
		activity.showMessage(msg);
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(RSAInfoBean rsaInfoBean) {
		Logger2.info("RSAInfoBean onSuccess---",rsaInfoBean.toString());
		// With smsReceiverEnabled set, the keys are ignored; loading stops and message 1 is sent.
		if (MBApplication.smsReceiverEnabled) {
			activity.dismissLoading();
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			// Loading is not dismissed on the STATUS "1" path, so the indicator stays up while
			// doLogin runs.
			if (rsaInfoBean.getSTATUS().equals("1")) {
				((CEditText) activity.passwordEdit).publicKeyModulus(rsaInfoBean.getCoreKeyModulus());
				((CEditText) activity.passwordEdit).publicKeyAppModulus(rsaInfoBean.getNetBankKeyModulus());
				activity.doLogin(rsaInfoBean.getTimeStamp());
			} else {
				activity.dismissLoading();
				activity.showMessage("服务器返回数据失败!");
			}
		}
	}
}
