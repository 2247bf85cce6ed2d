/*
 * Handles the reply to the CheckUserU query that LoginHandler sends during login. In both outcomes
 * the loading indicator is dismissed and login resumes through continueLogin with the same
 * LoginBean. Success also stores the result on the activity and sets needsCertification from it.
 * Failure logs the code and message and clears that flag.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * CheckUserU 查询结果的回调，无论成功与否都继续登录
 */
class CheckUserCallback extends ResponseCallback<CheckUserUBean> {
    final LoginHandler         handler;
    final LoginBean bean;

    @SuppressWarnings({ "unchecked", "rawtypes" })
	CheckUserCallback(LoginHandler loginHandler, Class clazz, LoginBean loginBean) {
        super(clazz);
        handler = loginHandler;
        bean = loginBean;
    }

    @Override
    public void onSuccess(CheckUserUBean result) {
        handler.activity.dismissLoading();
        handler.activity.checkUserBean = result;
        // needsCertification is set only when UStatusFlag is exactly "1"; any other value,
        // including null, clears it.
        if ("1".equals(result.getUStatusFlag())) {
            handler.activity.needsCertification = true;
        } else {
            handler.activity.needsCertification = false;
        }
        handler.activity.continueLogin(bean);

    }

    @Override
    public void onFailure(String code, String message) {
        Logger2.error("login", code + "   " + message);
        handler.activity.needsCertification = false;
        handler.activity.dismissLoading();
        handler.activity.continueLogin(bean);
    }
}
