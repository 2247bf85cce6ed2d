/*
 * Callback for an RSA-info request that only logs the outcome. Unlike RsaKeyCallback, neither
 * success nor failure touches the activity, stops loading or shows a message.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.RSAInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;

class NullRsaKeyCallback extends ResponseCallback<RSAInfoBean> {

	final LoginActivity activity;

	NullRsaKeyCallback(LoginActivity loginActivity, Class<RSAInfoBean> rsaInfoBeanClass) {
		super(rsaInfoBeanClass);
		this.activity = loginActivity;
	}

	@Override
	public void onFailure(String code, String msg) {
		Logger2.info("queryNullRSAInfo onFailure---",code+";"+msg);
	}

	@Override
	public void onSuccess(RSAInfoBean rsaInfoBean) {
		Logger2.info("queryNullRSAInfo onSuccess---", rsaInfoBean.toString());
	}
}
