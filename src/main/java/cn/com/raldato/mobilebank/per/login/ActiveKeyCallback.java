/*
 * Handles the QueryActiveKey response sent by LoginManager: a successful result is discarded, and
 * any failure only shows a fixed toast on the manager's activity without notifying a listener.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class ActiveKeyCallback extends ResponseCallback<BaseEntity> {
	final LoginManager manager;

	ActiveKeyCallback(LoginManager manager, Class<BaseEntity> cls) {
		super(cls);
		this.manager = manager;
	}

	@Override
	public void onSuccess(BaseEntity response) {

	}

	@Override
	public void onFailure(String responseCode, String responseMsg) {
		ToastUtil.showSingleToast(manager.activity ,"QueryActiveKey交易执行失败");
	}
}
