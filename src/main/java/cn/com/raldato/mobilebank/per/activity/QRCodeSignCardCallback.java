/*
 * Response callback typed for SignCardListVo on the QR pay screen. Both onSuccess and onFailure
 * are empty, so every response it receives is dropped.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class QRCodeSignCardCallback extends ResponseCallback<SignCardListVo> {

	final QRCodePayActivity activity;

	QRCodeSignCardCallback(QRCodePayActivity activity, Class<SignCardListVo> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SignCardListVo result) {
	}

	@Override
	public void onFailure(String code, String message) {
	}
}
