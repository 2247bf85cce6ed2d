package cn.com.raldato.mobilebank.per.webkitjsimpl;

class LoginStateRunnable extends SetBarcodeRunnable {

	LoginStateRunnable(SysClientJsImpl impl, boolean isLogin) {
		super(impl, String.valueOf(isLogin));
	}
}
