/*
 * Handles the XTMClientLogin response by first logging out with the cookies saved in
 * queryLoginSource and then passing the bean to handleLoginResult; failed requests go to
 * onLoginFailure.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class XtmLoginCallback extends ResponseCallback<LoginBean> {
	final LoginManager manager;

	XtmLoginCallback(LoginManager manager, Class<LoginBean> cls) {
		super(cls);
		this.manager = manager;
	}

	@Override
	public void onSuccess(LoginBean loginBean) {
		try {
			// Any exception from either step, such as a number parse failure in handleLoginResult,
			// is caught and reported as onLoginFailure with the bean's own code and message.
			manager.logout();
			manager.handleLoginResult(loginBean);
		} catch (Exception e) {
			e.printStackTrace();
			if (manager.loginListener != null) {
				manager.loginListener.onLoginFailure(loginBean.getResponseCode(), loginBean.getResponseMsg());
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
