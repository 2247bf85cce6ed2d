package cn.com.raldato.mobilebank.per.session;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;

/**
 * 当前登录客户的身份信息（视频审核登录用）：客户号、姓名、证件类型、证件号
 */
public class LoginSession {

	private static final LoginSession instance = new LoginSession();

	public static LoginSession getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return UserSession.getInstance().isLoggedIn();
	}

	public String getLoginId() {
		return LoginBean.getInstances().getMasterId();
	}

	public String getLoginName() {
		return LoginBean.getInstances().getPersonName();
	}

	public String getLoginType() {
		return LoginBean.getInstances().getIdType();
	}

	public String getLoginCode() {
		return LoginBean.getInstances().getIdNo();
	}
}
