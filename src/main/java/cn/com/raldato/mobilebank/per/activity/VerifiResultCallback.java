/*
 * Handles the signing verification result during login. A STATUS of "1" continues login, through
 * doLogin with an empty argument when AppConfig.quickLogin is set, or through loginWithPassword
 * otherwise. Any other status, or a request failure, dismisses loading, clears
 * AppConfig.verifyPassed and shows the message.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.verifi.VerifiReultVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class VerifiResultCallback extends ResponseCallback<VerifiReultVo>{

	final LoginActivity activity;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	VerifiResultCallback(LoginActivity loginActivity, Class clazz)
	{
		super(clazz);
		this.activity = loginActivity;
	}
	
	@Override
	public void onFailure(String code, String message) {
		Logger2.info("VerifiReultVo onFailure---", code + ";" + message);
		activity.dismissLoading();
		// verifyPassed is cleared on both rejection paths, so the shared flag is false after any
		// failed check.
		AppConfig.verifyPassed = false;
		activity.showLongToast(message);
	}

	@Override
	public void onSuccess(VerifiReultVo verifiReultVo) {
		Logger2.info("VerifiReultVo onSuccess---", verifiReultVo.toString());
		if (verifiReultVo.getSTATUS().equals("1")) {
			if (AppConfig.quickLogin) {
				activity.doLogin("");
			} else {
				activity.loginWithPassword();
			}
		} else {
			activity.dismissLoading();
			AppConfig.verifyPassed = false;
			activity.showSigningError(verifiReultVo.getMSG());
		}
	}
}
