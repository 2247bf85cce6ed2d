/*
 * Handles the reply to a login step, but decides only from the WXTAcctStatus already held in the
 * LoginBean, not from the response string.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * WXTAcctStatus 为 "U" 时交给 Handler 查询用户状态，否则直接继续登录
 */
class WxAccountStatusCallback extends ResponseCallback<String> {
    final LoginActivity activity;
    final LoginBean bean;

	@SuppressWarnings({ "unchecked", "rawtypes" })
    WxAccountStatusCallback(LoginActivity loginActivity, Class clazz, LoginBean loginBean) {
		super(clazz);
		activity = loginActivity;
		bean = loginBean;
	}

	@Override
	public void onSuccess(String response) {
		if ("U".equals(bean.getWXTAcctStatus())) {
			// Message code 4 makes LoginHandler send the CheckUserU query; its callback then calls
			// continueLogin with this same bean.
			Message message = Message.obtain();
			message.what = 4;
			message.obj = bean;
			activity.handler.sendMessage(message);
		}else{
			activity.continueLogin(bean);
		}

	}

	@Override
    public void onFailure(String code, String message) {
        // On failure a fixed login-failed toast replaces the server message, and login does not
        // continue.
        ToastUtil.showSingleToast(activity.activity, "登录失败");
        activity.dismissLoading();
    }
}
