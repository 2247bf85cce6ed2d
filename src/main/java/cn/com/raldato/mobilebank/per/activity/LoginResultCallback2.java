package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * Login result for the bank card screen. Success closes it. Failure moves the pager forward and
 * shows the message.
 */
class LoginResultCallback2 implements LoginManager.LoginListener {
	final BankCardManageBackClickListener holder;
	LoginResultCallback2(BankCardManageBackClickListener h) { holder = h; }
	@Override
	public void onLoginSuccess(LoginBean loginBean) {
		holder.activity.dismissLoading();
		holder.activity.finish();
	}

	@Override
	public void onLoginFailure(String code, String message) {
		holder.activity.viewPager.setCurrentItem(holder.activity.viewPager.getCurrentItem() + 1);
		ToastUtil.showLong(holder.activity.context, message);
		holder.activity.dismissLoading();
	}
}
