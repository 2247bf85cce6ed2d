package cn.com.raldato.mobilebank.per.webkitjsimpl;

class SetCreditCardButtonHeightRunnable extends SetAccountButtonHeightRunnable {

	SetCreditCardButtonHeightRunnable(SysClientJsImpl impl) {
		super(impl, "creadCardButton");
	}
}
