/*
 * Finishes the switchover chain by handing the XWSwitchoverVo from MBKLogin, together with the
 * enterprise list returned by QueryEntCifList, to the manager's SwitchListener.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWEntCifListVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWSwitchoverVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class EntCifListCallback extends ResponseCallback<XWEntCifListVo> {

	final LoginManager manager;

	final XWSwitchoverVo switchoverVo;

	EntCifListCallback(LoginManager manager, Class<XWEntCifListVo> cls, XWSwitchoverVo switchoverVo) {
		super(cls);
		this.manager = manager;
		this.switchoverVo = switchoverVo;
	}

	@Override
	public void onSuccess(XWEntCifListVo response) {
		manager.switchListener.onSwitchSuccess(switchoverVo, response);
	}

	/**
	 * A failed request is still reported through onSwitchSuccess, with a null list, so the
	 * listener must accept a null entCifListVo; switchListener is not null-checked here.
	 */
	@Override
	public void onFailure(String responseCode, String responseMsg) {
		manager.switchListener.onSwitchSuccess(switchoverVo, null);
	}

}
