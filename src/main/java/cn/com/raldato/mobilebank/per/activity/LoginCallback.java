/*
 * Handles the reply to a password login. A failure clears login status and shows one of three
 * things: the not-registered dialog, an internal-error message for code 003, or the server message
 * with the validator section brought up. A success stores the bean in the shared LoginBean
 * instance and saves the encrypted mobile number. When STATUS is "1", it then branches on
 * passport, device binding and the modify flag before handing the bean to handleLoginResult or
 * handleLoginType. FaceLoginCallback follows the same flow and adds face-specific codes and layout
 * swaps.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

	/** 普通登录成功回调 */
class LoginCallback extends ResponseCallback<LoginBean> {

	final LoginActivity activity;

	LoginCallback(LoginActivity loginActivity, Class<LoginBean> loginBeanClass) {
		super(loginBeanClass);
		this.activity = loginActivity;
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		Logger2.info("LoginBean onFailure---", errCode + ";" + errMsg);

		activity.dismissLoading();
		activity.userManager.setLoginStatus(false);
		if (errCode.equals("mbk.validation.login_failed_check")) {
			activity.showNotRegisteredDialog();
		} else if (errCode.equals("003")) {
			activity.showMessage("系统内部错误,请稍候重试!");
		} else {
			activity.showMessage(errMsg);
			// Nothing changes unless the ID-card section is hidden; in that case a RefreshRunnable
			// is posted. The validator swap and second refresh happen only when the validator
			// section is hidden as well.
			if (activity.idCardLayout.getVisibility() == View.GONE) {
				activity.handler.post(activity.new RefreshRunnable());
				if (activity.validatorLayout.getVisibility() == View.GONE) {
					MBApplication.isLoggedIn = true;
					activity.idCardLayout.setVisibility(View.GONE);
					activity.idTypeLayout.setVisibility(View.GONE);
					activity.validatorLayout.setVisibility(View.VISIBLE);
					activity.handler.post(activity.new RefreshRunnable());
				}
			}
		}
	}

	@Override
	public void onSuccess(LoginBean loginBean) {
		LoginBean instances = LoginBean.getInstances();
		instances.setLoginbean(loginBean);
		Logger2.info("LoginBean onSuccess---",loginBean.getCOMMONCARDLIST().size() + ";"
						+ loginBean.getWXTLIST().size() + ";"+ loginBean.getAcctList().size());
		// With smsReceiverEnabled set, the handler gets message 1 and no preferences or status
		// checks run.
		if (MBApplication.smsReceiverEnabled) {
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			try {
				// faceLoginNo is always written. UserNos holds the encrypted number when
				// IS_SAVE_ACC is true (its default) and an empty string otherwise. An exception
				// here is only printed.
				PreferenceHelper.putString("faceLoginNo",DesCipher.getInstance().encryptString(LoginActivity.mobileNo));
				if (PreferenceHelper.getBoolean("IS_SAVE_ACC",Boolean.valueOf(true))) {
					String encryptedLoginAccount = DesCipher.getInstance().encryptString(LoginActivity.mobileNo);
					PreferenceHelper.putString("UserNos", encryptedLoginAccount);
				} else
					PreferenceHelper.putString("UserNos", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (loginBean.getSTATUS().equals("1")) {
				// Passport "0" shows the ID-card and ID-type inputs and hides the validator,
				// unless the ID-card section is already visible. The login handlers are not
				// called.
				if ("0".equals(loginBean.getPassPort())) {
					if (activity.idCardLayout.getVisibility() == View.GONE) {
						activity.dismissLoading();
						activity.idCardLayout.setVisibility(View.VISIBLE);
						activity.idTypeLayout.setVisibility(View.VISIBLE);
						activity.validatorLayout.setVisibility(View.GONE);
					}
				} else {
					String bindStatus = loginBean.getDeviceBindStatus();
					// 待绑定
					if ("1".equals(bindStatus)) {
						// After saving cookies and the authenticate type, DeviceBindActivity opens
						// with request code 0. The early return keeps idCardEdit's text.
						activity.saveCookies();
						if (activity.loadingDialog != null)
							activity.loadingDialog.dismiss();
						activity.userManager.setAuthenticateType(loginBean.getAuthenticateType());
						Intent intent = new Intent(activity,DeviceBindActivity.class);
						activity.startActivityForResult(intent, 0);
						return;
					} else if (loginBean.getModifyFlag().equals("1")) {
						LoginActivity.accountHint = loginBean.getModifyFlag();
						activity.showWeakPasswordDialog();
					} else {
						if (activity.personalLoginFlag)
							activity.handleLoginResult(loginBean);
						else
							activity.handleLoginType(loginBean);
					}
				}
				activity.idCardEdit.setText("");
			} else {
				if ("mbk.role.user_not_exist".equals(loginBean.getSTATUS())) {
					activity.showNotRegisteredDialog();
				} else {
					// Any STATUS other than "1" or the not-exist code clears login status and
					// shows the response message, with the same layout fallback as onFailure.
					activity.userManager.setLoginStatus(false);
					activity.showMessage("登录失败,"+ loginBean.getResponseMsg());
					if (activity.idCardLayout.getVisibility() == View.GONE) {
						activity.handler.post(activity.new RefreshRunnable());
						if (activity.validatorLayout.getVisibility() == View.GONE) {
							MBApplication.isLoggedIn = true;
							activity.idCardLayout.setVisibility(View.GONE);
							activity.idTypeLayout.setVisibility(View.GONE);
							activity.validatorLayout.setVisibility(View.VISIBLE);
							activity.handler.post(activity.new RefreshRunnable());
						}
					}
				}
			}
		}
	}

}
