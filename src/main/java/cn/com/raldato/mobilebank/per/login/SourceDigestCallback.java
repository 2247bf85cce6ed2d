/*
 * Handles the digest returned by queryLoginSource: on STATUS "1" the response goes to xtmLogin;
 * otherwise the response's code and message, or those of the failed request, reach onLoginFailure
 * when a LoginListener is set.
 */
package cn.com.raldato.mobilebank.per.login;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWGetDigestVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class SourceDigestCallback extends ResponseCallback<XWGetDigestVo> {

	final LoginManager manager;

	SourceDigestCallback(LoginManager manager, Class<XWGetDigestVo> cls) {
		super(cls);
		this.manager = manager;
	}

	@Override
	public void onSuccess(XWGetDigestVo response) {
		
		if (TextUtils.equals("1", response.getSTATUS())) {
			manager.xtmLogin(response);
		} else {
			if (manager.loginListener != null) {
				manager.loginListener.onLoginFailure(response.getResponseCode(), response.getResponseMsg());
			}
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg) {
		if (manager.loginListener != null) {
			manager.loginListener.onLoginFailure(responseCode, responseMsg);
		}
	}
}
