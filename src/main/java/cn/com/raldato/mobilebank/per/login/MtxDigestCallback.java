/*
 * Handles the digest returned by requestDigest: on STATUS "1" the digest object goes to
 * loginWithDigest, while any other status or a failed request reports onSwitchFailure when a
 * SwitchListener is set.
 */
package cn.com.raldato.mobilebank.per.login;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWGetDigestVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class MtxDigestCallback extends ResponseCallback<XWGetDigestVo> {
	final LoginManager manager;

	MtxDigestCallback(LoginManager manager, Class<XWGetDigestVo> cls) {
		super(cls);
		this.manager = manager;
	}

	@Override
	public void onSuccess(XWGetDigestVo response) {
		if (TextUtils.equals("1", response.getSTATUS())) {
			manager.loginWithDigest(response);
		} else {
			if (manager.switchListener != null) {
				manager.switchListener.onSwitchFailure(response.getResponseCode(), response.getResponseMsg());
			}
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg) {
		if (manager.switchListener != null) {
			manager.switchListener.onSwitchFailure(responseCode, responseMsg);
		}
	}
}
