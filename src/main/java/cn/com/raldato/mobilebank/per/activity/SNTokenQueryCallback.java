/*
 * Stores a fetched token query result on the pay screen, which lets SNPollTask start posting; a
 * null body keeps the previous token, and errors are only logged.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.pay.SNTokenQueryVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class SNTokenQueryCallback extends ResponseCallback<SNTokenQueryVo> {
	final SNPayActivity activity;
	SNTokenQueryCallback(SNPayActivity a, Class cls) { super(cls); activity = a; }
	@Override
	public void onSuccess(SNTokenQueryVo body) {
		if (body != null) {
			activity.tokenQuery = body;
		}
	}

	@Override
	public void onError(String code, String message) {
		Logger2.info("MSG", code + message);
	}
}
